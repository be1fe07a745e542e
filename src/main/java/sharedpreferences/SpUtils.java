/*
 * Reads and writes single values in the private "sp_data" preferences file. The runtime class name
 * of the default or value picks the typed getter or putter. Only String, Integer, Boolean, Float
 * and Long are accepted; any other type throws IllegalArgumentException.
 */
package sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContext;

public class SpUtils {

    public static Object get(Context context, String key, Object defaultValue) {
        // A null context returns the default without reading the file.
        if (context == null) return defaultValue;
        // The default's type decides how the key is read. For example, get(ctx, "n", 0) reads an
        // int, while 0L reads a long. A null default throws NullPointerException here.
        String className = defaultValue.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences("sp_data", Context.MODE_PRIVATE);
        if ("String".equals(className)) {
            return sp.getString(key, (String) defaultValue);
        } else if ("Integer".equals(className)) {
            return sp.getInt(key, (int) defaultValue);
        } else if ("Boolean".equals(className)) {
            return sp.getBoolean(key, (boolean) defaultValue);
        } else if ("Float".equals(className)) {
            return sp.getFloat(key, (float) defaultValue);
        } else if ("Long".equals(className)) {
            return sp.getLong(key, (long) defaultValue);
        } else {
            throw new IllegalArgumentException("sp param exception");
        }
    }

    public static void put(Context context, String key, Object value) {
        // Unlike get, a null context falls back to AppContext.context. If that is also null, the
        // value is dropped without any error.
        if (context == null) {
            if (AppContext.context != null) {
                context = AppContext.context;
            } else {
                return;
            }
        }

        String className = value.getClass().getSimpleName();
        SharedPreferences.Editor sp =
                context.getSharedPreferences("sp_data", Context.MODE_PRIVATE).edit();
        if ("String".equals(className)) {
            sp.putString(key, (String) value);
        } else if ("Integer".equals(className)) {
            sp.putInt(key, (int) value);
        } else if ("Boolean".equals(className)) {
            sp.putBoolean(key, (boolean) value);
        } else if ("Float".equals(className)) {
            sp.putFloat(key, (float) value);
        } else if ("Long".equals(className)) {
            sp.putLong(key, (long) value);
        } else {
            throw new IllegalArgumentException("sp param exception");
        }
        // commit writes synchronously on the calling thread before returning.
        sp.commit();
    }
}
