package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served here). It only holds
 * what the app sets; nothing is sent anywhere.
 */
public class AdRequest {
    final Map<Class<?>, Bundle> networkExtras;
    final int httpTimeoutMillis;

    private AdRequest(Builder builder) {
        networkExtras = builder.networkExtras;
        httpTimeoutMillis = builder.httpTimeoutMillis;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private int httpTimeoutMillis;

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public Builder setHttpTimeoutMillis(int millis) {
            httpTimeoutMillis = millis;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
