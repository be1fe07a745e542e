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
import java.util.List;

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

    private void download(VideoBean bean) throws Exception {
        result = null;
        VideoDownloadManager.getInstance().addDownloadVideo("song", bean, new DownloadListener() {
            public void onDownloading(DownloadTask task, long completed, long total, int percent) { }
            public void onError(DownloadTask task, int errorCode) { result = "error " + errorCode; }
            public void onPause(DownloadTask task, long completed, long total, int percent) { }
            public void onDownloadSuccess(DownloadTask task, String filePath) { result = filePath; }
            public void onCancel(DownloadTask task) { }
        });
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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
}
