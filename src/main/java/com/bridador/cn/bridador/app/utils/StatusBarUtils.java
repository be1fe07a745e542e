/*
 * One static helper that multiplies each RGB channel by 1 - alpha/255 and sets the window's status
 * bar to the result.
 */
package com.bridador.cn.bridador.app.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

/**
 * Colours the status bar of a page.
 */
public class StatusBarUtils {

    /**
     * alpha (0-255) darkens the colour towards black: 0 keeps it as given.
     */
    public static void setStatusBarColor(Activity activity, int alpha, int color) {
        // For example, alpha 51 gives keep 0.8, so red 200 becomes 160, and alpha 255 gives black;
        // Color.rgb drops the colour's own alpha, so the bar is opaque.
        float keep = 1 - alpha / 255f;
        int shaded = Color.rgb((int) (Color.red(color) * keep + 0.5f), (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
        // The window has to draw its system bar backgrounds for setStatusBarColor to take effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(shaded);
    }
}
