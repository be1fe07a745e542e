package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads is not served here). It keeps
 * nothing the app sets; nothing is sent anywhere.
 */
public class AdRequest {
    /**
     * Every setting is ignored here, unlike Google Mobile Ads.
     */
    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder setHttpTimeoutMillis(int millis) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
