/*
 * Pairs a visibility change with a view animation loaded from a resource id. Each method checks
 * the current visibility first, so a repeated call does not restart the animation.
 */
package com.mobile.sdk.base.util.anim;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Shows or hides a view with an animation resource. A view already in the wanted state, or a
 * null view, is left alone.
 */
public final class AnimHelper {

    private AnimHelper() {
    }

    public static void playEnter(Context context, View view, int animRes) {
        if (view == null || view.getVisibility() == View.VISIBLE) {
            return;
        }
        // Made visible before the animation starts so that the view is drawn while it runs.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
    }

    /** The parent keeps drawing the view until the animation ends, then it is gone. */
    public static void playExit(Context context, View view, int animRes) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.startAnimation(AnimationUtils.loadAnimation(context, animRes));
        view.setVisibility(View.GONE);
    }
}
