package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for Google Mobile Ads' RequestConfiguration (play-services-ads is not served here):
 * the global request settings the app sets (child-directed tag, test devices, content rating).
 */
public class RequestConfiguration {
    private final int tagForChildDirectedTreatment;
    private final List<String> testDeviceIds;
    private final String maxAdContentRating;

    private RequestConfiguration(Builder builder) {
        tagForChildDirectedTreatment = builder.tagForChildDirectedTreatment;
        testDeviceIds = builder.testDeviceIds;
        maxAdContentRating = builder.maxAdContentRating;
    }

    public Builder toBuilder() {
        return new Builder().setTagForChildDirectedTreatment(tagForChildDirectedTreatment)
                .setTestDeviceIds(testDeviceIds).setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private int tagForChildDirectedTreatment = -1;
        private List<String> testDeviceIds;
        private String maxAdContentRating = "";

        public Builder setTagForChildDirectedTreatment(int tag) {
            tagForChildDirectedTreatment = tag;
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = ids;
            return this;
        }

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(this);
        }
    }
}
