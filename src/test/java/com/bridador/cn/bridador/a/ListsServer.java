/*
 * A test helper for the list screens that pairs a loopback HTTP server with static helpers for
 * driving Robolectric screens. The constructor starts the server and points both ServerUrls fields
 * at it, so create it after initApp and before opening a screen. close stops the server but leaves
 * ServerUrls pointing at the dead port. Tests fill answers before a request is made and read
 * requests afterwards. The handler runs on the server's own thread in real time while the main
 * looper runs on fake time, which is why idleUntil sleeps and idles in turns.
 */
package com.bridador.cn.bridador.a;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.data.CategoryBean;
import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.a.data.VideoDownloadManager;
import com.bridador.cn.bridador.config.AppConfig;
import com.garsavik.db.DBConfig;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import app.config.ServerUrls;
import app.core.AppContext;
import app.util.DeviceUtil;

/** Content server on 127.0.0.1 for the list screens' tests: answers each path with its JSON, other paths with 404. */
public class ListsServer implements AutoCloseable {
    /**
     * Keyed by request path. Concurrent maps because the handler thread and the test thread both
     * use them.
     */
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    /**
     * The last request body seen for each path. A repeated request overwrites the earlier one.
     */
    public final Map<String, String> requests = new ConcurrentHashMap<>();
    /** Delay before each answer, so a test can see the loading state first. */
    public volatile long delayMs;
    private final HttpServer server;

    /** What App.onCreate sets up that the screens need: the context and a fresh download/record DB. */
    public static void initApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppConfig.isPad = DeviceUtil.isLargeScreen(app);
        // Clears DBConfig's static application and session by reflection, first closing an open
        // session's database. Without this, DBConfig.init would keep the previous test's database.
        for (String name : new String[]{"application", "mDaoSession"}) {
            Field f = DBConfig.class.getDeclaredField(name);
            f.setAccessible(true);
            if (f.get(null) instanceof org.greenrobot.greendao.AbstractDaoSession) {
                ((org.greenrobot.greendao.AbstractDaoSession) f.get(null)).getDatabase().close();
            }
            f.set(null, null);
        }
        DBConfig.init(app, "cnbabytiger_zh.db", false);
    }

    public ListsServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The body is read before the delay, so requests is filled even while the answer is
            // still waiting.
            requests.put(path, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            String body = answers.get(path);
            try {
                // Sleeps on the server thread, not the main looper, so the screen stays in its
                // loading state during this time.
                Thread.sleep(delayMs);
            } catch (InterruptedException ignored) {
            }
            byte[] out = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // Unknown paths get 404. An empty body is sent with length -1, which HttpServer takes
            // as "no response body". This also applies to a registered empty string, which still
            // gets 200.
            ex.sendResponseHeaders(body == null ? 404 : 200, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        ServerUrls.cdnUrl = ServerUrls.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns -1 at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the main looper until done holds (or 5 s pass). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 250 × 20 ms, which is about 5 s of real time. On timeout it returns silently, so
        // the caller must assert the outcome itself.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs whatever was posted after the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Video 1 of album, cached through the app's download manager from this server. */
    public void download(CategoryBean.ResultBean album) throws InterruptedException {
        // The answer is registered before the download starts, so the server returns 200 with this
        // body.
        answers.put("/1.mp4", "video bytes");
        VideoBean video = new VideoBean();
        video.setVid(1);
        video.setUrl(ServerUrls.cdnUrl + "/1.mp4");
        VideoDownloadManager.getInstance().addDownloadCategoryVideo("new_watch", album, video, null);
        // Waits until the manager reports status 5 for the video, or until idleUntil gives up.
        idleUntil(() -> VideoDownloadManager.getInstance().getVideoDownloadStatus(video) == 5);
    }

    /** Opens the screen cls with the extras, as the app starts it. */
    public static <T extends Activity> T open(Class<T> cls, Intent extras) {
        // setClass modifies the caller's Intent. setup runs the create, start and resume steps
        // before the activity is returned.
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The list with this id (an EasyRecyclerView holds its RecyclerView as first child). */
    public static RecyclerView list(Activity a, int id) {
        View v = a.findViewById(id);
        return (RecyclerView) (v instanceof RecyclerView ? v : ((ViewGroup) v).getChildAt(0));
    }

    /** The row at position of the list with this id, laid out on a 1080x4000 screen. */
    public static View row(Activity a, int id, int position) {
        RecyclerView list = list(a, id);
        list.scrollToPosition(position);
        // Exact 1080x4000 measure and layout binds the rows. The wanted position must fall inside
        // that area, or no view holder exists for it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger tap at v's centre, dispatched on its window's decor view as the screen gets it. */
    public static void tap(View v) {
        int[] at = new int[2];
        // Window coordinates are used because the events go to the root view, which hit-tests them
        // down to v.
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event's time is 50 ms after the down event's, so the gesture is a tap rather than
        // a long press.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click is posted to the main looper rather than run inside dispatchTouchEvent, so
        // idling is needed before the test sees its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews in view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also requires every ancestor to be visible, so TextViews under a hidden group
        // are skipped even though the recursion still visits them.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth-first in child order, so the list follows the on-screen tree order of the views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
