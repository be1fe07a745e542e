/*
 * Wraps a loaded ad object with its source network and load time so the cache can store it and
 * judge whether it is still fresh.
 */
package app.interaction.data;

import ads.config.AdNetwork;
import app.cache.CacheItem;

/**
 * Simple adapter for cache.
 */
public class InteractionAdData implements CacheItem {

    private AdNetwork network;
    private long loadTime;
    private Object adObj;
    private boolean isCacheAd;

    public InteractionAdData(AdNetwork network, long loadTime, Object adObj, boolean isCacheAd) {
        this.network = network;
        this.loadTime = loadTime;
        this.adObj = adObj;
        this.isCacheAd = isCacheAd;
    }

    @Override
    public boolean isValid() {
        // Valid only while both references are set and the ad is at most one hour old: loaded 59
        // minutes ago it passes, 61 minutes ago it fails.
        return adObj != null
                && network != null
                && System.currentTimeMillis() - loadTime <= 1 * 3600 * 1000;
    }

    public Object getAdObj() {
        return adObj;
    }

    public AdNetwork getNetwork() {
        return network;
    }

    @Override
    public String toString() {
        return "InteractionAdData{" +
                "network=" + network +
                ", loadTime=" + loadTime +
                ", adObj=" + adObj +
                ", isCacheAd=" + isCacheAd +
                '}';
    }
}
