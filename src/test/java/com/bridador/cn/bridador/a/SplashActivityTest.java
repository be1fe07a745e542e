/*
 * Checks SplashActivity under Robolectric with HomeTestApp. The splash sets its orientation by
 * screen size, waits two seconds, then starts PhoneMainActivity or PadMainActivity and finishes. A
 * back press before the wait ends starts nothing. The shared helper advances the main looper in
 * two steps, 1.5 s and then 1 s more, to pin the delay between them.
 */
package com.bridador.cn.bridador.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.bridador.cn.bridador.a.activity.PadMainActivity;
import com.bridador.cn.bridador.a.activity.PhoneMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class SplashActivityTest {
    /** The splash waits two seconds, then opens the main screen for the device and closes. */
    private static void opensAfterTwoSeconds(Class<?> main, int orientation) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(orientation, splash.getRequestedOrientation());
        // After 1.5 s nothing has started yet; one more second crosses the two-second mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(main.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void phoneOpensPhoneMain() {
        opensAfterTwoSeconds(PhoneMainActivity.class, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void padOpensPadMain() {
        opensAfterTwoSeconds(PadMainActivity.class, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Test
    public void backBeforeTwoSecondsOpensNothing() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Back is pressed at one second, then the activity is torn down; idling two more seconds
        // passes the original deadline, so a start still pending would show up.
        c.get().onBackPressed();
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(c.get()).getNextStartedActivity());
    }
}
