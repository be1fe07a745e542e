/*
 * Keeps the eye-care flag in two places that change separately: saveEyeCare writes only the
 * preference, applyEyeCare only the static field, and init copies the preference into the field.
 * shouldTint reads only the field and ignores its context, so it returns false until init or
 * applyEyeCare has run.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;

import sharedpreferences.SpUtils;

/**
 * The eye-care setting: stored in preferences, and held in memory for the player's tint.
 */
public class SettingsUtils {
    private static final String KEY_EYE_CARE = "eye_care";
    private static boolean eyeCare;

    public static void init(Context context) {
        eyeCare = isEyeCareEnabled(context);
    }

    public static void saveEyeCare(Context context, boolean enabled) {
        SpUtils.put(context, KEY_EYE_CARE, enabled);
    }

    public static void applyEyeCare(boolean enabled) {
        eyeCare = enabled;
    }

    public static boolean isEyeCareEnabled(Context context) {
        return (boolean) SpUtils.get(context, KEY_EYE_CARE, false);
    }

    public static boolean shouldTint(Context context) {
        return eyeCare;
    }
}
