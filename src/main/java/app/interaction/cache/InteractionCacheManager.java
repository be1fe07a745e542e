/*
 * Keeps one manager per interaction placement that tops up the shared CacheManager in the
 * background. init stores the Application and starts checkRunnable, which runs now and again each
 * minute. Each run drops invalid entries, creates the InteractionAgentImpl loader on its first
 * run, rereads the placement config into adList and asks the loader for one network's ad. Ads
 * arrive through onAdReady, and a failure through onError makes the loader try the next network
 * left in adList. Until init is called, refresh and the check do nothing.
 */
package app.interaction.cache;

import ads.config.AdNetwork;
import ads.config.AdNetworkUtils;
import app.cache.CacheManager;
import app.interaction.data.InteractionAdData;
import app.interaction.impl.InteractionAgent;
import app.interaction.impl.InteractionAgentImpl;
import app.util.log.Logger;

import android.app.Application;
import android.os.Handler;

import java.util.List;

import org.json.JSONObject;

/**
 * Interaction Ad Cache Manager
 * Supports the <code>interaction</code> and <code>interaction2</code> placements.
 */
public class InteractionCacheManager implements InteractionAgent.InteractionAgentListener {

    private static InteractionCacheManager sInteractionInstance;
    private static InteractionCacheManager sInteraction2Instance;
    private InteractionAgentImpl loader;
    private List<AdNetwork> adList;
    private final String placement;

    private Application application;
    private Handler handler;
    private int adIndex;

    /**
     * Double-checked locking builds each placement's instance at most once; any other placement
     * string throws.
     */
    public static InteractionCacheManager getInstance(String placement) {
        if ("interaction".equals(placement)) {
            if (sInteractionInstance == null) {
                synchronized (InteractionCacheManager.class) {
                    if (sInteractionInstance == null) {
                        sInteractionInstance = new InteractionCacheManager("interaction");
                    }
                }
            }
            return sInteractionInstance;
        } else if ("interaction2".equals(placement)) {
            if (sInteraction2Instance == null) {
                synchronized (InteractionCacheManager.class) {
                    if (sInteraction2Instance == null) {
                        sInteraction2Instance = new InteractionCacheManager("interaction2");
                    }
                }
            }
            return sInteraction2Instance;
        }
        throw new IllegalArgumentException("adPlacementType is error");
    }

    private InteractionCacheManager(String placement) {
        this.placement = placement;
        // The no-argument Handler binds to the Looper of the thread that first calls getInstance,
        // so the minute check runs on that thread.
        handler = new Handler();
    }

    private List<AdNetwork> loadAdList() {
        JSONObject config = AdNetworkUtils.getPlacementConfig(application, placement);
        if (config == null) {
            return null;
        }
        // Overwrites adIndex from the config on every reload, before pollAd reads it.
        adIndex = AdNetworkUtils.getIndex(config);
        return AdNetworkUtils.parseNetworkList(config, loader.getNetworks());
    }

    /**
     * Loads one more ad into the cache unless the cached count has reached the network's limit.
     */
    private void cacheAds() {
        // loadAdList calls loader.getNetworks(), so nothing loads before checkRunnable has created
        // the loader.
        if (loader == null) {
            return;
        }
        adList = loadAdList();
        if (adList == null || adList.size() == 0) {
            return;
        }
        AdNetwork network = pollAd();
        if (network == null) {
            return;
        }
        // Skips once the cache holds cacheCount or more items for this placement. With cacheCount
        // 2 and two cached, nothing loads; with one cached, one more is requested, so each tick
        // adds at most one ad.
        if (network.cacheCount <= CacheManager.getInstance().size(placement)) {
            Logger.e("InteractionCacheManager", "start cache interaction ad but count is max"
                    + network.cacheCount + "==" + CacheManager.getInstance().size(placement));
            return;
        }
        Logger.d("InteractionCacheManager", "start cache interaction ad");
        loader.load(network);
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
        // Removing the pick lets later calls, such as the error path, move on to another network
        // until the list is empty.
        adList.remove(network);
        return network;
    }

    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            // Check cache data.
            Logger.d("InteractionCacheManager", "check ad invalid count:"
                    + CacheManager.getInstance().removeInvalid(placement));

            // Load interaction.
            if (application == null) {
                return;
            }
            if (loader == null) {
                loader = new InteractionAgentImpl(placement, application, InteractionCacheManager.this);
            }
            cacheAds();

            // New loop after 1min.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(this, 1000 * 60);
        }
    };

    public void init(Application application) {
        this.application = application;
        handler.removeCallbacksAndMessages(null);
        // Runs at once so the first fill does not wait a minute.
        checkRunnable.run();
        handler.postDelayed(checkRunnable, 1000 * 60);
    }

    private void showPlaceholderAd() {
        Logger.d("InteractionCacheManager", "start placeholder interaction ad");
        // Takes the next network left in adList after cacheAds' pick, without reloading the config
        // or checking the cache limit.
        AdNetwork network = pollAd();
        if (network == null) {
            return;
        }
        if (loader == null) {
            return;
        }
        loader.load(network);
    }

    @Override
    public void onError(String errorMsg) {
        showPlaceholderAd();
    }

    @Override
    public void onRequest() {
    }

    public void refresh() {
        if (application == null) {
            Logger.d("InteractionCacheManager", "application is null");
            return;
        }
        checkRunnable.run();
    }

    @Override
    public void onAdReady(InteractionAdData data, String adLocation, String cacheLocation) {
        CacheManager.getInstance().add(placement, data);
    }
}
