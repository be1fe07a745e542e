/*
 * Exercises the album list screens against ContentServer while recording every request the app
 * sends. setUp wraps the app's OkHttpClient from RequestFactory with an interceptor that logs each
 * request's path, query and body into sent, and tearDown puts the original client back. Tests open
 * a screen with ListsServer.open and wait with waitFor while the server answers on other threads.
 * They fake pull-to-refresh or load-more with drag, then check row counts and titles, and through
 * count and pages, how often and in what order requests went out.
 */
package com.bridador.cn.bridador.a.activity;

import static com.bridador.cn.bridador.a.ListsServer.list;
import static com.bridador.cn.bridador.a.ListsServer.open;
import static com.bridador.cn.bridador.a.ListsServer.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.ListsServer;
import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.data.SubscribeEvent;
import com.bridador.cn.bridador.monetize.BillingManagerTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import app.config.ServerUrls;
import app.net.request.core.RequestFactory;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okio.Buffer;
import stubs.ContentServer;
import stubs.StubServerApp;

/** The album lists' paging, getvideos.json and pid modes, with content from the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubServerApp.class, qualifiers = "w360dp-h1600dp")
public class AlbumListJobsTest {
    /** Each request the app sends: path?query body. */
    private final List<String> sent = new CopyOnWriteArrayList<>();
    /**
     * The client before wrapping, kept so tearDown can restore it for the tests that follow.
     */
    private OkHttpClient appClient;

    @Before
    public void setUp() throws Exception {
        ListsServer.initApp();
        BillingManagerTest.resetBilling(); // an unpaid user
        appClient = RequestFactory.getInstance().getHttpClient();
        // newBuilder keeps the original client's setup and only adds the logging interceptor.
        RequestFactory.setOkHttpClient(appClient.newBuilder().addInterceptor(chain -> {
            Request r = chain.request();
            Buffer body = new Buffer();
            // A request without a body logs an empty string after the space.
            if (r.body() != null) r.body().writeTo(body);
            // query() is null when the url has none, and string concatenation logs it as the text
            // null.
            sent.add(r.url().encodedPath() + "?" + r.url().query() + " " + body.readUtf8());
            return chain.proceed(r);
        }).build());
    }

    @After
    public void tearDown() {
        RequestFactory.setOkHttpClient(appClient);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times, 20 ms of real sleep plus 20 ms of looper time each, about five
        // seconds at most: the sleep lets network threads answer, the looper step runs what they
        // post. waitFor(() -> false) therefore always waits the whole span.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // footer/header close
    }

    private static int rows(Activity a) {
        return list(a, R.id.easyrecyclerview).getAdapter().getItemCount();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A finger drag on the refresh layout: down (dy > 0) refreshes, up (dy < 0) loads more. */
    private static void drag(Activity a, int dy) {
        View refresh = a.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // A refresh drag starts near the top (y 10) and a load-more drag near the bottom (y 3000)
        // of the tall h1600dp screen set in @Config.
        float y = dy > 0 ? 10 : 3000;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down, a first 40 px step in the drag's direction, the full dy move, then up at the same
        // place; for dy -1500 that is 3000, 2960, 1500, 1500.
        float[] ys = {y, y + Integer.signum(dy) * 40, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            // The four events are 50 ms apart, starting from the current uptime.
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0));
        }
    }

    private long count(String request) {
        // Substring match over the whole logged line, so a body fragment such as "p":1 counts as
        // well as a path.
        return sent.stream().filter(s -> s.contains(request)).count();
    }

    @Test
    public void categoryListRefreshReloadsPageOneAndShortPageMeansNoMoreData() throws Exception {
        Activity a = open(VideoAlbumListActivity.class, new Intent().putExtra("cateId", 1).putExtra("title", "儿歌"));
        waitFor(() -> list(a, R.id.easyrecyclerview).getAdapter() != null);
        assertEquals(4, rows(a)); // 11, 12, 111, 78: fewer than ps=1000
        assertEquals(View.VISIBLE, a.findViewById(R.id.load_text).getVisibility());
        drag(a, 1500);
        // Two page-1 requests are expected: the first load and the refresh.
        waitFor(() -> count("\"p\":1") == 2);
        assertEquals(sent.toString(), 2, count("/api/v1/bv/cate"));
        assertEquals(4, rows(a)); // replaced, not appended
        assertEquals("宝宝动画", text(row(a, R.id.easyrecyclerview, 1), R.id.video_title));
        // waitFor(() -> false) spends its whole span here, so a late load-more request would still
        // be counted.
        drag(a, -1500); // no more data: the pull asks nothing
        waitFor(() -> false);
        assertEquals(2, count("/api/v1/bv/cate"));
    }

    @Test
    public void freeListByCateIdShowsEvenVideosOfItsAlbumAndLoadsNextPage() throws Exception {
        // cateId "4" leads to album 78 in the getvideos.json request and to the siwei_donghua
        // title.
        Activity a = open(FreeAlbumListActivity.class, new Intent().putExtra("cateId", "4"));
        waitFor(() -> rows(a) > 0);
        assertEquals(a.getString(R.string.siwei_donghua), text(a.getWindow().getDecorView(), R.id.actionbar_title));
        assertTrue(sent.toString(), count("/cfg/1/getvideos.json?subcateid=78&p=1&ps=20") == 1);
        assertEquals(2, rows(a)); // 3 videos, trimmed to even
        assertEquals("找规律", text(row(a, R.id.easyrecyclerview, 1), R.id.video_name));

        Activity b = open(FreeAlbumListActivity.class, new Intent().putExtra("cateId", "3"));
        waitFor(() -> rows(b) > 0);
        assertEquals(a.getString(R.string.shizi_donghua), text(b.getWindow().getDecorView(), R.id.actionbar_title));
        assertEquals(4, rows(b));
        drag(b, -1500);
        // Load-more asks page 2 of album 111 with ps 20.
        waitFor(() -> count("subcateid=111&p=2&ps=20") == 1);
        assertEquals(sent.toString(), 1, count("subcateid=111&p=2&ps=20"));
        assertEquals(4, rows(b)); // page 2 of album 111 is empty
    }

    @Test
    public void memberListByPidShowsAlbumHeaderAndLocksPaidVideos() throws Exception {
        Activity a = open(SubscribeAlbumListActivity.class, new Intent().putExtra("subcateId", 13)
                .putExtra("pid", "p13").putExtra("contentType", "VIDEO_CATE"));
        RecyclerView list = list(a, R.id.list_content);
        waitFor(() -> list.getAdapter() != null);
        // Exactly one bypidV2 request must carry both the pid and the contentType from the intent.
        assertEquals(sent.toString(), 1, sent.stream().filter(s -> s.startsWith("/api/v1/feature/asset/bypidV2")
                && s.contains("\"pid\":\"p13\"") && s.contains("\"contentType\":\"VIDEO_CATE\"")).count());
        View page = a.getWindow().getDecorView();
        assertEquals("英语启蒙", text(page, R.id.video_name));
        assertEquals("英语启蒙，适合三到六岁的小朋友", text(page, R.id.video_intro));
        // The count text is the common string, the number 6 and the gather string joined.
        assertEquals(a.getString(R.string.common) + 6 + a.getString(R.string.gather), text(page, R.id.count));
        assertEquals(View.VISIBLE, page.findViewById(R.id.mark).getVisibility());
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(View.GONE, row(a, R.id.list_content, 1).findViewById(R.id.lock).getVisibility()); // free video
        assertEquals(View.VISIBLE, row(a, R.id.list_content, 2).findViewById(R.id.lock).getVisibility()); // paid video
        assertEquals("数字歌", text(row(a, R.id.list_content, 2), R.id.title));
    }

    @Test
    public void memberListAsksFailedPageAgainAndSubscribeReloadsPageOne() throws Exception {
        Activity a = open(SubscribeAlbumListActivity.class, new Intent().putExtra("subcateId", 13));
        RecyclerView list = list(a, R.id.list_content);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getItemCount());
        // Changing the static cdnUrl makes the next /api/v1/bv/video request fail; it is set back
        // to ContentServer.url() before the second drag.
        ServerUrls.cdnUrl = "http://127.0.0.1:9"; // page 2 fails
        drag(a, -1500);
        waitFor(() -> pages(13).size() == 2);
        ServerUrls.cdnUrl = ContentServer.url();
        drag(a, -1500);
        waitFor(() -> pages(13).size() == 3);
        assertEquals(List.of(1, 2, 2), pages(13)); // the failed page is asked for again
        EventBus.getDefault().post(new SubscribeEvent()); // e.g. a purchase: reload, not append
        waitFor(() -> pages(13).size() == 4);
        assertEquals(List.of(1, 2, 2, 1), pages(13));
        assertEquals(6, list(a, R.id.list_content).getAdapter().getItemCount());
    }

    /** The pages asked of /api/v1/bv/video for this album, in order. */
    private List<Integer> pages(int subcateId) {
        // Keeps the logged /api/v1/bv/video lines whose body has this subcateId followed by a
        // comma or brace, so 13 does not match 130. It then pulls the number after "p": from each;
        // a line holding "p":2 gives 2.
        return sent.stream().filter(s -> s.startsWith("/api/v1/bv/video?") && s.matches(".*\"subcateId\":" + subcateId + "[,}].*"))
                .map(s -> Integer.valueOf(s.replaceAll(".*\"p\":(\\d+).*", "$1"))).collect(Collectors.toList());
    }
}
