/*
 * Checks that an online config update replaces both the in-memory config and its saved file only
 * on an HTTP 200 with a usable body. A local HttpServer on a free port answers with the code and
 * body held in the code and answer fields, and records the requested path. The test seeds the
 * saved file, points ServerUrls.apiUrl at the server, clears the ConfigManager singleton and then
 * calls update three times. The three answers are a 200 with a bare body, a 500 with a full body
 * and a 200 with a full body.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConfigManagerTest {
    private static final String BUNDLED = "{\"ad\":{},\"fea\":{\"k\":\"bundled\"}}";
    private static final String GOOD = "{\"ad\":{\"x\":1},\"fea\":{\"k\":\"online\"}}";
    /**
     * Volatile because the server's handler thread reads code and answer and writes path, while
     * the test thread does the opposite.
     */
    private volatile int code;
    private volatile String answer;
    private volatile String path;
    private String outcome;

    private void update(ConfigManager cm, Context ctx, int code, String answer) throws Exception {
        this.code = code;
        this.answer = answer;
        outcome = null;
        cm.updateOnlineConfig(ctx, new ConfigManager.ConfigListener() {
            public void onSuccess() { outcome = "ok"; }
            public void onFailure() { outcome = "fail"; }
        });
        // Polls for at most 500 × 10 ms (5 s of real time), idling the main looper so the listener
        // callback can be delivered once the HTTP thread finishes.
        for (int i = 0; i < 500 && outcome == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the next update is allowed once the five-minute window has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
    }

    @Test
    public void goodConfigIsStoredAndBadAnswerKeepsBundledOne() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            String pkg = ctx.getPackageName();
            // the copy of the bundled asset that getInstance loads (copyAsset keeps an existing copy)
            File saved = new File(ctx.getFilesDir(), pkg + ".config.json");
            Files.write(saved.toPath(), BUNDLED.getBytes(StandardCharsets.UTF_8));
            ServerUrls.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/cfg";
            // The suffix ends up inside the requested file name, as the path assertion below
            // shows.
            ConfigManager.setConfigSuffix("v101");
            // a ConfigManager left by an earlier test in this JVM would keep its state
            Field f = ConfigManager.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
            ConfigManager cm = ConfigManager.getInstance(ctx);
            assertEquals("bundled", cm.getString("k"));

            update(cm, ctx, 200, "{\"ad\":{}}");
            // The path is the apiUrl path, then the package name, then the package name plus
            // ".config" plus the suffix plus ".json".
            assertEquals("/cfg/" + pkg + "/" + pkg + ".configv101.json", path);
            assertEquals("ok", outcome);
            // A 500 carrying an otherwise good body must be rejected, leaving the in-memory value
            // and the file bytes unchanged.
            update(cm, ctx, 500, GOOD);
            assertEquals("fail", outcome);
            assertEquals("bundled", cm.getString("k"));
            assertEquals(BUNDLED, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

            // Only this 200 with a full body changes both the in-memory value and the file, which
            // must then hold the server's text byte for byte.
            update(cm, ctx, 200, GOOD);
            assertEquals("ok", outcome);
            assertEquals("online", cm.getString("k"));
            assertNotNull(cm.getAdConfig());
            assertEquals(GOOD, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        } finally {
            server.stop(0);
        }
    }
}
