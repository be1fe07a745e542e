/*
 * Variant of InteractionAgent fixed to cache mode 1, so every load goes straight to the network.
 * Its request, load and failure hooks use other AdReporter calls that ignore the location tags,
 * and the listener is notified as in the base class.
 */
package app.interaction.impl;

import android.app.Application;

import ads.config.AdNetwork;
import app.analytics.AdReporter;
import app.interaction.data.InteractionAdData;

/**
 * 插屏广告
 */
public class InteractionAgentImpl extends InteractionAgent {


    public InteractionAgentImpl(String adPlacementType, Application application, InteractionAgentListener listener) {
        // Cache mode 1 is neither 2 nor 3, so load never reads CacheManager.
        super(adPlacementType, application, listener, 1);
    }

    /**
     * Unlike the base hook, this doesn't check application, so it still reports after destroy.
     */
    @Override
    public void onAdLoad(AdNetwork adConfig, int requestCount, InteractionAdData data, String adLocation, String cacheLocation) {
        AdReporter.INSTANCE.reportLoadSuccess("Interaction", adConfig);
        if (listener != null) {
            listener.onAdReady(data, adLocation, cacheLocation);
        }
    }

    @Override
    public void onAdRequest(AdNetwork adConfig, int requestCount, String location) {
        AdReporter.INSTANCE.reportRequestStart(application, "Interaction", adConfig);
        if (listener != null) {
            listener.onRequest();
        }
    }

    @Override
    public void onAdLoadFailed(AdNetwork adConfig, int requestCount, String errorCode, String errorMsg, String adLocation, String cacheLocation) {
        AdReporter.INSTANCE.reportLoadFailed(application, "Interaction", adConfig);
        if (listener != null) {
            listener.onError(errorMsg);
        }
    }


}
