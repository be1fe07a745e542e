/*
 * Static JSON helpers: bean conversion goes through one shared Gson, and loose objects are parsed
 * into JsonObject.
 */
package lib.json.core;

import com.google.gson.Gson;

/**
 * Gson for beans, JsonObject for reading loose JSON objects. No method throws a checked exception.
 */
public class JsonUtils {
    /**
     * A single Gson is reused for every call. Gson instances can be shared across threads.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Throws IllegalArgumentException when the text is not a JSON object.
     */
    public static JsonObject parseObject(String json) {
        return new JsonObject(json);
    }
}
