/*
 * Keeps the Application and its application context in static fields, so code without a Context
 * can reach them; both stay null until init runs.
 */
package app.core;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide application context, set once by App.initSdks().
 */
public class AppContext {
    public static Context context;
    public static Application application;

    public static void init(Application app) {
        application = app;
        context = app.getApplicationContext();
    }
}
