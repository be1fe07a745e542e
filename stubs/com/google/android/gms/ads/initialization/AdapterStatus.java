package com.google.android.gms.ads.initialization;

/**
 * Stand-in for Google Mobile Ads' AdapterStatus (play-services-ads is not served here): the state
 * of one mediation adapter. The stand-in has no adapters.
 */
public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
