/*
 * Collects the context, licence key, debug flag and listener, then passes them to
 * BillingServiceImpl in build. withDebugMode and withListener return the builder so calls can
 * chain; either may be skipped, which leaves debug false and the listener null.
 */
package com.garsavik.google.billing.service;

import android.content.Context;

import com.garsavik.google.billing.i.BillingServiceImpl;

/**
 * Builds the billing service from the context, the licence key and the settings given to it.
 */
public class BillingServiceBuilder {
    private final Context context;
    private final String key;
    private boolean debug;
    private BillingService.OnPurchasedUpdateListener listener;

    public BillingServiceBuilder(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public BillingServiceBuilder withDebugMode(boolean debug) {
        this.debug = debug;
        return this;
    }

    public BillingServiceBuilder withListener(BillingService.OnPurchasedUpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingService build() {
        // Each call creates a new instance from the settings current at that moment.
        return new BillingServiceImpl(context, debug, key, listener);
    }
}
