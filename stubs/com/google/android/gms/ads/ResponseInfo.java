package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ResponseInfo (play-services-ads is not served here); the app
 * only passes null for it.
 */
public final class ResponseInfo {
}
