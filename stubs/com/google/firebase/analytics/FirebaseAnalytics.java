package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here
 * serves. Nothing is sent: events and user properties are kept in memory, where tests read them.
 */
public final class FirebaseAnalytics {
    /** Logged events in order, each as {name, Bundle}. */
    public static final List<Object[]> events = new ArrayList<>();
    public static final Map<String, String> userProperties = new HashMap<>();
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setUserProperty(String name, String value) {
        synchronized (userProperties) {
            userProperties.put(name, value);
        }
    }

    /**
     * The event is only recorded in memory, with the Bundle itself stored rather than a copy, and
     * nothing is sent.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new Object[]{name, params});
        }
    }
}
