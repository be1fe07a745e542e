package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdValue (play-services-ads is not served here): the revenue of
 * one paid event. The stand-in serves no paid ads, so it never creates one.
 */
public final class AdValue {
    public long getValueMicros() {
        // Always 0 here, not the ad's revenue.
        return 0;
    }

    public int getPrecisionType() {
        return 0;
    }
}
