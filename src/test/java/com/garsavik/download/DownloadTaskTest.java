package com.garsavik.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.core.AppContext;

import com.bridador.cn.bridador.a.data.VideoBean;
import com.bridador.cn.bridador.a.data.VideoDownloadManager;
import com.garsavik.db.DBConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadTaskTest {
    private final byte[] body = new byte[300 * 1024];
    private HttpServer server;
    private volatile String result;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        Field session = DBConfig.class.getDeclaredField("mDaoSession");
        session.setAccessible(true);
        session.set(null, null);
        DBConfig.application = null;
        DBConfig.init(app, "cnbabytiger_zh.db", false);
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/v.mp4");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream os = exchange.getResponseBody()) {
                if (found) os.write(body);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private VideoBean video(String path) {
        VideoBean bean = new VideoBean();
        bean.setTitle(path);
        bean.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/" + path);
        return bean;
    }

    private final DownloadListener listener = new DownloadListener() {
        public void onDownloading(DownloadTask task, long completed, long total, int percent) { }
        public void onError(DownloadTask task, int errorCode) { result = "error " + errorCode; }
        public void onPause(DownloadTask task, long completed, long total, int percent) { }
        public void onDownloadSuccess(DownloadTask task, String filePath) { result = filePath; }
        public void onCancel(DownloadTask task) { }
    };

    private void await() throws Exception {
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void download(VideoBean bean) throws Exception {
        result = null;
        VideoDownloadManager.getInstance().addDownloadVideo("song", bean, listener);
        await();
    }

    @Test
    public void downloadsToCompletionAndIsListed() throws Exception {
        VideoBean bean = video("v.mp4");
        download(bean);
        VideoDownloadManager manager = VideoDownloadManager.getInstance();
        assertEquals(manager.getFilePath(bean), result);
        assertArrayEquals(body, Files.readAllBytes(Paths.get(result)));
        assertEquals(5, manager.getVideoDownloadStatus(bean));
        assertEquals(100, manager.getDownloadPercentForKey(bean));
        List<VideoBean> listed = DownloadUtils.getDownloadListForCategory("song", VideoBean.class);
        assertEquals(1, listed.size());
        assertEquals(bean.getUrl(), listed.get(0).getUrl());
    }

    @Test
    public void failedDownloadReportsItsError() throws Exception {
        VideoBean bean = video("missing.mp4");
        download(bean);
        assertEquals("error 9", result);
        assertEquals(0, VideoDownloadManager.getInstance().getVideoDownloadStatus(bean));
    }

    @Test
    public void resumeAgainstAServerIgnoringTheRangeWritesTheFileFromTheStart() throws Exception {
        VideoBean bean = video("v.mp4"); // the server answers 200 with the whole body to any range
        DownloadEntity entity = VideoDownloadManager.getInstance().createDownloadEntity(bean);
        entity.setCompletedSize(1000L);
        entity.setTotalSize((long) body.length);
        Files.createDirectories(Paths.get(entity.getSaveDirPath()));
        Files.write(Paths.get(entity.getSaveDirPath() + entity.getFileName()), Arrays.copyOf(body, 1000));
        result = null;
        DownloadUtils.resumeDownload(entity, listener);
        await();
        assertEquals(VideoDownloadManager.getInstance().getFilePath(bean), result);
        assertArrayEquals(body, Files.readAllBytes(Paths.get(result)));
    }

    @Test
    public void resumeRightAfterPauseDownloadsTheFileOnce() throws Exception {
        CountDownLatch rest = new CountDownLatch(1);
        AtomicInteger requests = new AtomicInteger();
        server.createContext("/slow.mp4", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body, 0, body.length / 50);
                os.flush();
                rest.await();
                os.write(body, body.length / 50, body.length - body.length / 50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        VideoBean bean = video("slow.mp4");
        result = null;
        VideoDownloadManager.getInstance().addDownloadVideo("song", bean, listener);
        DownloadTask task = null;
        for (int i = 0; i < 500 && (task == null || task.getDownLoadPercent() == 0); i++) {
            Thread.sleep(10);
            task = DownloadManager.getInstance().getDownloadTask(bean.getUrl());
        }
        Thread.sleep(100); // the first part is written: the run now waits in its read for the rest
        VideoDownloadManager.getInstance().pauseDownloadVideo(bean);
        VideoDownloadManager.getInstance().resumeDownloadVideo(bean, listener);
        Thread.sleep(300);
        int whilePausedRunWaits = requests.get();
        rest.countDown(); // the paused run reads its next chunk, and leaves, only now
        await();
        assertEquals(1, whilePausedRunWaits);
        assertEquals(VideoDownloadManager.getInstance().getFilePath(bean), result);
        assertArrayEquals(body, Files.readAllBytes(Paths.get(result)));
        assertEquals(5, VideoDownloadManager.getInstance().getVideoDownloadStatus(bean));
    }
}
