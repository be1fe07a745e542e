/*
 * ImageView that plays its drawable as a frame animation while the view is attached to a window,
 * and stops it when the view is detached.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressBarView extends ImageView {
    private AnimationDrawable animation;

    public ProgressBarView(Context context) {
        super(context);
    }

    public ProgressBarView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor calls init, and init does nothing.
        init();
    }

    public ProgressBarView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The drawable is read again on every attach, so one set after construction is picked up.
        // It must be an AnimationDrawable or null, because any other type fails this cast.
        animation= (AnimationDrawable) getDrawable();
        if(animation!=null)
            animation.start();
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the drawable cached at the last attach, even if a different drawable has been set
        // since then.
        if(animation!=null)
            animation.stop();
    }
}
