/*
 * Converts dp and sp to pixels from the context's current display metrics, and wraps colour and
 * drawable resource lookups.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 工具类，关于数值转换
 */

public class DensityUtils {

    /**
      * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
      */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28 px.
        return (int) (density * dp + 0.5f);
    }

    public static int getColor2(Context context,int color){
        return context.getResources().getColor(color);
    }


    public static int sp2px(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }


    public static Drawable getDrawable2(Context context,int drawable){
        return context.getResources().getDrawable(drawable);
    }

}
