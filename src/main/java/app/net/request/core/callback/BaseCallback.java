/*
 * The abstract receiver that a RequestCall drives: parseResponse runs off the main thread, then
 * onResult or onFailure runs on it.
 */
package app.net.request.core.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of a queued request on the main thread (see RequestBuilder.RequestCall).
 */
public abstract class BaseCallback<T> {

    /** Turns a successful response into the result handed to onResult. */
    public abstract T parseResponse(Response response, int id) throws Exception;

    public abstract void onResult(T response, int id);

    /**
     * e is the IOException for a network or status error, or whatever parseResponse threw.
     */
    public abstract void onFailure(Call call, Exception e, int id);
}
