package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' AdSize (play-services-ads is not served here): a banner size. The
 * stand-in shows no banner, so it keeps no width or height.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }

    /** An anchored banner of the given width. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Both arguments are ignored, unlike Google Mobile Ads.
        return new AdSize();
    }
}
