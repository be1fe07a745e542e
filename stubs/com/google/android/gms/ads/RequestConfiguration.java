package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads' RequestConfiguration (play-services-ads is not served here):
 * the global request settings. It keeps none of what the app sets (child-directed tag, test
 * devices, content rating), as no ad is requested.
 */
public class RequestConfiguration {
    /**
     * Returns an empty builder, not one holding the current settings as in Google Mobile Ads.
     */
    public Builder toBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder setTagForChildDirectedTreatment(int tag) {
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
