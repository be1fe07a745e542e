/*
 * A lazily created singleton that sums and empties two directories, the internal and the external
 * cache, with the same recursive walk. Both walks skip any entry named video_download below the
 * root, together with everything under it. Both leave the two cache folders themselves in place.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (internal and external). The downloaded videos kept there
 * (video_download) belong to the downloads screen and are neither counted nor cleared.
 */
public class CacheUtils {
    private static final String DOWNLOAD_DIR = "video_download";
    private static CacheUtils instance;

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            instance = new CacheUtils();
        }
        return instance;
    }

    /** Size in megabytes with two decimals, e.g. "1.50MB". */
    public String getCacheSize(Context context) {
        long size = 0;
        // getExternalCacheDir returns null when external storage is unavailable, and sizeOf counts
        // null as 0.
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            size += sizeOf(dir, true);
        }
        // For example, 1,572,864 bytes is 1.5 × 1024 × 1024 and shows as "1.50MB"; Locale.US keeps
        // the decimal mark a dot.
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    public void clearCache(Context context) {
        for (File dir : new File[]{context.getCacheDir(), context.getExternalCacheDir()}) {
            delete(dir, true);
        }
    }

    private static long sizeOf(File file, boolean root) {
        // The root is exempt from the name test, so only entries named video_download inside the
        // cache are left out.
        if (file == null || (!root && DOWNLOAD_DIR.equals(file.getName()))) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, which then counts its own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child, false);
        }
        return size;
    }

    private static void delete(File file, boolean root) {
        if (file == null || (!root && DOWNLOAD_DIR.equals(file.getName()))) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, false);
            }
        }
        if (!root) {
            // Children are deleted first so the folder is empty when removed; a folder that still
            // holds video_download fails to delete and stays.
            file.delete();
        }
    }
}
