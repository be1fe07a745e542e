/*
 * Passes every call to android.util.Log; the one-argument overloads use the shared tag "Logger".
 * String.valueOf writes a null msg as the text "null". isDebug is public and mutable and is read
 * on every call, so changing it takes effect at once.
 */
package app.util.log;

import android.util.Log;

import app.util.DeviceUtil;

/**
 * Writes to android.util.Log. The debug-level calls (v, d, json) are written
 * only while isDebug is true.
 */
public class Logger {
    private static final String TAG = "Logger";
    public static boolean isDebug = true;

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    /**
     * Logs the text indented by DeviceUtil.formatJson.
     */
    public static void json(String tag, String msg) {
        // formatJson runs even when isDebug is false, because the check only happens inside d.
        d(tag, DeviceUtil.formatJson(msg));
    }
}
