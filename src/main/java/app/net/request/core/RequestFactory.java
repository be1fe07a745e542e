/*
 * Keeps one lazily made singleton that holds the OkHttpClient every RequestCall sends through, and
 * creates GET or POST builders. setOkHttpClient should run before the first request; otherwise
 * getHttpClient makes a plain client. cancel looks for tagged calls in that same client's
 * dispatcher.
 */
package app.net.request.core;

import app.net.request.core.builder.JsonRequestBody;
import app.net.request.core.builder.RequestBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient the app shares (set by App at start) and hands out request
 * builders that send through it.
 */
public class RequestFactory {
    private static RequestFactory instance;
    private OkHttpClient httpClient;

    public static synchronized RequestFactory getInstance() {
        if (instance == null) {
            instance = new RequestFactory();
        }
        return instance;
    }

    public static void setOkHttpClient(OkHttpClient client) {
        // Replaces the client only for calls made afterwards. Calls already queued stay on the old
        // client's dispatcher, which cancel no longer searches.
        getInstance().httpClient = client;
    }

    /**
     * A default client is made when App has not set one.
     */
    public synchronized OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /** A GET request builder. */
    public static RequestBuilder getRequest() {
        return new RequestBuilder();
    }

    /** A POST request builder with a text body. */
    public static JsonRequestBody postRequest() {
        return new JsonRequestBody();
    }

    /**
     * Cancels every queued or running call whose request carries this tag.
     */
    public void cancel(Object tag) {
        // A null tag returns at once, since tag.equals below would throw on null.
        if (tag == null) {
            return;
        }
        // Both lists are scanned because a call moves from queued to running once the dispatcher
        // starts it. Matching uses equals, so equal tags are cancelled too, not only the same
        // object.
        for (Call call : getHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
