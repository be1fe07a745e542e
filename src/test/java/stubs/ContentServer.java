package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/** Starts the content-server stand-in (stubs/content-server/server.py) once for the test run. */
public final class ContentServer {
    private static String url;

    private ContentServer() {
    }

    /** The server's base URL, http://127.0.0.1:PORT; starts it on first use. */
    public static synchronized String url() {
        if (url == null) {
            try {
                File script = new File("stubs/content-server/server.py");
                final Process process = new ProcessBuilder("python3", script.getAbsolutePath(), "--port", "0")
                        .redirectErrorStream(true).start();
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                String line = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8")).readLine();
                if (line == null || !line.contains("http://")) {
                    throw new IllegalStateException("content server did not start: " + line);
                }
                url = line.substring(line.indexOf("http://")).trim();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return url;
    }
}
