/*
 * Sends GET requests or JSON POST requests through RequestFactory builders and enqueues them
 * asynchronously. Each request gets a ResponseCallback that keeps every input of the call. That
 * callback turns the body into the type captured by a TypeToken and reports to the caller's
 * Callback with code 0 and "success", or -4 and "server error". On a transport failure it reissues
 * the request through postWithRetry with retryCount raised by one until the count reaches
 * maxRetry. The tag given to each request is what cancel later uses.
 */
package http;

import android.text.TextUtils;

import app.util.log.Logger;

import com.google.gson.Gson;
import app.net.request.core.RequestFactory;
import app.net.request.core.builder.JsonRequestBody;
import app.net.request.core.builder.RequestBuilder;
import app.net.request.core.callback.BaseCallback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

public class HttpClient {

    // type 1 sends a GET request, any other type posts the JSON body
    private static synchronized <T> void executeWithRetry(short type, Object tag, String url, String json, int maxRetry, int retryCount, Callback<T> callback, TypeToken typeToken) {

        Logger.d("HTTP_REQUEST_URL:",url);

        RequestBuilder builder;
        if (type == 1) {
            builder = RequestFactory.getRequest();
        } else {
            Logger.json("HTTP_REQUEST_JSON:",json);
            JsonRequestBody jsonRequestBody = RequestFactory.postRequest();
            builder = jsonRequestBody;
            jsonRequestBody.mediaType(MediaType.parse("application/json; charset=utf-8"));
            jsonRequestBody.body(json);
        }
        builder.tag(tag);
        builder.url(url);
        // The callback keeps url, json and the retry counters so that onFailure can rebuild the
        // request without the caller.
        builder.build().enqueue(new ResponseCallback<>(maxRetry, retryCount, tag, url, json, callback, typeToken));
    }

    /**
     * With maxRetry 2 and retryCount 0, failures trigger resends at counts 1 and 2. At 2 the check
     * 2 < 2 fails and the error is reported, so there are at most three attempts.
     */
    public static <T> void postWithRetry(Object tag, String url, String json, int maxRetry, int retryCount, Callback<T> callback, TypeToken typeToken) {
        executeWithRetry((short) 2, tag, url, json, maxRetry, retryCount, callback, typeToken);
    }

    private static synchronized <T> void execute(short type, Object tag, String url, String json, Callback<T> callback, TypeToken typeToken) {

        Logger.d("HTTP_REQUEST_URL:",url);

        RequestBuilder builder;
        if (type == 1) {
            builder = RequestFactory.getRequest();
        } else {
            Logger.json("HTTP_REQUEST_JSON:",json);
            JsonRequestBody jsonRequestBody = RequestFactory.postRequest();
            builder = jsonRequestBody;
            jsonRequestBody.mediaType(MediaType.parse("application/json; charset=utf-8"));
            jsonRequestBody.body(json);
        }
        builder.tag(tag);
        builder.url(url);
        // Zero for both counters means the first failure goes straight to the caller.
        builder.build().enqueue(new ResponseCallback<>(0, 0, tag, url, json, callback, typeToken));
    }

    public static <T> void post(Object tag, String url, String json, final Callback<T> callback, TypeToken typeToken) {
        execute((short) 2, tag, url, json, callback, typeToken);
    }


    public static <T> void postJson(Object tag, String url, Object bean, final Callback<T> callback, TypeToken typeToken) {
        // A null bean returns without sending anything, so the callback is never called.
        if (bean == null) return;
        String json = new Gson().toJson(bean);
        post(tag, url, json, callback, typeToken);
    }

    public static void get(Object tag, String url, final Callback<String> callback) {
        // The anonymous subclass makes TypeToken capture String, so parseResponse hands back the
        // raw body text.
        getTyped(tag, url, callback, new TypeToken<String>() {
        });
    }

    public static <T> void getTyped(Object tag, String url, final Callback<T> callback, TypeToken typeToken) {
        execute((short) 1, tag, url, null, callback, typeToken);
    }

    /**
     * Cancelling goes through RequestFactory by the tag passed when the requests were built.
     */
    public static void cancel(Object tag) {
        RequestFactory.getInstance().cancel(tag);
    }

    public interface Callback<T> {
        /**
         * A null response always comes with code -4; a non-null one comes with 0.
         */
        void onComplete(T response, int code, String msg);
    }

    private static class ResponseCallback<T> extends BaseCallback<T> {

        private final int maxRetry;
        private final int retryCount;
        private final Object tag;
        private final String url;
        private final String json;
        private final Callback<T> callback;
        private final TypeToken typeToken;


        public ResponseCallback(int maxRetry, int retryCount, Object tag, String url, String json, Callback<T> callback, TypeToken typeToken) {
            super();
            this.maxRetry = maxRetry;
            this.retryCount = retryCount;
            this.tag = tag;
            this.url = url;
            this.json = json;
            this.callback = callback;
            this.typeToken = typeToken;
        }

        @Override
        public T parseResponse(Response response, int id) throws Exception {
            // The body can be read only once, so its text is kept here.
            String body = response.body().string();
            // An empty body yields a null result, which onResult reports as -4.
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            Logger.json("HTTP_RES:",body == null ? "response is Null" : body);
            // Without a type token nothing is parsed, and the result is null.
            if (typeToken == null) return null;

            body.trim();
            try {
                // Only the plain String class matches; parameterised types always go through
                // Gson.
                if (typeToken.getType() instanceof Class
                        && ((Class) typeToken.getType()).getSimpleName().equals("String")) {
                    return (T) body;
                } else {
                    return new Gson().fromJson(body, typeToken.getType());
                }
            } catch (Exception e) {
                // Parse errors are swallowed into null, so malformed JSON reaches the caller as
                // the same -4 "server error" as an empty body.
                return null;
            }
        }

        @Override
        public void onResult(T response, int id) {
            if (callback == null) {
                return;
            }
            // The code and message depend only on whether parsing produced a value, not on the
            // HTTP status.
            callback.onComplete(response, (response ==
                    null) ? -4 : 0, (response == null) ? "server error" : "success");
        }

        @Override
        public void onFailure(Call call, Exception e, int id) {
            // The error is logged on every failure, including the ones that are retried.
            Logger.d("HTTP_RES_ERROR:", e.getMessage());
            if (retryCount < maxRetry) {
                // every retry is sent again as a POST
                HttpClient.postWithRetry(tag, url, json, maxRetry, retryCount + 1, callback, typeToken);
            } else if (callback != null) {
                // The callback is only reached once the retries are used up; without a callback
                // the failure is only logged.
                callback.onComplete(null, -4, "server error");
            }
        }
    }
}
