package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError (play-services-ads is not served here). The
 * stand-in's loads fail with code 3, "No fill.", as the real SDK does when no ad is served.
 */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        // Drops cause and responseInfo, unlike Google Mobile Ads.
        super(code, message, domain);
    }
}
