/*
 * Gates analytics start-up behind a static flag. prepare must run before init, or init returns
 * without doing anything. init then only obtains the AnalyticsUtil singleton. enableTestMode just
 * switches the shared Logger debug flag.
 */
package core.track.sdk.event.manager;

import android.app.Application;

import app.analytics.AnalyticsUtil;
import app.util.log.Logger;

/**
 * Start-up entry of event tracking. Events go out through AnalyticsUtil (Firebase).
 */
public class TrackManager {
    /**
     * Static and never cleared in this class, so once prepare has run, every later init goes
     * ahead.
     */
    private static boolean prepared;

    /** Marks the tracker ready; init() does nothing before this. */
    public static void prepare() {
        prepared = true;
    }

    /**
     * Creates the analytics instance, so the channel user property is set at start. AnalyticsUtil.init
     * must have run first.
     */
    public static void init(Application application) {
        if (!prepared) {
            return;
        }
        AnalyticsUtil.getInstance();
    }

    /** Test mode writes every tracked event to the log. */
    public static void enableTestMode() {
        Logger.isDebug = true;
    }
}
