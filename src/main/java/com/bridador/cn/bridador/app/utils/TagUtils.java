/*
 * Turns a comma-separated tag string into trimmed, non-empty tags and shows them in a fixed set of
 * TextViews.
 */
package com.bridador.cn.bridador.app.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of an album, given as one comma-separated string ("tags2").
 */
public class TagUtils {

    public static String[] splitTags(String tags) {
        List<String> list = parseTags(tags);
        return list.toArray(new String[0]);
    }

    public static List<String> parseTags(String tags) {
        List<String> list = new ArrayList<>();
        // Null or empty input gives an empty list, never null.
        if (!TextUtils.isEmpty(tags)) {
            // Splits on both the ASCII comma and the full-width comma, so "a, b，,c" gives a, b and
            // c, and empty pieces between commas are dropped.
            for (String tag : tags.split("[,，]")) {
                if (!tag.trim().isEmpty()) {
                    list.add(tag.trim());
                }
            }
        }
        return list;
    }

    /**
     * Shows tag i in view i and hides the views left over.
     */
    public static void bindTagViews(String[] tags, TextView[] views) {
        // The number of views drives the loop: tags beyond views.length are not shown, and a null
        // tags array hides every view.
        for (int i = 0; i < views.length; i++) {
            if (tags != null && i < tags.length) {
                views[i].setText(tags[i]);
                views[i].setVisibility(View.VISIBLE);
            } else {
                views[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delegates to ColorUtil.getAlphaColor with the same arguments.
     */
    public static int blendColor(float alpha, int color) {
        return ColorUtil.getAlphaColor(alpha, color);
    }
}
