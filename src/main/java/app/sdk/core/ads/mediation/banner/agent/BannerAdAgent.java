/*
 * Loads one Google Ad Manager banner at a time into a host FrameLayout and passes its lifecycle on
 * to an AgentListener. loadAdNetwork tears down any previous view and bumps requestCount; for the
 * Google network type, loadBannerAd then builds an AdManagerAdView, sizes it from adSizeType,
 * attaches it, starts the request and arms a main-thread timeout message. The per-request
 * AdListener, the timeout handler and the notify methods share the adView and listener fields.
 * Three flags inside the listener keep load, failure and impression reports from conflicting. Paid
 * events are logged as revenue and summed in shared preferences until a threshold is reached, and
 * destroy drops the listener, pending timeouts and the view.
 */
package app.sdk.core.ads.mediation.banner.agent;

import ads.config.AdNetwork;
import ads.config.ErrorCode;
import ads.config.AdNetworkType;
import ads.banner.BannerSize;
import app.core.AppContext;

import app.analytics.AdReporter;
import app.analytics.AnalyticsUtil;
import app.util.DeviceUtil;
import app.util.log.Logger;
import sharedpreferences.SpUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdAgent {

    protected FrameLayout container;
    protected Activity activity;
    protected AgentListener listener;
    protected List<AdNetworkType> networks;
    protected BannerSize adSizeType;
    /**
     * Counts load attempts over the agent's lifetime; it is incremented before each request, so
     * the first request is numbered 1, and that request's listener captures the value.
     */
    protected int requestCount = 0;

    /**
     * Runs on the main looper and turns a delayed message with code 99 into a synthetic TIME_OUT
     * failure. The message carries the request's own AdListener, so the failure passes through
     * that listener's guards: it is dropped if a failure was already reported or an impression
     * happened, and a later real failure is ignored once the timeout has reported.
     */
    @SuppressLint("HandlerLeak")
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            try {
                Object adObj = msg.obj;
                if (msg.what == 99) {
                    Logger.d("BannerAgent", "baidu banner time out handle msg ~~~");
                    if (adObj instanceof AdListener) {
                        final ErrorCode src = ErrorCode.TIME_OUT;
                        // Code and message both come from ErrorCode.TIME_OUT; the domain is empty
                        // and no response info is attached.
                        LoadAdError error = new LoadAdError(
                                src.getCode(),
                                src.getMessage(),
                                "",
                                new AdError(
                                        src.getCode(),
                                        src.getMessage(),
                                        ""
                                ),
                                null
                        );
                        ((AdListener) adObj).onAdFailedToLoad(error);
                    }
                }
            } catch (Exception e) {
                // Exceptions thrown by the listener chain are logged here instead of escaping the
                // main-thread handler.
                Logger.d("BannerAgent", "banner time out handler error " + e.toString());
            }
        }
    };

    /**
     * Null before the first load and after destroyAdView, destroy or cancel; the size setters and
     * addAdViewToContainer dereference it, so they only work after loadBannerAd has created it.
     */
    private AdManagerAdView adView = null;

    public BannerAdAgent(Activity activity, FrameLayout container, AgentListener listener, BannerSize adSizeType) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.adSizeType = adSizeType;

        // Called from the constructor so networks is filled before the agent is used.
        initNetworks();
    }

    /**
     * Width in dp is the larger display dimension divided by density, whatever the orientation;
     * for example 1080x2400 px at density 2.75 gives 2400/2.75, about 872 dp, for an anchored
     * adaptive banner.
     */
    private void setFullWidthAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels > outMetrics.heightPixels ? outMetrics.widthPixels : outMetrics.heightPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
    }


    private void setAdSize320x50() {
        adView.setAdSize(AdSize.BANNER);
    }

    /**
     * 宽度取屏幕长边的 1280/1920
     */
    public void setAdSize2x3W() {
        int[] screenSize = DeviceUtil.getScreenSize(activity);

        int longSide = Math.max(screenSize[0], screenSize[1]);

        // Two thirds of the long side: a 2400 px long side gives 1600 px, which is converted to dp
        // before asking for an anchored adaptive size.
        int bWidth = (int) (1280F * longSide / 1920F);

        int adWidth = DeviceUtil.pxToDp(activity, bWidth);

        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
    }



    /**
     * 宽度取屏幕长边的 960/1920
     */
    public void setAdSize1x2W() {
        // Reads the window size, where setAdSize2x3W reads the screen size.
        int[] screenSize = DeviceUtil.getWindowSize(activity);

        int longSide = Math.max(screenSize[0], screenSize[1]);

        // Half of the long side: 2400 px becomes 1200 px, then converted to dp.
        int bWidth = (int) (960F * longSide / 1920F);

        int adWidth = DeviceUtil.pxToDp(activity, bWidth);

        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth));
    }




    public void addAdViewToContainer() {
        // The banner fills the container's width, takes its own height and is centred; Android's
        // addView throws if the child already has a parent, so this runs once per newly created
        // view.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(adView, lp);
    }


    // 通知广告关闭
    public void notifyAdDismissed(AdNetwork adNetwork, int requestCount, String sessionCode,
            String timeDuration) {
        // Reached from the first onAdImpression of a request; it reports success with the elapsed
        // time, then calls the listener's onAdDismissed.
        AdReporter.INSTANCE.reportSuccess("Banner", "c0", adNetwork,
                timeDuration);
        if (listener != null) {
            listener.onAdDismissed(adNetwork);
        }
    }

    // 释放任何广告资源
    protected void destroyAdView() {
        // The listener is cleared before destroy so the old view can no longer call into this
        // agent. The view is removed only if its parent is this container, and exceptions are
        // swallowed so loadAdNetwork still goes on to the new request.
        try {
            if (adView != null) {
                adView.setAdListener(null);
                adView.clearFocus();
                adView.destroy();
                final ViewParent viewParent = adView.getParent();
                if (viewParent == container) {
                    container.removeView(adView);
                }
                adView = null;
            }
        } catch (Exception ignored) {
        }
    }


    // 加载广告
    public void loadAdNetwork(AdNetwork adNetwork) {
        // The previous view is torn down first, so the agent holds at most one banner at a time.
        destroyAdView();
        requestCount ++;
        Logger.i("BannerAgent", "start load ad network:" + adNetwork.toString() + "reqCount:" + requestCount);
        // Only NetworkGoogle is handled; any other type increments requestCount but starts no
        // request and produces no callback.
        switch (adNetwork.networkType) {
            case NetworkGoogle:
                loadBannerAd(adNetwork, requestCount);
                break;
        }
    }

    public void cancel() {
        try {
            // Removes every child of the container and drops the reference; unlike destroyAdView
            // it neither destroys the view nor detaches its listener, and pending timeouts stay
            // queued.
            container.removeAllViews();
            adView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<AdNetworkType> getNetworks() {
        return networks;
    }


    // 通知广告加载成功
    public void notifyAdLoaded(AdNetwork adNetwork, int requestCount) {
        // Only signals that the current banner loaded; the network and count are not passed on.
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public void notifyAdClicked(AdNetwork adNetwork, int requestCount, String sessionCode) {
        if (listener != null) {
            listener.onAdClicked(adNetwork);
        }
    }

    /**
     * 加载banner广告
     *
     * @param adNetwork  广告网络
     * @param requestCount 请求次数
     */
    protected void loadBannerAd(AdNetwork adNetwork, int requestCount) {
        // timeout drives both the HTTP timeout and the handler delay, each as timeout * 100
        // milliseconds.
        final int timeout = adNetwork.timeout;
        // onAdImpression measures the reported duration from this moment.
        long startTime = System.currentTimeMillis();
        // The view is built on the application context, while the size setters still use the
        // activity for display metrics.
        adView = new AdManagerAdView(activity.getApplicationContext());
        adView.setAdUnitId(adNetwork.placementId);
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // The Ads SDK needs a size before loadAd, so this switch runs first; an adSizeType outside
        // these four cases leaves the size unset.
        switch (adSizeType) {
            case SizeTypeFULLW:
                setFullWidthAdSize();
                break;
            case SizeType2X3W:
                setAdSize2x3W();
                break;
            case SizeType1x2W:
                setAdSize1x2W();
                break;
            case SizeType320x50:
                setAdSize320x50();
                break;
            default:
                break;
        }
        adView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
                Bundle bundle = new Bundle();
                // getValueMicros is in millionths of a unit: 3500 micros logs 0.0035.
                bundle.putDouble("value", adValue.getValueMicros() / 1E06);
                bundle.putString("currency", "USD");

                String precisionType;
                int precisionCode = adValue.getPrecisionType();
                // Maps the SDK's integer precision codes to names; any other value is logged as
                // "Invalid".
                switch (precisionCode) {
                    case 1:
                        precisionType = "ESTIMATED";
                        break;
                    case 3:
                        precisionType = "PRECISE";
                        break;
                    case 2:
                        precisionType = "PUBLISHER_PROVIDED";
                        break;
                    case 0:
                        precisionType = "UNKNOWN";
                        break;
                    default:
                        precisionType = "Invalid";
                        break;
                }
                bundle.putString("precisionType", precisionType);

                AnalyticsUtil.getInstance().logEvent("Ad_Impression_Revenue", bundle);//广告的收益

                // 累计收益达到 0.01 时上报并清零，否则继续缓存
                double nowTroas = adValue.getValueMicros() / 1E06;
                // Adds this payment to the float cached in shared preferences, starting from 0
                // when nothing is stored. Example: cached 0.008 plus 0.0035 gives 0.0115, which
                // reaches 0.01, so 0.0115 is logged and the cache reset to 0; cached 0.002 plus
                // 0.0035 gives 0.0055, which is stored.
                float localTroas = (float) (((Float) SpUtils.get(AppContext.context, "TaichiTroasBannerCache", 0f)).floatValue() + nowTroas);
                if(localTroas >= 0.01) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putDouble("value", localTroas);
                    bundle1.putString("currency", "USD");
                    AnalyticsUtil.getInstance().logEvent("Total_Ads_Revenue_001", bundle1);

                    SpUtils.put(AppContext.context, "TaichiTroasBannerCache", 0f);
                } else {
                    SpUtils.put(AppContext.context, "TaichiTroasBannerCache", localTroas);
                }


            }
        });
        // Each request gets its own listener: canFail turns false after the first reported
        // failure, isLoaded after the first load report, isShown after the first impression.
        AdListener adListener = new AdListener() {
            private boolean canFail = true;
            private boolean isShown = false;
            private boolean isLoaded = false;

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A real failure removes the pending timeout so it cannot report a second failure.
                timeoutHandler.removeMessages(99);
                if (!canFail) {
                    return;
                }
                // Once onAdImpression has run for this listener, later failures, including a
                // timeout, are ignored.
                if (isShown) {
                    return;
                }

                // 广告同一时间只允许展示成功或者失败中的一种
                canFail = false;
                isShown = false;
                isLoaded = false;
                notifyLoadError(adNetwork, requestCount, loadAdError.getCode() + "",
                        loadAdError.getMessage(), "m0", "c0");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // isLoaded lets notifyAdLoaded fire at most once per request, and never after a
                // failure or timeout has been reported for it.
                if (!isLoaded && canFail) {
                    isLoaded = true;
                    notifyAdLoaded(adNetwork, requestCount);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Every click is forwarded; no flag limits clicks per request.
                notifyAdClicked(adNetwork, requestCount, "c0");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                // An impression removes the pending timeout, so no failure can follow a shown
                // banner.
                timeoutHandler.removeMessages(99);
                long timeDuration = System.currentTimeMillis() - startTime;
                // The first impression counts as success; each later impression goes to
                // notifyAdShowFailed, and both paths end in the listener's onAdDismissed.
                if (!isShown) {
                    isShown = true;
                    notifyAdDismissed(adNetwork, requestCount, "c0", AdReporter.INSTANCE.formatDuration(timeDuration));
                } else {
                    notifyAdShowFailed(adNetwork, AdReporter.INSTANCE.formatDuration(timeDuration));
                }
            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A closed banner reaches the listener as onAdImpression.
                if (listener != null) {
                    listener.onAdImpression(adNetwork);
                }
            }
        };

        adView.setAdListener(adListener);

        //Google AdMob
        Bundle extras = new Bundle();
        // The G content rating travels in the AdMob adapter's network extras on every request.
        extras.putString("max_ad_content_rating", "G");
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras);
        // Example: a timeout of 50 gives 5000 ms; zero or negative keeps the SDK default and arms
        // no timeout message.
        if (timeout > 0) {
            adRequestBuilder.setHttpTimeoutMillis(timeout * 100);
        }
        AdRequest adRequest = adRequestBuilder.build();
        addAdViewToContainer();
        adView.loadAd(adRequest);

        if (timeout > 0) {
            Message timeoutMsg = new Message();
            timeoutMsg.what = 99;
            timeoutMsg.obj = adListener;
            // Clears every pending handler message, including a timeout left by an earlier
            // request, so only this request's timeout can fire.
            timeoutHandler.removeCallbacksAndMessages(null);
            // The long literal keeps timeout * 100 in long arithmetic.
            timeoutHandler.sendMessageDelayed(timeoutMsg, timeout * 100L);
            Logger.d("BannerAgent", "bayes start time out : " + timeout);
        }

        // Sent only after loadAd and the timeout are set up.
        notifyAdRequested(adNetwork, requestCount, "m0");
    }

    // 通知广告上报
    public void notifyAdShowFailed(AdNetwork adNetwork, String timeDuration) {
        // Reached from repeat impressions: a failure is reported with the duration, and the
        // listener still gets onAdDismissed as on the success path.
        AdReporter.INSTANCE.reportFailure("Banner", "c0", adNetwork, timeDuration);
        if (listener != null) {
            listener.onAdDismissed(adNetwork);
        }
    }


    // 通知广告请求
    public void notifyAdRequested(AdNetwork adNetwork, int requestCount, String sessionCode) {
        if (listener != null) {
            listener.onAdRequested(adNetwork);
        }
    }

    public void destroy() {

        // The listener is cleared first, so a timeout or SDK callback still in flight reaches no
        // listener; then every pending timeout is removed and the view destroyed.
        listener = null;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        destroyAdView();
        Logger.d("BannerAgent", "destroy");
    }

    /**
     * 网络请求失败
     */
    public void notifyLoadError(AdNetwork adNetwork, int requestCount, String loadErrorCode,
            String loadErrorMessage, String pretype, String sessionCode) {
        // Only the network, code and message reach the listener; requestCount, pretype and
        // sessionCode are not forwarded.
        if (listener != null) {
            listener.onAdFailed(adNetwork, loadErrorCode, loadErrorMessage);
        }
    }

    /**
     * 初始化广告网络优先级
     */
    protected void initNetworks() {
        // A fresh list holding only NetworkGoogle, the one type loadAdNetwork acts on.
        networks = new ArrayList<>();
        networks.add(AdNetworkType.NetworkGoogle);
    }

    /**
     * onAdReady follows the first onAdLoaded of a request, onAdFailed a real or timed-out failure,
     * onAdDismissed every impression, and onAdImpression the banner's onAdClosed; onAdRequested
     * and onAdClicked follow each request and click.
     */
    public interface AgentListener {
        void onAdReady();

        // 通知广告请求
        void onAdRequested(AdNetwork adNetwork);

        // 请求广告失败
        void onAdFailed(AdNetwork adNetwork, String errorCode, String errorMessage);

        void onAdClicked(AdNetwork adNetwork);

        void onAdImpression(AdNetwork adNetwork);

        void onAdDismissed(AdNetwork adNetwork);
    }

}
