/*
 * Replaces the top byte of an ARGB colour with alpha scaled to 0..255 and keeps the RGB bits;
 * alpha is not clamped, so only the low 8 bits of the rounded value survive the shift.
 */
package com.bridador.cn.bridador.app.utils;

public class ColorUtil {
    /**
     * The color with its alpha set to alpha (0..1), e.g. 0.5f on 0xFFFF0000 gives 0x80FF0000.
     */
    public static int getAlphaColor(float alpha, int color) {
        return (Math.round(alpha * 255) << 24) | (color & 0x00FFFFFF);
    }
}
