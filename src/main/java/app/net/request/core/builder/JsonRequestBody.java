/*
 * Turns the GET builder into a POST with a text body. url() and tag() return RequestBuilder, so
 * mediaType and body must be chained before them.
 */
package app.net.request.core.builder;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Builds a POST request whose body is the given text (JSON) of the given media type.
 */
public class JsonRequestBody extends RequestBuilder {
    private MediaType mediaType;
    private String body;

    public JsonRequestBody mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public JsonRequestBody body(String body) {
        this.body = body;
        return this;
    }

    @Override
    protected Request.Builder newRequest() {
        // A null body is sent as an empty string; mediaType is passed on as set, null included.
        return super.newRequest().post(RequestBody.create(body == null ? "" : body, mediaType));
    }
}
