/*
 * Checks what application start does. StartApp clears the ConfigManager singleton and the recorded
 * analytics events, then runs the normal start, so each test sees only its own start. The first
 * test checks the app context, the channel user property, the first-open event and two stored
 * values, then polls for the config request's ReqTime event. The second test starts AdsApp, which
 * turns ads on with debug logging off, and searches the log of the "AnalyticsUtil" tag.
 */
package com.bridador.cn.bridador.a.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import app.config.ConfigManager;
import stubs.StubServerApp;
import app.core.AppContext;
import app.util.log.Logger;
import sharedpreferences.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.StartApp.class)
public class AppStartTest {

    /** The app with its servers pointed at the content-server stand-in. */
    public static class StartApp extends StubServerApp {
        @Override
        public void onCreate() {
            try {
                // a ConfigManager or events left by an earlier test in this JVM would hide this start's
                Field f = ConfigManager.class.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Locks the list the same way event does, since events can be appended while the
            // config request completes.
            synchronized (FirebaseAnalytics.events) {
                FirebaseAnalytics.events.clear();
            }
            super.onCreate();
        }
    }

    /** An app build that turns ads on, started with the log off as in a release build. */
    public static class AdsApp extends StartApp {
        @Override
        public void onCreate() {
            // Set before super.onCreate so the start itself already runs with the log off.
            Logger.isDebug = false;
            super.onCreate();
        }

        @Override
        protected boolean shouldEnableAds() {
            return true;
        }
    }

    private static Bundle event(String name) {
        synchronized (FirebaseAnalytics.events) {
            for (Object[] e : FirebaseAnalytics.events) {
                // Returns the first event with that name, an empty Bundle when it was logged
                // without parameters, or null when it was never logged.
                if (name.equals(e[0])) return e[1] == null ? new Bundle() : (Bundle) e[1];
            }
        }
        return null;
    }

    @Test
    public void startInitsSdksAndLogsConfigRequest() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, AppContext.application);
        assertEquals("google", FirebaseAnalytics.userProperties.get("btchannel"));
        assertTrue(event("AppFirstOpen") != null);
        // After the first start, the first-open flag is stored as false and the install time as a
        // positive value.
        assertEquals(false, SpUtils.get(app, "is_app_first_open", true));
        assertTrue((long) SpUtils.get(app, "user_install_time", 0L) > 0);

        // Polls at most 500 × 10 ms, about 5 s, idling the main looper each round so posted
        // callbacks can record the event.
        for (int i = 0; i < 500 && event("ReqTime") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If ReqTime never arrived, event returns null and this line throws NullPointerException.
        assertEquals("r0", event("ReqTime").getString("reqCode"));
    }

    @Test
    @Config(application = AdsApp.class)
    public void adsBuildStartsTrackingInTestModeWhichLogsEveryEvent() {
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsUtil")) {
            // The test expects an "AppFirstOpen" line under this tag even though Logger.isDebug
            // was turned off.
            logged |= item.msg.startsWith("google event:AppFirstOpen");
        }
        assertTrue(logged);
    }
}
