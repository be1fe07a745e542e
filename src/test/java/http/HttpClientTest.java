package http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    static class Bean {
        String name;
        int n;
    }

    private HttpServer server;
    private String base;
    private final Object[] result = new Object[2];

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // /echo answers with the request body; /status/N answers code N with an empty body;
        // /slow answers after a second.
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] out = readAll(exchange.getRequestBody());
            if (path.equals("/hello")) out = "hi there".getBytes(StandardCharsets.UTF_8);
            if (path.equals("/slow")) sleep(1000);
            int code = path.startsWith("/status/") ? Integer.parseInt(path.substring(8)) : 200;
            exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    private <T> HttpClient.Callback<T> callback() {
        result[0] = null;
        result[1] = null;
        return (response, code, msg) -> {
            result[0] = response;
            result[1] = code;
        };
    }

    /** Runs the main looper until the callback has been called. */
    private void await() {
        for (int i = 0; i < 500 && result[1] == null; i++) {
            sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void getAndPostJsonDeliverParsedAnswer() {
        HttpClient.get(this, base + "/hello", callback());
        await();
        assertEquals(0, result[1]);
        assertEquals("hi there", result[0]);

        Bean bean = new Bean();
        bean.name = "kid";
        bean.n = 7;
        HttpClient.postJson(this, base + "/echo", bean, callback(), new TypeToken<Bean>() {
        });
        await();
        assertEquals(0, result[1]);
        assertEquals("kid", ((Bean) result[0]).name);
        assertEquals(7, ((Bean) result[0]).n);
    }

    @Test
    public void emptyFailedOrCancelledAnswerGivesMinus4() {
        String[] urls = {base + "/status/200", base + "/status/500", base + "/echo",
                "http://127.0.0.1:1/none"};
        for (String url : urls) {
            // /echo with an unparsable body: the bean type can't be read from "[1"
            HttpClient.post(this, url, "[1", callback(), new TypeToken<Bean>() {
            });
            await();
            assertEquals(url, -4, result[1]);
            assertNull(result[0]);
        }

        Object tag = new Object();
        HttpClient.get(tag, base + "/slow", callback());
        sleep(100);
        HttpClient.cancel(tag);
        await();
        assertEquals(-4, result[1]);
    }
}
