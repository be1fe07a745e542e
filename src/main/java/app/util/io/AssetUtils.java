/*
 * Static helpers for the app's folder paths and packaged assets that report problems through their
 * return values. assetExists and copyAsset both open the asset through the Context's AssetManager.
 * getFileExtension does only string work on a url.
 */
package app.util.io;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths of the app's storage folders and access to the packaged assets. No method throws a
 * checked exception.
 */
public class AssetUtils {

    public static String getFilesDirPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getCacheDirPath(Context context) {
        return context.getCacheDir().getAbsolutePath();
    }

    /**
     * The external cache folder, or the internal one when no external storage is mounted.
     */
    public static String getDiskCachePath(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, so the fallback
        // keeps the result non-null.
        return dir != null ? dir.getAbsolutePath() : getCacheDirPath(context);
    }

    public static boolean assetExists(Context context, String asset) {
        try {
            // Opening the asset and closing it at once is the existence test. Any failure, a
            // missing asset included, counts as absent.
            context.getAssets().open(asset).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Copies an asset to dst. An existing dst is kept unless overwrite is true. Returns true when
     * dst holds a file afterwards.
     */
    public static boolean copyAsset(Context context, String asset, String dst, boolean overwrite) {
        File out = new File(dst);
        // An existing dst returns true without its contents being checked.
        if (out.exists() && !overwrite) {
            return true;
        }
        File parent = out.getParentFile();
        if (parent != null) {
            // The result of mkdirs is ignored. If the folder can't be made, opening the
            // FileOutputStream fails and the method returns false.
            parent.mkdirs();
        }
        // try-with-resources closes both streams on every path. A failure partway through the copy
        // leaves a partly written dst and returns false.
        try (InputStream in = context.getAssets().open(asset);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The extension of the url's last path segment with its dot, e.g. ".mp4"; "" when it has
     * none. A query or fragment is ignored.
     */
    public static String getFileExtension(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int q = url.indexOf('?');
        if (q >= 0) end = q;
        int h = url.indexOf('#');
        if (h >= 0 && h < end) end = h;
        String path = url.substring(0, end);
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot);
    }
}
