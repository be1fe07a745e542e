package com.bridador.cn.bridador.a.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.config.ConfigManager;
import app.config.ServerUrls;
import app.core.AppContext;
import sharedpreferences.SpUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.StartApp.class)
public class AppStartTest {

    /** The app with its config server on this machine, answering a good config. */
    public static class StartApp extends App {
        @Override
        public void onCreate() {
            try {
                // a ConfigManager left by an earlier test in this JVM would skip the request
                Field f = ConfigManager.class.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.onCreate();
        }

        @Override
        protected void setServerUrls() {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", exchange -> {
                    byte[] out = "{\"ad\":{},\"fea\":{}}".getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, out.length);
                    exchange.getResponseBody().write(out);
                    exchange.close();
                });
                server.start();
                ServerUrls.cdnUrl = ServerUrls.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static Bundle event(String name) {
        synchronized (FirebaseAnalytics.events) {
            for (Object[] e : FirebaseAnalytics.events) {
                if (name.equals(e[0])) return e[1] == null ? new Bundle() : (Bundle) e[1];
            }
        }
        return null;
    }

    @Test
    public void startInitsSdksAndLogsConfigRequest() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app, AppContext.application);
        assertEquals("google", FirebaseAnalytics.userProperties.get("btchannel"));
        assertTrue(event("AppFirstOpen") != null);
        assertEquals(false, SpUtils.get(app, "is_app_first_open", true));
        assertTrue((long) SpUtils.get(app, "user_install_time", 0L) > 0);

        for (int i = 0; i < 500 && event("ReqTime") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("r0", event("ReqTime").getString("reqCode"));
    }
}
