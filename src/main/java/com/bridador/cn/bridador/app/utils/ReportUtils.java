/*
 * Two helpers for one analytics event: the device's country code from DeviceUtil, and a span in
 * milliseconds written as seconds.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;

import app.util.DeviceUtil;

import java.util.Locale;

/**
 * Values for the "ReqTime" analytics event.
 */
public class ReportUtils {

    public static String getCountry(Context context) {
        return DeviceUtil.getCountryCode(context);
    }

    /**
     * Seconds with one decimal, e.g. 1520 ms gives "1.5".
     */
    public static String formatTimeDiff(long millis) {
        // Locale.US keeps a dot as the decimal mark; 999 ms rounds up to "1.0".
        return String.format(Locale.US, "%.1f", millis / 1000f);
    }
}
