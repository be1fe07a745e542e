/*
 * Checks that links opened through SchemeFilterActivity start the right screens with the right
 * extras. The open helper launches the filter activity with a VIEW intent, then repeatedly idles
 * the main looper, collects every started activity into a map by class name, and sleeps, until the
 * wanted screen appears or about five seconds pass. App.activityStack is emptied before each test
 * because it is static and survives between tests. The pad test first stores two tabs in
 * preferences and runs PadMainActivity, then hands it the intent the link produced and checks
 * which tab is selected.
 */
package com.bridador.cn.bridador.a.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.HomeTestApp;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.PadMainActivity;
import com.bridador.cn.bridador.a.activity.PhoneMainActivity;
import com.bridador.cn.bridador.a.base.App;
import com.bridador.cn.bridador.a.activity.SchemeFilterActivity;
import com.bridador.cn.bridador.a.activity.SubscribeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.VideoAlbumListActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.Map;

import sharedpreferences.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = HomeTestApp.class)
public class DeepLinkRouterTest {
    @Before
    public void clearStack() {
        App.activityStack.clear(); // activities of earlier tests are never destroyed
    }

    /** Opens the link as the system would and returns the screens it starts by class name. */
    private static Map<String, Intent> open(String link, Class<?> target) throws InterruptedException {
        // setup creates, starts and resumes the filter activity, so it reads and routes the link
        // as it would when the system opens it.
        Robolectric.buildActivity(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Map<String, Intent> started = new HashMap<>();
        // Up to 250 rounds of 20 ms, about five seconds in all; the loop ends early once the
        // target class is in the map.
        for (int i = 0; i < 250 && !started.containsKey(target.getName()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Takes every start recorded since the last round; a second start of the same class
            // replaces the first in the map.
            for (Intent next; (next = app.getNextStartedActivity()) != null; ) {
                started.put(next.getComponent().getClassName(), next);
            }
            // The real sleep gives time to any work that idling the main looper alone does not
            // run.
            Thread.sleep(20);
        }
        // The message lists what did start, so a wrong route shows where it went.
        assertTrue("not started: " + target.getName() + ", only " + started.keySet(), started.containsKey(target.getName()));
        return started;
    }

    @Test
    public void categoryLinkOpensMainAndAlbumListWithItsExtras() throws Exception {
        Map<String, Intent> started = open("examplekids://go/view/video/cate?cateId=7&title=Cartoons", VideoAlbumListActivity.class);
        assertTrue(started.containsKey(PhoneMainActivity.class.getName()));
        Intent album = started.get(VideoAlbumListActivity.class.getName());
        // getIntExtra returns the default 0 when the extra is missing or is not an int, so this
        // also checks that the query text 7 was stored as an int.
        assertEquals(7, album.getIntExtra("cateId", 0));
        assertEquals("Cartoons", album.getStringExtra("title"));
    }

    @Test
    public void paidSubcategoryLinkIsTurnedToTheMemberList() throws Exception {
        // With isFree=0 the subcategory link goes to SubscribeAlbumListActivity, and subcateId 12
        // is still passed along as an int.
        Map<String, Intent> started = open("examplekids://go/view/video/subcate?isFree=0&subcateId=12", SubscribeAlbumListActivity.class);
        assertEquals(12, started.get(SubscribeAlbumListActivity.class.getName()).getIntExtra("subcateId", 0));
    }

    /**
     * The xlarge-land qualifiers give a large landscape screen, on which the home link starts
     * PadMainActivity.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void padHomeLinkOpensItsTab() throws Exception {
        // Two tabs are stored, a at index 0 and b at index 1, so name=b should select index 1.
        SpUtils.put(RuntimeEnvironment.getApplication(), "tabs_data", "{\"errorCode\":0,\"result\":["
                + "{\"tabName\":\"a\",\"tabTitle\":\"A\",\"bannerType\":\"NONE\",\"tabSlot\":\"s1\"},"
                + "{\"tabName\":\"b\",\"tabTitle\":\"B\",\"bannerType\":\"NONE\",\"tabSlot\":\"s2\"}]}");
        ActivityController<PadMainActivity> main = Robolectric.buildActivity(PadMainActivity.class).setup(); // running
        // The routed intent reaches the already running activity through newIntent instead of
        // starting a second one.
        main.newIntent(open("examplekids://go/view/home?name=b", PadMainActivity.class).get(PadMainActivity.class.getName()));
        // Lets the tab switch posted by the new intent run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((TabLayout) main.get().findViewById(R.id.pad_home_tab)).getSelectedTabPosition());
        assertEquals(1, ((ViewPager) main.get().findViewById(R.id.pad_home_viewpager)).getCurrentItem());
    }
}
