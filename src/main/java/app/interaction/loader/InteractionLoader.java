/*
 * Loads and shows one interaction ad for an Activity, gated by frequency limits. Each public
 * action calls load, which replaces the InteractionAgent, reads the placement config into adList
 * and takes one network. Except for load(), it then asks canLoad, which uses a play count and a
 * last impression time kept through SpUtils. The agent answers through onAdReady, which shows the
 * ad, or onError, which falls back to the next network; closing the ad resets the limits.
 */
package app.interaction.loader;

import ads.config.AdNetwork;
import ads.config.AdNetworkUtils;
import app.analytics.AdReporter;
import app.interaction.InteractionAd;
import app.interaction.cache.InteractionCacheManager;
import app.interaction.data.InteractionAdData;
import app.interaction.impl.InteractionAgent;
import app.util.log.Logger;
import sharedpreferences.SpUtils;

import android.app.Activity;

import java.util.List;

import org.json.JSONObject;

/**
 * Interaction Ad Loader that supports interaction and interaction2 placements.
 */
public class InteractionLoader implements InteractionAd, InteractionAgent.InteractionCallback,
        InteractionAgent.InteractionAgentListener {

    private InteractionAgent currentLoader;

    private List<AdNetwork> adList;
    private int adIndex;
    private final String placement;

    private Activity activity;
    private InteractionListener listener;

    public InteractionLoader(Activity activity, InteractionListener listener, String placement) {
        // Only the placements InteractionCacheManager accepts pass, so getInstance in fallback
        // cannot throw.
        if (!("interaction".equals(placement) || "interaction2".equals(placement))) {
            throw new RuntimeException("only support interaction and interaction2");
        }
        this.adIndex = 0;
        this.activity = activity;
        this.placement = placement;
        this.listener = listener;
    }

    private int getPlayCount() {
        return (int) SpUtils.get(activity, "interaction_play_count", 0);
    }

    protected void savePlayCount(int newCount) {
        SpUtils.put(activity, "interaction_play_count", newCount);
    }

    private List<AdNetwork> loadAds() {
        JSONObject config = AdNetworkUtils.getPlacementConfig(activity, placement);
        if (config == null) {
            return null;
        }
        adIndex = AdNetworkUtils.getIndex(config);
        // Needs currentLoader, which is why load creates the agent before calling this.
        return AdNetworkUtils.parseNetworkList(config, currentLoader.getNetworks());
    }

    private AdNetwork pollAd() {
        if (adList == null || adList.isEmpty()) {
            return null;
        }
        if (adIndex < 0 || adIndex > adList.size()) {
            adIndex = 0;
        }
        AdNetwork network = AdNetworkUtils.pickNetwork(adList, adIndex);
        if (network == null) {
            return null;
        }
        adList.remove(network);
        return network;
    }

    private long getLastImpTime() {
        return (long) SpUtils.get(activity, "interaction_ad_last_imp_count", System.currentTimeMillis());
    }

    protected void saveLastImpTime() {
        SpUtils.put(activity, "interaction_ad_last_imp_count", System.currentTimeMillis());
    }

    private boolean canLoad(int interval, int intervalMinutes) {

        int loadCount = getPlayCount();

        // Once the stored count exceeds interval, the ad is allowed without touching the count;
        // otherwise the count is bumped and the time gate decides. With interval 3, counts 1 to 3
        // become 2 to 4 and go to the time check; at 4 the call passes.
        if (loadCount > interval) {
            return true;
        } else {
            savePlayCount(loadCount + 1);
        }

        // A non-positive minute interval refuses the ad after the count was already bumped.
        if (intervalMinutes <= 0) {
            Logger.e("InteractionLoaderImpl", "start loadInterActionAd error : interval->"
                    + interval + " loadCount->" + loadCount + " intervalMinutes config = 0");
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // With no saved impression the default is now, so elapsed time is zero and this gate
        // fails.
        long lastTime = getLastImpTime();

        // Truncated whole minutes that must exceed intervalMinutes: with intervalMinutes 2, 170
        // seconds gives 2 and fails, while 180 seconds gives 3 and passes.
        long deltaMinutes = (currentTime - lastTime) / (60 * 1000);
        boolean isValid = (deltaMinutes > intervalMinutes);
        boolean result = false;

        if (isValid) {
            result = true;
        } else {
            Logger.e("InteractionLoaderImpl", "start loadInterActionAd error : interval->" + interval
                    + " loadCount->" + loadCount + " lastImpTime->" + lastTime);
            result = false;
        }

        return result;
    }
    private void load(int from, boolean isStart) {
        if (currentLoader != null) {
            // The old agent is destroyed even when the Activity check below aborts the call.
            currentLoader.destroy();
        }

        if (activity == null
                || activity.isDestroyed()
                || activity.isFinishing()) {
            AdReporter.INSTANCE.reportError(activity, "Interaction", "e2", "params error");
            return;
        }
        // show, pause and hide pass 1, 2 and 3 as from; load() also passes 3 but with isStart set,
        // which skips canLoad and its count bump.
        currentLoader = new InteractionAgent(placement, activity.getApplication(), this, from);
        adList = loadAds();
        AdNetwork network = pollAd();
        if (network == null) {
            if (listener != null) {
                listener.onAdFailed("network is null");
            }
            AdReporter.INSTANCE.reportError(activity, "Interaction", "e3", "network error");
            return;
        }
        if (isStart || canLoad(network.interval, network.intervalMinutes)) {
            AdReporter.INSTANCE.reportShow(activity, "Interaction");
            currentLoader.load(network);
        } else {
            if (listener != null) {
                listener.onAdFailed("interval not enough");
            }
        }
    }

    @Override
    public void show() {
        load(1, false);
    }

    @Override
    public void load() {
        load(3, true);
    }

    @Override
    public void pause() {
        load(2, false);
    }

    @Override
    public void hide() {
        load(3, false);
    }

    @Override
    public void destroy() {
        if (currentLoader != null) {
            currentLoader.destroy();
        }
    }

    public void fallback(String errorMsg) {
        // Tries the next unused network; when none remain, the listener gets the original error
        // and this placement's cache manager is asked to refresh.
        AdNetwork network = pollAd();
        if (network == null) {
            if (listener != null) {
                listener.onAdFailed(errorMsg);
            }
            InteractionCacheManager.getInstance(placement).refresh();
            AdReporter.INSTANCE.reportError(activity, "Interaction", "e3", "placeholder network error");
        } else {
            currentLoader.load(network);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // Resetting the count to 1 makes later non-start calls climb past interval again.
        savePlayCount(1);
        fallback(errorMsg);
    }

    @Override
    public void onRequest() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdReady(InteractionAdData data, String adLocation, String cacheLocation) {
        if (listener != null) {
            listener.onAdImpression();
        }
        if (currentLoader != null) {
            // Passing this as the show callback routes the shown ad's events to the onCallback
            // methods below.
            currentLoader.show(activity, data, adLocation, cacheLocation, this);
        }
    }

    @Override
    public void onCallbackClosed() {
        // The close time becomes the reference for canLoad's minute gate.
        saveLastImpTime();
        savePlayCount(1);
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void onCallbackImpression() {
        if (listener != null) {
            // The agent's impression callback reaches the listener as onAdClicked.
            listener.onAdClicked();
        }
    }

    @Override
    public void onCallbackShown() {
        if (listener != null) {
            listener.onAdImpl();
        }
    }
}
