/*
 * Wraps an org.json JSONObject and reads it through the opt accessors, so a missing key gives null
 * or a default instead of a checked JSONException. Construction from text is package-private
 * (reached through JsonUtils.parseObject), and nested objects are wrapped with the private
 * constructor.
 */
package lib.json.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object read through unchecked getters.
 */
public class JsonObject {
    private final JSONObject json;

    JsonObject(String text) {
        try {
            this.json = new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("not a JSON object: " + text, e);
        }
    }

    private JsonObject(JSONObject json) {
        this.json = json;
    }

    /**
     * Null when the key is absent or null; other values come back as text.
     */
    public String getString(String key) {
        // isNull is true both for an absent key and for JSON null, and optString turns numbers
        // into text. For example, 5 becomes "5".
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * Throws NumberFormatException when the key is absent or not a number.
     */
    public int getInt(String key) {
        Object value = json.opt(key);
        if (value instanceof Number) {
            // Non-integer numbers are truncated. For example, 2.9 gives 2.
            return ((Number) value).intValue();
        }
        // Text numbers are trimmed first, so " 42 " gives 42. An absent key gives opt null, which
        // String.valueOf turns into "null", and that makes parseInt throw.
        return Integer.parseInt(String.valueOf(value).trim());
    }

    public Object get(String key) {
        return json.opt(key);
    }

    public JsonObject getJsonObject(String key) {
        JSONObject child = json.optJSONObject(key);
        return child == null ? null : new JsonObject(child);
    }

    public Object remove(String key) {
        // Returns the removed value, or null when the key was not there.
        return json.remove(key);
    }
}
