/*
 * Loads and shows Google interstitial ads for the "interaction" or "interaction2" placement,
 * reporting each stage through AdReporter and passing outcomes to an InteractionAgentListener.
 * load records the network config and, depending on cacheMode, either serves an ad from
 * CacheManager and asks InteractionCacheManager to refresh, or goes through dispatchNetwork to
 * loadGoogleAd. loadGoogleAd pairs the SDK request with a delayed main-looper message that drives
 * the failure callback on timeout. show attaches revenue and full-screen callbacks to a loaded ad
 * and displays it. The public on* hooks hold the reporting so subclasses can replace it.
 */
package app.interaction.impl;

import app.core.AppContext;
import ads.config.AdNetwork;
import ads.config.ErrorCode;
import ads.config.AdNetworkType;
import app.analytics.AdReporter;
import app.analytics.AnalyticsUtil;
import app.cache.CacheItem;
import app.cache.CacheManager;
import app.interaction.cache.InteractionCacheManager;
import app.interaction.data.InteractionAdData;
import app.util.log.Logger;
import sharedpreferences.SpUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告agent
 */
public class InteractionAgent {

    /**
     * Load-side outcomes: onRequest when a network request or cache read starts, onAdReady with
     * the ad and its location tags, and onError with a message for load, dispatch or show
     * failures.
     */
    public interface InteractionAgentListener {

        void onAdReady(InteractionAdData data, String adLocation, String cacheLocation);

        void onError(String msg);

        void onRequest();
    }

    /**
     * Display-side notifications; show notifies the one passed to it, while onAdClosed and
     * onAdRevenue notify the one held in the callback field.
     */
    public interface InteractionCallback {

        void onCallbackClosed();

        void onCallbackImpression();

        void onCallbackShown();
    }

    /**
     * Key into CacheManager and InteractionCacheManager; the constructor admits only the two
     * interaction values.
     */
    private final String adPlacementType;
    protected Application application;
    /**
     * 请求广告回调
     */
    protected InteractionAgentListener listener;

    /**
     * Incremented on each load and passed to every hook, but the hooks in this class don't read
     * it.
     */
    private int requestCount = 0;

    /**
     * Config for the current request, set by load and replaced by the cached ad's config on a
     * cache hit. The load callbacks read this field when they fire, not when the request was made,
     * so a second load before they fire changes what they report.
     */
    private AdNetwork adConfig;

    /**
     * 广告展示回调
     */
    protected InteractionCallback callback;
    /**
     * 缓存模式 2优先使用缓存 3只用缓存 其他直接请求
     */
    private int cacheMode = 0;

    /**
     * 各网络类型
     */
    private List<AdNetworkType> networks;

    /**
     * 时间跟踪
     */
    private long requestTime;

    /**
     * Any other placement type, null included, throws before any field is set.
     */
    public InteractionAgent(String adPlacementType, Application application, InteractionAgentListener listener, int cacheMode) {
        if (!("interaction".equals(adPlacementType) || "interaction2".equals(adPlacementType))) {
            throw new RuntimeException("adPlacementType is not INTERACTION or INTERACTION2");
        }
        this.adPlacementType = adPlacementType;
        this.application = application;
        this.listener = listener;
        this.cacheMode = cacheMode;
        this.initNetworks();
    }


    private void initNetworks() {
        // Only Google is listed; dispatchNetwork switches on adConfig and doesn't consult this
        // list.
        networks = new ArrayList<>();
        networks.add(AdNetworkType.NetworkGoogle);
    }


    private void dispatchNetwork(boolean isBackup) {
        // adConfig must already be set by load, or dereferencing it throws. A type other than
        // Google reaches listener.onError with no AdReporter call. isBackup is only forwarded into
        // the ad data.
        switch (adConfig.networkType) {
            case NetworkGoogle: {
                loadGoogleAd(isBackup);
                break;
            }
            default: {
                if (listener != null) {
                    listener.onError("not support network type");
                }
                break;
            }
        }
    }

    /**
     * 从缓存fetch
     */
    private InteractionAdData getCachedAd() {
        // fetch removes the item from the cache before the type and validity checks, so an item
        // that is not InteractionAdData is discarded and null is returned.
        CacheItem item = CacheManager.getInstance().fetch(adPlacementType);
        if (item instanceof InteractionAdData) {
            InteractionAdData data = (InteractionAdData) item;
            if (data.isValid()) {
                return data;
            }
        }
        return null;
    }

    /**
     * 超时检测
     */
    @SuppressLint("HandlerLeak")
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {

        // Runs on the main looper. Only a message with what 99 that carries an
        // InterstitialAdLoadCallback does anything: it feeds a TIME_OUT error into that callback's
        // onAdFailedToLoad, so a timeout takes the same reporting path as an SDK failure.
        // Exceptions are logged and swallowed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null) {
                return;
            }
            try {
                Object adLoadCallback = msg.obj;
                if (msg.what == 99) {
                    Logger.e("InteractionAgent", "interaction time out handle msg ~~~");
                    if (adLoadCallback instanceof InterstitialAdLoadCallback) {
                        LoadAdError callAdError = new LoadAdError(ErrorCode.TIME_OUT.getCode(), ErrorCode.TIME_OUT.getMessage(), "", new AdError(ErrorCode.TIME_OUT.getCode(), ErrorCode.TIME_OUT.getMessage(), ""), null);
                        ((InterstitialAdLoadCallback) adLoadCallback).onAdFailedToLoad(callAdError);
                    }
                }
            } catch (Exception e) {
                Logger.e("InteractionAgent", "interaction time out handler error " + e.toString());
            }
        }
    };

    /**
     * One Google request: builds the AdRequest, starts the load, schedules the timeout when
     * adConfig.timeout is positive, then reports the request with tag m0.
     */
    private void loadGoogleAd(boolean isBackup) {

        int timeout = adConfig.timeout;

        // Read at impression to compute cost time; a cache hit doesn't reset it, so a cached ad's
        // impression is measured from the last network request.
        requestTime = System.currentTimeMillis();

        Bundle extras = new Bundle();

        // Passed as AdMob network extras to cap the ad content rating at G.
        extras.putString("max_ad_content_rating", "G");

        AdRequest.Builder builder = new AdRequest.Builder();

        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);

        // adConfig.timeout is scaled by 100 to get milliseconds, e.g. 30 gives 3000 ms; zero or a
        // negative value keeps the SDK default and schedules no timeout message.
        if (timeout > 0) {
            builder.setHttpTimeoutMillis(timeout * 100);
        }

        AdRequest adRequest = builder.build();

        InterstitialAdLoadCallback adLoadCallback = new InterstitialAdLoadCallback() {

            // Set only on the failure path, whether a real failure or a timeout; it marks the
            // request as settled so later callbacks for it are dropped.
            private boolean isLoadSuccess = false;

            /** 加载失败或超时都会回调这里 */
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Once a failure or timeout has fired, a late onAdLoaded or onAdFailedToLoad for
                // this request is dropped.
                if (isLoadSuccess) {
                    return;
                }
                isLoadSuccess = true;
                // Removes the pending message so no timeout fires after a real failure.
                timeoutHandler.removeMessages(99);
                InteractionAgent.this.onAdLoadFailed(adConfig, requestCount, loadAdError.getCode() + "", loadAdError.getMessage(), "m0", "c0");
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);

                // A timeout already reported this request as failed, so the late ad is discarded
                // without being reported.
                if (isLoadSuccess) {
                    Logger.w("InteractionAgent", "interactionAd load time out");
                    return;
                }

                // Cancels the timeout so it can't fail a request that already succeeded.
                timeoutHandler.removeMessages(99);
                // Wraps the ad with its config, load time and backup flag; the result is tagged
                // m0/c0 for the normal network path.
                InteractionAdData adData = new InteractionAdData(adConfig, System.currentTimeMillis(), interstitialAd, isBackup);
                InteractionAgent.this.onAdLoad(adConfig, requestCount, adData, "m0", "c0");
            }
        };
        InterstitialAd.load(application, adConfig.placementId, adRequest, adLoadCallback);

        if (timeout > 0) {
            Message callAdErrorMsg = new Message();
            callAdErrorMsg.what = 99;
            callAdErrorMsg.obj = adLoadCallback;
            // Clears every pending message first, so only the newest request can time out; an
            // older request still in flight loses its timeout. The delay matches the HTTP timeout,
            // e.g. 30 gives 3000 ms.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.sendMessageDelayed(callAdErrorMsg, timeout * 100L);
            Logger.e("InteractionAgent", "bayes start time out : " + timeout);
        }

        this.onAdRequest(adConfig, requestCount, "m0");
    }

    /**
     * Attaches revenue and full-screen callbacks to the loaded ad and shows it on activity. A null
     * ad object or a non-Google network reports "interactionAd is null" to the listener, with no
     * AdReporter call.
     */
    public void show(Activity activity, InteractionAdData data, String adLocation, String cacheLocation, InteractionCallback callback) {

        final AdNetwork adConfig = data.getNetwork();

        switch (adConfig.networkType) {
            case NetworkGoogle: {
                InterstitialAd interstitialAd = (InterstitialAd) data.getAdObj();
                if (interstitialAd != null) {

                    //设置广告收益回调
                    interstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                        @Override
                        public void onPaidEvent(@NonNull AdValue adValue) {

                            Bundle eventParams = new Bundle();
                            // Converts micros to currency units: 25000 micros gives 0.025.
                            double revenue = adValue.getValueMicros() * 1.0d / 1_000_000;
                            eventParams.putDouble("value", revenue);
                            eventParams.putString("currency", "USD");
                            //收益精度类型
                            int precisionType = adValue.getPrecisionType();
                            // Maps the SDK precision codes 0 to 3 to names; any other code becomes
                            // "Invalid".
                            eventParams.putString("precisionType",
                                    precisionType == 0 ? "UNKNOWN"
                                            : precisionType == 1 ? "ESTIMATED"
                                            : precisionType == 2 ? "PUBLISHER_PROVIDED"
                                            : precisionType == 3 ? "PRECISE" : "Invalid");
                            AnalyticsUtil.getInstance().logEvent("Ad_Impression_Revenue", eventParams);

                            //累计单次转化大于0.01单独上报
                            float dayRevenue = (float) ((float) SpUtils.get(AppContext.context, "TaichiTroasInteractionCache", 0f) + revenue);
                            // Revenue is summed across paid events in shared preferences, and once
                            // the sum reaches 0.01 it is logged as one event and reset to zero.
                            // E.g. a stored 0.004 plus 0.007 gives 0.011, which is logged, and 0
                            // is stored.
                            if (dayRevenue >= 0.01) {
                                Bundle eParams = new Bundle();
                                eParams.putDouble("value", dayRevenue);
                                eParams.putString("currency", "USD");
                                AnalyticsUtil.getInstance().logEvent("Total_Ads_Revenue_001", eParams);
                                SpUtils.put(AppContext.context, "TaichiTroasInteractionCache", 0f);
                            } else {
                                SpUtils.put(AppContext.context, "TaichiTroasInteractionCache", dayRevenue);
                            }
                        }
                    });

                    //设置全屏内容回调
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // onAdClosed reports the close and notifies the callback field; the
                            // callback passed to show is notified after it.
                            InteractionAgent.this.onAdClosed(adConfig, requestCount, cacheLocation);
                            if (callback != null) {
                                callback.onCallbackClosed();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            if (callback != null) {
                                callback.onCallbackShown();
                            }
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            // Time from the last Google request start to this impression,
                            // formatted by AdReporter.
                            long costTime = System.currentTimeMillis() - requestTime;
                            InteractionAgent.this.onAdRevenue(adConfig, requestCount, cacheLocation, AdReporter.INSTANCE.formatDuration(costTime));
                            if (callback != null) {
                                callback.onCallbackImpression();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // A show failure goes through the load-failure hook with the show's
                            // location tags, so the listener receives it as onError.
                            InteractionAgent.this.onAdLoadFailed(adConfig, requestCount, adError.getCode() + "", adError.getMessage(), adLocation, cacheLocation);
                        }
                    });

                    //显示广告
                    interstitialAd.show(activity);
                } else {
                    if (listener != null) {
                        listener.onError("interactionAd is null");
                    }
                }
                break;
            }
            default: {
                if (listener != null) {
                    listener.onError("interactionAd is null");
                }
                break;
            }
        }
    }

    /**
     * 广告加载成功
     */
    public void onAdLoad(AdNetwork adConfig, int requestCount, InteractionAdData data, String adLocation, String cacheLocation) {
        // After destroy, application is null, so a late load result is neither reported nor
        // forwarded.
        if (application == null) {
            return;
        }
        AdReporter.INSTANCE.reportLoad("Interaction", adLocation, cacheLocation, adConfig);
        if (listener != null) {
            listener.onAdReady(data, adLocation, cacheLocation);
        }
    }

    /**
     * 加载广告
     */
    public void load(AdNetwork usingNetwork) {
        // Counted before any branch, so cache hits and misses also advance the count.
        requestCount += 1;
        this.adConfig = usingNetwork;
        //加载缓存 缓存2 优先缓存3 直接缓存
        if (cacheMode == 2 || cacheMode == 3) {
            //读取
            InteractionAdData adData = getCachedAd();
            // Cache hit: the ad is delivered at once with tags m2/c1, and InteractionCacheManager
            // is asked to refill. Reporting uses usingNetwork, while the adConfig field takes the
            // cached ad's config.
            if (adData != null) {
                //高敏开关以及广告id 以缓存对应配置为准
                this.adConfig = adData.getNetwork();
                this.onAdRequest(usingNetwork, requestCount, "m2");
                this.onAdLoad(usingNetwork, requestCount, adData, "m2", "c1");
                //有缓存立即重新加载
                InteractionCacheManager.getInstance(adPlacementType).refresh();
            } else {
                // Mode 3 never falls back to the network: here adConfig still equals usingNetwork,
                // the miss is reported as a request and a failure tagged m1, and the listener gets
                // onError("no cache ad").
                if (cacheMode == 3) {
                    //强制缓存的情况下 没有缓存 本次请求失败
                    this.onAdRequest(adConfig, requestCount, "m1");
                    this.onAdLoadFailed(adConfig, requestCount, "no cache ad", "no cache ad", "m1", "c1");
                    //重新请求一份
                    InteractionCacheManager.getInstance(adPlacementType).refresh();
                } else {
                    //其他模式 继续走正常加载
                    this.dispatchNetwork(false);
                }
            }
        } else {
            //其他模式 继续走正常加载
            this.dispatchNetwork(false);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // After this, load callbacks still in flight reach no listener or callback and onAdLoad
        // returns early; pending timeout messages are removed.
        application = null;
        listener = null;
        callback = null;
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 插屏 开始请求广告 - 发起请求/或加载缓存
     *
     * @param location 标记： m0正常流程 m2缓存流程 m1强制缓存 缓存请求失败
     */
    public void onAdRequest(AdNetwork adConfig, int requestCount, String location) {
        AdReporter.INSTANCE.reportRequest(application, "Interaction", location, adConfig);
        if (listener != null) {
            listener.onRequest();
        }
    }

    /**
     * 插屏 开始请求广告 - 请求失败
     *
     * @param adLocation 标记： m0正常流程 m2缓存流程 m1强制缓存 缓存请求失败
     */
    public void onAdLoadFailed(AdNetwork adConfig, int requestCount, String errorCode, String errorMsg, String adLocation, String cacheLocation) {
        // Only errorMsg reaches the listener; errorCode goes to the reporter alone.
        AdReporter.INSTANCE.reportLoadFailure(application, "Interaction", adLocation, cacheLocation, adConfig, errorCode, errorMsg);
        if (listener != null) {
            listener.onError(errorMsg);
        }
    }


    /**
     * 插屏关闭
     */
    public void onAdClosed(AdNetwork adConfig, int requestCount, String cacheLocation) {
        AdReporter.INSTANCE.reportClose("Interaction", cacheLocation, adConfig);
        if (callback != null) {
            callback.onCallbackClosed();
        }
    }

    /**
     * 插屏展示
     */
    public void onAdRevenue(AdNetwork adConfig, int requestCount, String cacheLocation, String costTime) {
        // Called from onAdImpression, so this runs on impression, not on a paid event.
        AdReporter.INSTANCE.reportRevenue("Interaction", cacheLocation, adConfig, costTime);
        if (callback != null) {
            callback.onCallbackImpression();
        }
    }


    public List<AdNetworkType> getNetworks() {
        return networks;
    }
}
