/*
 * Checks ScreenMatchUtil, which changes display metrics to adapt a screen. Its static callbacks
 * and last match are cleared by reflection before and after each test, and a 1080 by 1920 phone is
 * set up. One test shows that a movie page, paused while another page adapts, gets the device
 * density back on resume. The other shows that cancelling a match puts back an xdpi with a
 * fraction exactly.
 */
package com.bridador.cn.bridador.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.data.VideoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenMatchUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ScreenMatchUtil.MatchInfo phone = new ScreenMatchUtil.MatchInfo();

    /**
     * Runs both before and after each test, so a failed test cannot leave state for the next one.
     */
    @Before
    @After
    public void reset() throws Exception {
        // Callbacks are registered again on this test's application, and no match is left behind.
        for (String name : new String[]{"lifecycleCallbacks", "lastMatch"}) {
            Field f = ScreenMatchUtil.class.getDeclaredField(name);
            f.setAccessible(true);
            // The fields are static, so the target object is null.
            f.set(null, null);
        }
        phone.setScreenWidth(1080);
        phone.setScreenHeight(1920);
    }

    @Test
    public void moviePageGetsDeviceMetricsBackWhenReturnedTo() throws Exception {
        ListsServer.initApp();
        // Called after the reset, so the lifecycle callbacks are registered on this test's
        // application.
        ScreenMatchUtil.init(app);
        // The device density, taken before any match.
        float device = app.getResources().getDisplayMetrics().density;
        try (ListsServer server = new ListsServer()) {
            VideoBean v = new VideoBean();
            v.setFree(1);
            v.setTitle("First");
            v.setUrl("http://127.0.0.1:9/1.mp4");
            ArrayList<VideoBean> list = new ArrayList<>();
            list.add(v);
            // One free video, passed as a list under movie_key_data.
            Intent intent = new Intent(app, MovieActivity.class).putExtra("movie_key_data", list);
            ActivityController<MovieActivity> movie = Robolectric.buildActivity(MovieActivity.class, intent).setup();
            // Paused, as when another page opens on top.
            movie.pause();
            ScreenMatchUtil.match(app, phone, 375, 0, 0); // another page, opened on top, adapts
            // The match has changed the shared density.
            assertNotEquals(device, app.getResources().getDisplayMetrics().density, 0f);
            movie.resume();
            // On resume, the movie page's resources hold the device density again.
            assertEquals(device, movie.get().getResources().getDisplayMetrics().density, 0f);
        }
    }

    @Test
    public void cancelMatchRestoresAFractionalXdpi() {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        // A value with a fraction, so rounding anywhere on the way back would show.
        metrics.xdpi = 320.5f;
        ScreenMatchUtil.init(app);
        ScreenMatchUtil.match(app, phone, 360, 0, 1);
        ScreenMatchUtil.cancelMatch(app);
        assertEquals(320.5f, metrics.xdpi, 0f);
    }
}
