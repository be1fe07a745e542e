/*
 * Stores and reads strings under keys in one private SharedPreferences file, so every caller
 * shares a single key namespace.
 */
package com.garsavik.google.billing.i.util;

import android.content.Context;

/**
 * String cache of the billing service, kept in SharedPreferences.
 */
public class CacheUtil {
    private static final String NAME = "google_billing_cache";

    /** The cached value, or "" when there is none. */
    public static String getCache(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveCache(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so an
        // immediate getCache already sees the new value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
