package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdValue (play-services-ads is not served here): the revenue of
 * one paid event. The stand-in serves no paid ads, so it never creates one.
 */
public final class AdValue {
    private final int precisionType;
    private final long valueMicros;

    AdValue(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }
}
