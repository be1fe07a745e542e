/*
 * OkHttp interceptor that sends the same request again while the response is not successful. It
 * makes up to maxRetry extra attempts, so at most maxRetry + 1 calls go out, and it returns the
 * last response. An IOException from proceed leaves intercept at once and is not retried.
 */
package http;

import java.io.IOException;

import app.util.log.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {

    /**
     * The field is public and read on every intercept, so a change affects later requests.
     */
    public int maxRetry;

    public RetryInterceptor(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        int retryCount = 0;
        Request request = chain.request();
        Response response = chain.proceed(request);
        Logger.d("OkHttpRetryInterceptor","重试" + " successful:" + response.isSuccessful() + ",retryNum:"
                + retryCount + ",maxRetry:" + maxRetry);
        while (!response.isSuccessful() && retryCount < maxRetry) {
            retryCount++;
            Logger.d("OkHttpRetryInterceptor","重试 失败" + " retryNum=" + retryCount);

            // Each discarded response is closed before the next attempt, so its body and
            // connection are released.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
