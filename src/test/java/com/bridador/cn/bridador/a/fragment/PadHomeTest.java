package com.bridador.cn.bridador.a.fragment;

import static com.bridador.cn.bridador.a.ListsServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.MovieActivity;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.FreeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.PadMainActivity;
import com.bridador.cn.bridador.a.activity.SubscribeAlbumListActivity;
import com.bridador.cn.bridador.a.activity.VideoAlbumListActivity;
import com.bridador.cn.bridador.a.click.CardClicksTest;
import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.VideoBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import app.config.ServerUrls;
import sharedpreferences.SpUtils;
import stubs.ContentServer;
import stubs.StubServerApp;

/** Pad home: the stand-in's tabs, the recommend tab and the others on their own pages, and card clicks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class, qualifiers = "xlarge-land")
public class PadHomeTest {
    @Test
    public void padTabsShowTheirCardsAndCardsOpenTheirScreens() throws Exception {
        ListsServer.initApp();
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "tabs_data", "{\"errorCode\":0,\"result\":[{\"tabName\":\"c\",\"tabTitle\":\"缓存\","
                + "\"bannerType\":\"NONE\",\"tabSlot\":\"srv_gone\"}]}"); // a slot the stand-in answers with an error
        ServerUrls.cdnUrl = "http://127.0.0.1:9"; // the tab request fails, so the cached tab stays
        ActivityController<PadMainActivity> controller = Robolectric.buildActivity(PadMainActivity.class).setup();
        assertTrue(page(home(controller), 0, null) instanceof PadTabNomalFragment);
        ServerUrls.cdnUrl = ContentServer.url();
        controller.recreate(); // the restored home shows the cache again, then the stand-in's tabs
        Fragment home = home(controller);

        Fragment song = page(home, 1, "热播儿歌");
        assertTrue(song instanceof PadTabNomalFragment && "srv_song".equals(song.getArguments().getString("tabSlot")));
        Fragment tj = page(home, 0, "热播儿歌"); // the bundled page has "热门儿歌"
        assertTrue(tj instanceof PadTabBlhAbsFragment && texts(tj.getView()).contains("热播儿歌"));
        List<String> shown = texts(tj.getView());
        assertTrue(shown.toString(), shown.contains("宝宝动画")); // a card of the 精选专辑 row
        assertFalse(shown.contains(app.getString(R.string.play_record))); // no empty history block

        click(tj.getView(), "小星星"); // first video of the row
        assertEquals(1101, ((VideoBean) ((List<?>) CardClicksTest
                .next(MovieActivity.class).getSerializableExtra("movie_key_data")).get(0)).getVid());
        click(tj.getView(), "儿歌"); // first head icon
        assertEquals("快乐儿歌", CardClicksTest.next(VideoAlbumListActivity.class).getStringExtra("title"));
        click(tj.getView(), app.getString(R.string.more)); // the 热播儿歌 row's "more" link: its free album
        assertEquals(11, ((CategoryBean.ResultBean) CardClicksTest.next(FreeAlbumListActivity.class).getSerializableExtra("category_key")).getSubcateid());
        View english = find(page(home, 2, "英语儿歌").getView(), "英语儿歌"); // the row of member album 13
        ((View) english.getParent()).findViewById(R.id.pad_more).performClick();
        assertEquals(13, CardClicksTest.next(SubscribeAlbumListActivity.class).getIntExtra("subcateId", 0));
    }

    @After
    public void serveAgain() {
        ServerUrls.cdnUrl = ContentServer.url();
    }

    private static Fragment home(ActivityController<PadMainActivity> controller) {
        return controller.get().getSupportFragmentManager().findFragmentByTag("home");
    }

    /** Shows page i of the pad pager and waits (bounded) until it shows text (if given); returns the page. */
    private static Fragment page(Fragment home, int i, String text) throws InterruptedException {
        Fragment current = null;
        for (int n = 0; n < 300 && (current == null || text != null && !texts(current.getView()).contains(text)); n++) {
            ViewPager pager = home.getView().findViewById(R.id.pad_home_viewpager);
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > i && pager.getCurrentItem() != i) {
                pager.setCurrentItem(i, false);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                current = f.isResumed() && pager.getCurrentItem() == i ? f : current;
            }
        }
        return current;
    }

    /** The first shown TextView with this text in view, or null. */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Clicks the shown text's nearest clickable view. */
    private static void click(View view, String text) {
        View v = find(view, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }
}
