package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter of Google Mobile Ads (play-services-ads), which no
 * registry here serves. The app only names the class as the key of its network extras.
 */
public final class AdMobAdapter {
}
