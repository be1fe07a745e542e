/*
 * Zoom effect for banner pages: pages within one page width of center scale linearly from 0.9 at
 * the edges to 1.0 in the middle and are shifted toward center by twice the scale factor in
 * pixels, while pages farther out stay at 0.9.
 */
package com.bridador.cn.bridador.a.widget.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomPageTransformer implements ViewPager.PageTransformer {
    private float minAlpha = 1f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            page.setScaleX(0.9f);
            page.setScaleY(0.9f);

        } else if (position <= 1) { // [-1,1]
            // For example, position 0.5 gives scale 0.95 and translationX -1.9; because minAlpha
            // is 1, alpha always comes out as 1.
            float scaleFactor = 0.9f + (1 - Math.abs(position)) * (1.0f - 0.9f);
            float alpha = minAlpha + (1 - Math.abs(position)) * (1 - minAlpha);
            if (position > 0) {
                float transX = -scaleFactor * 2;
                page.setTranslationX(transX);
            } else if (position < 0) {
                float transX = scaleFactor * 2;
                page.setTranslationX(transX);
            }
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            page.setAlpha(alpha);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setScaleX(0.9f);
            page.setScaleY(0.9f);
            page.setAlpha(minAlpha);
        }
    }
}
