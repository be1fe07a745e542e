package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' MediaContent (play-services-ads is not served here): the media
 * of a native ad, handed from the ad to its MediaView.
 */
public interface MediaContent {
}
