/*
 * Runs PhoneMainActivity against ContentServer to check where the home tabs come from (saved
 * tabs_data, the bundled data when nothing is saved, or the served answer) and which page fragment
 * each tab's bannerType gets. Tests point the static, shared ServerUrls.cdnUrl at CLOSED, at a
 * ListsServer or at their own HttpServer, and serveAgain sets it back to ContentServer after each
 * one. cacheTabs writes the saved tab list; page flips the home ViewPager and runs the main looper
 * until the wanted text shows, so every check waits for asynchronous loading.
 */
package com.bridador.cn.bridador.a.fragment;

import static com.bridador.cn.bridador.a.ListsServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.activity.PhoneMainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import app.config.ServerUrls;
import sharedpreferences.SpUtils;
import stubs.ContentServer;
import stubs.StubServerApp;

/** Phone home: cached, bundled and served tabs, each tab kind on its page with its cards. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class)
public class HomeTabsTest {
    /**
     * Base URL used wherever a request has to fail.
     */
    private static final String CLOSED = "http://127.0.0.1:9";
    /**
     * A successful feature page with no items, given to ListsServer so that a retry succeeds.
     */
    private static final String EMPTY_PAGE = "{\"errorCode\":0,\"result\":{\"top_items\":[],\"more_items\":[]}}";

    @After
    public void serveAgain() {
        ServerUrls.cdnUrl = ContentServer.url();
    }

    @Test
    public void cachedTabsShowFirstThenEachServedKindShowsItsCards() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One saved tab with bannerType NONE and slot srv_cartoon, expected on a NonePicFragment.
        SpUtils.put(app, "tabs_data", "{\"errorCode\":0,\"result\":[{\"tabName\":\"c\",\"tabTitle\":\"缓存\","
                + "\"bannerType\":\"NONE\",\"tabSlot\":\"srv_cartoon\"}]}");
        ServerUrls.cdnUrl = CLOSED; // the tab request fails, so the cached tabs stay
        ActivityController<PhoneMainActivity> controller = Robolectric.buildActivity(PhoneMainActivity.class).setup();
        assertTrue(page(controller.get(), 0, "缓存") instanceof NonePicFragment);

        ServerUrls.cdnUrl = ContentServer.url();
        controller.recreate(); // the restored home shows the cache again, then the stand-in's tabs
        // Expected fragment class and a card title for the served pages 0 to 3, matched by index:
        // page 0 is a LargePicFragment with 热播儿歌, page 3 a TopSingleFragment with 英语启蒙.
        Class<?>[] kinds = {LargePicFragment.class, SmallPicFragment.class, NonePicFragment.class, TopSingleFragment.class};
        String[] cards = {"热播儿歌", "热播儿歌", "精选专辑", "英语启蒙"};
        // Waits until the served tabs show, with 英语 in the tab strip, before walking the pages.
        page(controller.get(), 0, "英语");
        for (int i = 0; i < kinds.length; i++) {
            Fragment page = page(controller.get(), i, cards[i]);
            // The failure message carries the page index, the page and its texts.
            assertTrue(i + ": " + page + texts(page.getView()), kinds[i].isInstance(page) && texts(page.getView()).contains(cards[i]));
        }
    }

    @Test
    public void withNothingCachedTheBundledTabsAndCardsShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With both saved values empty and the tab request failing, only the bundled data is left
        // to show.
        SpUtils.put(app, "tabs_data", "");
        SpUtils.put(app, "tabs_tuijian_data", "");
        ServerUrls.cdnUrl = CLOSED;
        PhoneMainActivity main = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        Fragment page = page(main, 0, "热门儿歌"); // a row of the bundled recommend page
        // 故事 must appear somewhere in the window; the message lists all shown texts.
        assertTrue(texts(main.getWindow().getDecorView()).toString(), texts(main.getWindow().getDecorView()).contains("故事"));
        assertTrue(page instanceof LargePicFragment && texts(page.getView()).contains("热门儿歌"));
    }

    @Test
    public void aFailedFirstLoadShowsRetryWhichLoadsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two saved tabs: a LARGE page on slot l and a SMALL page on slot s.
        cacheTabs("LARGE", "l", "SMALL", "s");
        // nothing cached for the large page: no saved answer, and the bundled page can't be copied out
        SpUtils.put(app, "tabs_tuijian_data", "");
        new File(app.getCacheDir(), app.getPackageName() + ".home.json").mkdirs();
        try (ListsServer server = new ListsServer()) { // answers nothing yet, so each page's request fails
            PhoneMainActivity main = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
            String[] slots = {"l", "s"};
            for (int i = 0; i < slots.length; i++) {
                // Waits for page i to show the failure text with its retry.
                Fragment page = page(main, i, "加载失败，点击重试");
                assertTrue(i + ": " + texts(page.getView()), texts(page.getView()).contains("加载失败，点击重试"));
                // For i = 0 the path is /api/v1/feature/l.json.
                String path = "/api/v1/feature/" + slots[i] + ".json";
                server.answers.put(path, EMPTY_PAGE);
                // Clearing the recorded requests first means the check below proves the retry tap
                // itself sent the request.
                server.requests.clear();
                ListsServer.tap(page.getView().findViewById(R.id.retry));
                // The tips view turning GONE marks the page as loaded after the retry.
                ListsServer.idleUntil(() -> page.getView().findViewById(R.id.tips).getVisibility() == View.GONE);
                assertTrue(i + ": " + texts(page.getView()), server.requests.containsKey(path)
                        && page.getView().findViewById(R.id.tips).getVisibility() == View.GONE);
            }
        }
    }

    @Test
    public void aRefreshDuringTheFirstLoadStartsNoSecondRequest() throws Exception {
        // A NONE page on slot n and a SMALL page on slot s.
        cacheTabs("NONE", "n", "SMALL", "s");
        // a server that counts the requests by path and answers none, so each first load stays in flight
        Map<String, Integer> asked = new ConcurrentHashMap<>();
        CountDownLatch end = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool gives each held request its own thread, so both pages' requests reach the
        // handler even while the first is blocked.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            // Counts requests per path: the first makes 1, a second request for the same path
            // would make 2.
            asked.merge(ex.getRequestURI().getPath(), 1, Integer::sum);
            try {
                // Holds every exchange open until end counts down in the finally block, so both
                // first loads stay in flight.
                end.await();
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        server.start();
        // Port 0 above lets the system pick a free port; the base URL uses the port actually
        // bound.
        ServerUrls.cdnUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            PhoneMainActivity main = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
            Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
            // Waits until both pages have sent their first request.
            ListsServer.idleUntil(() -> asked.containsKey("/api/v1/feature/n.json") && asked.containsKey("/api/v1/feature/s.json"));
            for (Fragment page : home.getChildFragmentManager().getFragments()) { // as the age change refreshes them
                ((SmartRefreshLayout) page.getView().findViewById(page instanceof NonePicFragment ? R.id.refresh : R.id.hear_refresh)).autoRefresh();
            }
            // Gives any second request 1.5 s to arrive while the looper keeps running.
            long until = System.currentTimeMillis() + 1500;
            ListsServer.idleUntil(() -> System.currentTimeMillis() > until);
            // [1, 1] means one request per path; a second request would show 2 and a missing one
            // null.
            assertEquals("[1, 1]", "[" + asked.get("/api/v1/feature/n.json") + ", " + asked.get("/api/v1/feature/s.json") + "]");
        } finally {
            // Releasing the latch lets the held handler threads close their exchanges before the
            // server stops.
            end.countDown();
            server.stop(0);
        }
    }

    @Test
    public void aFeatureHeaderBelowTheFirstRowShowsWithItsPage() throws Exception {
        cacheTabs("TOP_SINGLE", "t");
        try (ListsServer server = new ListsServer()) {
            // The only top item is a BIG video, and a HEADER of viewType HOME_FEATURE comes first
            // in more_items, ahead of the SQUARE card 卡片. The JSON is written with single quotes
            // that are swapped for double quotes afterwards, and each viewParams value is JSON
            // held inside a string.
            server.answers.put("/api/v1/feature/t.json", ("{'errorCode':0,'result':{'top_items':[{'contentType':'VIDEO',"
                    + "'viewType':'BIG','viewParams':'{\\\"focusRatio\\\":5}','data':{}}],'more_items':[{'contentType':'HEADER','viewType':"
                    + "'HOME_FEATURE','viewParams':'{}'},{'contentType':'VIDEO','viewType':'SQUARE','title':'卡片',"
                    + "'viewParams':'{}','data':{'items':[]}}]}}").replace('\'', '"'));
            PhoneMainActivity main = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
            // The card placed after the header must show on the page.
            Fragment page = page(main, 0, "卡片");
            assertTrue(texts(page.getView()).toString(), texts(page.getView()).contains("卡片"));
        }
    }

    /** Caches home tabs given as kind, slot pairs, so the home shows them while the tab request fails. */
    private static void cacheTabs(String... kindSlot) {
        StringBuilder tabs = new StringBuilder();
        // Reads the arguments two at a time, and the slot fills tabName, tabTitle and tabSlot. For
        // example, cacheTabs("LARGE", "l") saves
        // {"errorCode":0,"result":[{"tabName":"l","tabTitle":"l","bannerType":"LARGE","tabSlot":"l"}]}.
        // An odd number of arguments would read past the end of the array.
        for (int i = 0; i < kindSlot.length; i += 2) {
            // A comma goes before every tab but the first.
            tabs.append(i == 0 ? "" : ",").append("{\"tabName\":\"").append(kindSlot[i + 1]).append("\",\"tabTitle\":\"")
                    .append(kindSlot[i + 1]).append("\",\"bannerType\":\"").append(kindSlot[i]).append("\",\"tabSlot\":\"")
                    .append(kindSlot[i + 1]).append("\"}");
        }
        SpUtils.put(RuntimeEnvironment.getApplication(), "tabs_data", "{\"errorCode\":0,\"result\":[" + tabs + "]}");
    }

    /** Shows page i of the home pager and waits (bounded) until it or the tab strip shows text; returns the page. */
    private static Fragment page(PhoneMainActivity main, int i, String text) throws InterruptedException {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        Fragment current = null;
        // At most 300 rounds of 20 ms looper time plus a 20 ms sleep, roughly 12 s of wall time;
        // on timeout the last resumed page is returned so the caller's assert reports it.
        for (int n = 0; n < 300; n++) {
            ViewPager pager = home.getView().findViewById(R.id.viewpager_main);
            // Flips only once the adapter has a page i, since before the tabs load the count can
            // be smaller.
            if (pager.getAdapter() != null && pager.getAdapter().getCount() > i && pager.getCurrentItem() != i) {
                pager.setCurrentItem(i, false);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The resumed child is taken as the page in view; if several are resumed, the last in
            // list order wins.
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                if (f.isResumed()) {
                    current = f;
                }
            }
            // The text may be a tab title rather than page content, so a match in the tab strip
            // also ends the wait.
            if (pager.getCurrentItem() == i && current != null && (texts(current.getView()).contains(text)
                    || texts(home.getView().findViewById(R.id.tab_main_tablayout)).contains(text))) {
                break;
            }
            // The sleep gives background network threads real time to progress between looper
            // runs.
            Thread.sleep(20);
        }
        return current;
    }
}
