package com.android.billingclient.api;

/** Stand-in for Play Billing's QueryPurchasesParams (see BillingClient); nothing reads it. */
public final class QueryPurchasesParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The type is ignored, unlike Play Billing, which keeps it.
         */
        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
