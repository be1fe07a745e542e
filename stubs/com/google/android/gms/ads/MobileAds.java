package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' MobileAds (play-services-ads is not served here). No ad service
 * is reached: initialisation completes with no adapters, and every banner and interstitial load
 * answers "no fill" (code 3) through the caller's own failure callback, unless a test sets
 * {@link #testFill}.
 */
public class MobileAds {
    /** Test hook: while true, loads succeed with a blank ad instead of failing with no fill. */
    public static boolean testFill;

    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /**
     * The context is ignored and the listener is posted to the main thread with an empty adapter
     * map, where Google Mobile Ads reports each adapter's status.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                    @Override
                    public Map<String, AdapterStatus> getAdapterStatusMap() {
                        return Collections.emptyMap();
                    }
                });
            }
        });
    }
}
