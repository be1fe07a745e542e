package com.bridador.cn.bridador.a.fragment;

import static com.bridador.cn.bridador.a.ListsServer.texts;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.PhoneMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.config.ServerUrls;
import sharedpreferences.SpUtils;
import stubs.ContentServer;
import stubs.StubServerApp;

/** Phone home: cached, bundled and served tabs, each tab kind on its page with its cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class HomeTabsTest {
    private static final String CLOSED = "http://127.0.0.1:9";

    @After
    public void serveAgain() {
        ServerUrls.cdnUrl = ContentServer.url();
    }

    @Test
    public void cachedTabsShowFirstThenEachServedKindShowsItsCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "tabs_data", "{\"errorCode\":0,\"result\":[{\"tabName\":\"c\",\"tabTitle\":\"缓存\","
                + "\"bannerType\":\"NONE\",\"tabSlot\":\"srv_cartoon\"}]}");
        ServerUrls.cdnUrl = CLOSED; // the tab request fails, so the cached tabs stay
        ActivityController<PhoneMainActivity> controller = Robolectric.buildActivity(PhoneMainActivity.class).setup();
        assertTrue(page(controller.get(), 0, "缓存") instanceof NonePicFragment);

        ServerUrls.cdnUrl = ContentServer.url();
        controller.recreate(); // the restored home shows the cache again, then the stand-in's tabs
        Class<?>[] kinds = {LargePicFragment.class, SmallPicFragment.class, NonePicFragment.class, TopSingleFragment.class};
        String[] cards = {"热播儿歌", "热播儿歌", "精选专辑", "英语启蒙"};
        page(controller.get(), 0, "英语");
        for (int i = 0; i < kinds.length; i++) {
            Fragment page = page(controller.get(), i, cards[i]);
            assertTrue(i + ": " + page + texts(page.getView()), kinds[i].isInstance(page) && texts(page.getView()).contains(cards[i]));
        }
    }

    @Test
    public void withNothingCachedTheBundledTabsAndCardsShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "tabs_data", "");
        SpUtils.put(app, "tabs_tuijian_data", "");
        ServerUrls.cdnUrl = CLOSED;
        PhoneMainActivity main = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        Fragment page = page(main, 0, "热门儿歌"); // a row of the bundled recommend page
        assertTrue(texts(main.getWindow().getDecorView()).toString(), texts(main.getWindow().getDecorView()).contains("故事"));
        assertTrue(page instanceof LargePicFragment && texts(page.getView()).contains("热门儿歌"));
    }

    /** Shows page i of the home pager and waits (bounded) until it or the tab strip shows text; returns the page. */
    private static Fragment page(PhoneMainActivity main, int i, String text) throws InterruptedException {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        Fragment current = null;
        for (int n = 0; n < 300; n++) {
            ViewPager pager = home.getView().findViewById(R.id.viewpager_main);
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > i && pager.getCurrentItem() != i) {
                pager.setCurrentItem(i, false);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f.isResumed()) {
                    current = f;
                }
            }
            if (pager.getCurrentItem() == i && current != null && (texts(current.getView()).contains(text)
                    || texts(home.getView().findViewById(R.id.tab_main_tablayout)).contains(text))) {
                break;
            }
            Thread.sleep(20);
        }
        return current;
    }
}
