/*
 * Reads a bundled asset as UTF-8 text by first copying it into the app cache directory and then
 * reading the copy into one buffer.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;

import java.io.FileInputStream;

import app.util.io.AssetUtils;

public class CacheFileUtils {
    public static  String readFileText(Context context,String fileName) {
        String toFilePath = AssetUtils.getCacheDirPath(context)+"/"+fileName;
        boolean hasAssets = AssetUtils.assetExists(context,fileName);
        if (!hasAssets){
            // A missing asset and a read failure both give an empty string, so callers cannot tell
            // either apart from an empty file.
            return "";
        }
        AssetUtils.copyAsset(context, fileName, toFilePath, true);

        String json = "";
        try (FileInputStream is = new FileInputStream(toFilePath)) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            json = new String(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return json;
    }
}
