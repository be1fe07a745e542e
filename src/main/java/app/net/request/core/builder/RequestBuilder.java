/*
 * Collects a url and a tag, builds an OkHttp request through the overridable newRequest, and wraps
 * it in a RequestCall that queues it on RequestFactory's shared client. Responses are checked and
 * parsed on OkHttp's thread, and the result or failure is posted to the main looper for a
 * BaseCallback. Subclasses change only the method and body, by overriding newRequest.
 */
package app.net.request.core.builder;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import app.net.request.core.RequestFactory;
import app.net.request.core.callback.BaseCallback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds a GET request; build() gives a call that is queued on the shared OkHttpClient.
 */
public class RequestBuilder {
    protected String url;
    protected Object tag;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    protected Request.Builder newRequest() {
        // The tag is put on the request so that RequestFactory.cancel can match it later; url must
        // be set before build() is called.
        return new Request.Builder().url(url).tag(tag).get();
    }

    public RequestCall build() {
        return new RequestCall(newRequest().build());
    }

    /**
     * One request ready to send. parseResponse reads the answer on OkHttp's thread; onResult with
     * its value, or onFailure for a network error, a non-2xx answer or an exception from
     * parseResponse, then runs on the main thread.
     */
    public static class RequestCall {
        /**
         * Made lazily on the first delivery and shared by all calls. Looper.getMainLooper ties it
         * to the main thread whichever thread creates it.
         */
        private static Handler mainHandler;
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        private static synchronized Handler mainHandler() {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }

        public <T> void enqueue(final BaseCallback<T> callback) {
            // Every callback method receives this id, and it is always 0.
            final int id = 0;
            RequestFactory.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A non-2xx answer becomes an IOException that holds the status, for
                        // example "response code 404". It goes to onFailure without calling
                        // parseResponse.
                        if (!response.isSuccessful()) {
                            fail(call, new IOException("response code " + response.code()));
                            return;
                        }
                        // Parsing runs here on OkHttp's thread, so parseResponse may block while
                        // it reads the body; only its result is passed to the main thread.
                        final T result = callback.parseResponse(response, id);
                        mainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResult(result, id);
                            }
                        });
                    } catch (Exception e) {
                        // An exception thrown by parseResponse reaches the caller as onFailure,
                        // not as a crash on the network thread.
                        fail(call, e);
                    } finally {
                        // The response is closed on every path, including the early non-2xx
                        // return, so a parsed result must not depend on reading the body later.
                        response.close();
                    }
                }

                // Failures are posted to the main thread just like results, so the callback's
                // methods run there either way.
                private void fail(final Call call, final Exception e) {
                    mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(call, e, id);
                        }
                    });
                }
            });
        }
    }
}
