/*
 * Drives a rotating banner. startWithSize stores the size and, after an optional delay from
 * BannerSafetyManager, calls loadNextAd. loadNextAd builds a new BannerAdAgent, reads the
 * placement's JSON config, picks a network, removes it from the parsed list and has the agent load
 * it. The network's duration schedules message 100001, which reloads, so the banner refreshes
 * until stopTimer, cancel or destroy clears the timer. Agent failures come back through onAdFailed
 * to fallbackLoad, which tries the remaining networks. After onAdDismissed sets pendingSwitch, the
 * next load keeps the current agent as previousLoader instead of destroying it.
 */
package ads.banner.impl;

import app.analytics.AdReporter;
import ads.banner.BannerAd;
import ads.banner.BannerSize;
import app.sdk.core.ads.mediation.banner.agent.BannerAdAgent;
import ads.config.AdNetwork;
import ads.config.AdNetworkUtils;
import ads.config.BannerSafetyManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONObject;

public class BannerAdImpl implements BannerAd, BannerAdAgent.AgentListener {

    private Activity activity;
    private FrameLayout container;
    private BannerAdAgent agent;
    private BannerListener listener;
    /**
     * Read from the config on each load; fallbackLoad reuses it without reading the config again.
     */
    private int networkIndex = 0;
    private BannerSize bannerSize = BannerSize.SizeType2X3W;
    /**
     * Each network that is tried is removed from this list, so fallbackLoad only picks from the
     * networks not yet tried since the last load.
     */
    private List<AdNetwork> networkList;
    /**
     * Agent kept alive across one switch after a dismiss, until releasePrevious or destroy frees
     * it.
     */
    private BannerAdAgent previousLoader;
    private boolean pendingSwitch = false;
    private final String placement;


    /**
     * The placement must be exactly banner or banner2, or a RuntimeException is thrown before any
     * field is set; the factory passes banner.
     */
    public BannerAdImpl(Activity activity, FrameLayout container, BannerListener listener,
                        String placement) {
        if (!"banner".equals(placement) && !"banner2".equals(placement)) {
            throw new RuntimeException("only support banner and banner2");
        }
        this.placement = placement;
        this.activity = activity;
        this.container = container;
        this.listener = listener;

    }


    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this object; message 100001 is the reload timer.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100001) {
                loadNextAd();
            }

        }
    };

    /**
     * Reports a start, then either loads one network into a fresh agent or tells the listener it
     * failed and destroys that agent; the failure paths return before the timer code, so a pending
     * reload stays queued.
     */
    private void loadNextAd() {
        AdReporter.INSTANCE.reportStart(activity, "Banner");
        if (activity == null || container == null) {
            AdReporter.INSTANCE.reportError(activity, "Banner", "e2", "params error");
            return;
        }
        // Only after a dismiss is the old agent kept; otherwise it is destroyed before being
        // replaced.
        if (pendingSwitch) {
            previousLoader = agent;
        } else if (agent != null) {
            agent.destroy();
        }
        pendingSwitch = false;
        // The agent is created before the config check so that its getNetworks result can be
        // passed to parseNetworkList.
        agent = new BannerAdAgent(activity, container, this, bannerSize);
        JSONObject config = AdNetworkUtils.getPlacementConfig(activity.getApplicationContext(), placement);
        if (config == null) {
            if (listener != null) {
                listener.onAdFailed("ad placement config is null!!!");
            }
            if (agent != null) {
                agent.destroy();
            }
            AdReporter.INSTANCE.reportError(activity, "Banner", "e2", "config error");
            return;
        }

        this.networkIndex = AdNetworkUtils.getIndex(config);
        networkList = AdNetworkUtils.parseNetworkList(config, agent.getNetworks());
        if (networkList == null) {
            if (listener != null) {
                listener.onAdFailed("network list config is null!!!");
            }

            if (agent != null) {
                agent.destroy();
            }
            AdReporter.INSTANCE.reportError(activity, "Banner", "e3", "netWork error");
            return;
        }
        // With three networks, an index of -1 or 5 resets to 0, while 3 passes through unchanged.
        if (networkIndex < 0 || networkIndex > networkList.size()) {
            networkIndex = 0;
        }

        AdNetwork network = AdNetworkUtils.pickNetwork(networkList, networkIndex);
        if (network == null) {
            if (listener != null) {
                listener.onAdFailed("load network is null!!!");
            }

            if (agent != null) {
                agent.destroy();
            }
            AdReporter.INSTANCE.reportError(activity, "Banner", "e3", "netWork error");
            return;
        }

        // Removing the entry stops a later fallbackLoad from picking it again in this cycle.
        networkList.remove(network);
        agent.loadAdNetwork(network);
        // Duration is in seconds; a duration of 30 schedules the next load after 30000 ms, and 0
        // schedules none. A timer still pending is dropped, so one reload stays pending.
        handler.removeMessages(100001);
        if (network.duration > 0) {
            handler.sendEmptyMessageDelayed(100001, network.duration * 1000);
        }

    }

    @Override
    public void refresh() {
        loadNextAd();
    }

    @Override
    public void onAdReady() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void onAdClicked(AdNetwork network) {
        AdReporter.INSTANCE.reportClick("Banner", "c0", network);
        if (listener != null) {
            listener.onAdClicked();
        }

    }

    @Override
    public void onAdImpression(AdNetwork network) {
        AdReporter.INSTANCE.reportImpression("Banner", "m0", "c0", network);
        if (listener != null) {
            listener.onAdImpression();
        }

    }

    /**
     * Only the pending reload is dropped; the current agent and its banner stay in place.
     */
    @Override
    public void stopTimer() {
        handler.removeMessages(100001);
    }

    /**
     * Runs after an agent failure. It loads into the same agent, using networkList and
     * networkIndex from the last loadNextAd.
     */
    public void fallbackLoad(String msg) {
        // Null until a load has parsed a list, or when the last parse returned null.
        if (networkList == null) {
            if (listener != null) {
                listener.onAdFailed(msg);
            }

            if (agent != null) {
                agent.destroy();
            }
            AdReporter.INSTANCE.reportError(activity, "Banner", "e3", "placeholder netWork list error");
            return;
        }
        if (networkIndex < 0 || networkIndex > networkList.size()) {
            networkIndex = 0;
        }

        AdNetwork network = AdNetworkUtils.pickNetwork(networkList, networkIndex);
        if (network == null) {
            if (listener != null) {
                listener.onAdFailed("placeholder load network is null!!!");
            }

            if (agent != null) {
                agent.destroy();
            }
            AdReporter.INSTANCE.reportError(activity, "Banner", "e3", "placeholder netWork error");
            return;
        }

        networkList.remove(network);
        agent.loadAdNetwork(network);
        // Drops the failed attempt's timer so one reload stays pending, timed by the fallback
        // network; a duration of 0 schedules none.
        handler.removeMessages(100001);
        if (network.duration > 0) {
            handler.sendEmptyMessageDelayed(100001, network.duration * 1000);
        }

    }

    /**
     * The agent is cancelled but still referenced, so a later refresh destroys it and loads again.
     */
    @Override
    public void cancel() {
        handler.removeMessages(100001);

        if (agent != null) {
            agent.cancel();
        }
    }

    /**
     * Does nothing, so the reload timer keeps running while the ad is paused.
     */
    @Override
    public void pause() {

    }


    /**
     * The activity, container and listener are nulled first, so any later loadNextAd stops at its
     * parameter check. Every queued handler callback is removed, including a delayed start from
     * startWithSize.
     */
    @Override
    public void destroy() {
        activity = null;
        container = null;
        listener = null;
        try {
            handler.removeCallbacksAndMessages(null);

            if (agent != null) {
                agent.destroy();
            }
            if (previousLoader != null) {
                previousLoader.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each failure immediately tries the next network, so a single load can run through the whole
     * list.
     */
    @Override
    public void onAdFailed(AdNetwork network, String code, String msg) {
        AdReporter.INSTANCE.reportFailure(activity, "Banner", "m0", "c0", network, code, msg);
        fallbackLoad(msg);
    }

    /**
     * A request is passed on to the listener as onAdClosed.
     */
    @Override
    public void onAdRequested(AdNetwork network) {
        AdReporter.INSTANCE.reportRequest(activity, "Banner", "m0", network);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    /**
     * Frees any agent kept from an earlier switch and passes the event on as onAdImpl. It then
     * marks the next load to keep the current agent instead of destroying it.
     */
    @Override
    public void onAdDismissed(AdNetwork network) {
        releasePrevious();
        if (listener != null) {
            listener.onAdImpl();
        }
        pendingSwitch = true;
    }

    protected void releasePrevious()
    {
        if (previousLoader != null) {
            previousLoader.destroy();
            previousLoader = null;
        }
    }

    /**
     * The delay is in seconds, so 2 posts the first load after 2000 ms, and 0 or less loads at
     * once. The posted Runnable is not message 100001, so stopTimer and cancel leave it queued;
     * only destroy removes it.
     */
    @Override
    public void startWithSize(BannerSize size) {
        this.bannerSize = size;
        int delay = BannerSafetyManager.getInstance().getBannerDelay();
        if (delay > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadNextAd();
                }
            }, delay * 1000);
        } else {
            loadNextAd();
        }
    }
}
