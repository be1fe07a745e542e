/*
 * Lazily built singleton that wraps FirebaseAnalytics for event logging. init stores the context
 * and channel in static fields, and the first getInstance call builds the Firebase instance from
 * that context and tags it with the channel as a user property. So init must run before the first
 * getInstance, and a later init changes neither the context nor the channel already applied.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.log.Logger;

import com.google.firebase.analytics.FirebaseAnalytics;

/*****************************************************
 *
 * firebase 事件上报封装
 *
 ******************************************************/
public class AnalyticsUtil {

    private static String channel;
    private static Context context;

    private final FirebaseAnalytics firebaseAnalytics;

    private AnalyticsUtil(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
        // A null or empty channel leaves the user property unset.
        if (!TextUtils.isEmpty(channel)) {
            firebaseAnalytics.setUserProperty("btchannel", channel);
        }
    }

    private static AnalyticsUtil instance;

    public static AnalyticsUtil getInstance() {
        if (instance == null) {
            synchronized (AnalyticsUtil.class) {
                if (instance == null) {
                    instance = new AnalyticsUtil(FirebaseAnalytics.getInstance(context));
                }
            }
        }
        return instance;
    }


    public static void init(Context context, String channel) {
        AnalyticsUtil.context = context;
        AnalyticsUtil.channel = channel;
    }


    public void logEvent(String eventName, Bundle bundle) {
        if (firebaseAnalytics == null) {
            Logger.e("AnalyticsUtil", "firebaseAnalytics is null");
            return;
        }
        Logger.d("AnalyticsUtil", "google event:" + eventName + "," + bundle);
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
