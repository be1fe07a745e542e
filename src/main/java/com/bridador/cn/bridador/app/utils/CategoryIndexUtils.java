/*
 * Stores one int preference per category under "category_index_" plus the id, for example
 * "category_index_12" for subcategory 12, and reads it back through SpUtils.
 */
package com.bridador.cn.bridador.app.utils;

import app.core.AppContext;

import sharedpreferences.SpUtils;

/**
 * The 1-based position of the video last played in each category; 1 for a category not yet
 * played.
 */
public class CategoryIndexUtils {
    private static final String KEY_PREFIX = "category_index_";

    public static void saveIndex(int subcateId, int index) {
        SpUtils.put(AppContext.context, KEY_PREFIX + subcateId, index);
    }

    public static int getIndex(int subcateId) {
        return (int) SpUtils.get(AppContext.context, KEY_PREFIX + subcateId, 1);
    }
}
