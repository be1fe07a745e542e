/*
 * Builds one child View per adapter page of a ViewPager and keeps the current one in selected, so
 * a page change only touches the old dot and the new one. configureIndicator must run before
 * setViewPager, because the sizes, margins and resources it stores are read when the dots are
 * made; with no call the dots are zero-sized. play swaps a dot's background and starts a newly
 * loaded animator on it, and select decides which dots get it. The dots are first set with zero
 * duration, and later page changes use the animator's own duration.
 */
package com.bridador.cn.bridador.a.view;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager; the current page's dot has the selected drawable
 * and plays the animator, the others the unselected drawable and the reverse animator (the
 * animator run backwards when none is given). Sizes below zero fall back to 5dp.
 */
public class CircleIndicator extends LinearLayout {

    private int dotWidth;
    private int dotHeight;
    private int dotMargin;
    private int animatorRes;
    private int animatorReverseRes;
    private int drawableRes;
    private int drawableUnselectedRes;
    private int selected = -1;

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void configureIndicator(int width, int height, int margin, int animatorRes, int animatorReverseRes,
                                   int drawableRes, int drawableUnselectedRes) {
        // This is 5dp rounded to pixels: at density 2.0 it gives (int)(10 + 0.5) = 10, and at 1.5
        // it gives (int)(7.5 + 0.5) = 8.
        int fallback = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
        dotWidth = width < 0 ? fallback : width;
        dotHeight = height < 0 ? fallback : height;
        dotMargin = margin < 0 ? fallback : margin;
        this.animatorRes = animatorRes;
        this.animatorReverseRes = animatorReverseRes;
        this.drawableRes = drawableRes;
        // A value of 0 means unselected dots show the selected drawable too.
        this.drawableUnselectedRes = drawableUnselectedRes == 0 ? drawableRes : drawableUnselectedRes;
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // The reset keeps the select call below from being skipped when the current item equals
        // the old selection.
        selected = -1;
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotWidth, dotHeight);
            lp.leftMargin = dotMargin;
            lp.rightMargin = dotMargin;
            addView(dot, lp);
            // Each dot starts unselected with duration 0, so its animator jumps straight to its
            // end state.
            play(dot, false, 0);
        }
        select(viewPager.getCurrentItem(), 0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // -1 keeps the animator's own duration, so swipes animate while the initial setup
                // does not.
                select(position, -1);
            }
        });
    }

    private void select(int position, long duration) {
        // Ignores repeats and any position with no dot, such as a page count that changed after
        // the dots were built.
        if (position == selected || position < 0 || position >= getChildCount()) {
            return;
        }
        // selected is -1 before the first selection, so there is then no old dot to switch off.
        if (selected >= 0 && selected < getChildCount()) {
            play(getChildAt(selected), false, duration);
        }
        play(getChildAt(position), true, duration);
        selected = position;
    }

    /** A negative duration keeps the animator's own. */
    private void play(View dot, boolean on, long duration) {
        dot.setBackgroundResource(on ? drawableRes : drawableUnselectedRes);
        // A selected dot always uses animatorRes; an unselected one uses animatorReverseRes, or
        // animatorRes when that is 0.
        int res = on || animatorReverseRes == 0 ? animatorRes : animatorReverseRes;
        if (res == 0) {
            return;
        }
        // A new animator is inflated for every change, so no two dots share one.
        Animator animator = AnimatorInflater.loadAnimator(getContext(), res);
        // With no reverse animator, this interpolator maps time t in 0..1 to 1 - t, so the normal
        // animator plays from its end back to its start.
        if (!on && animatorReverseRes == 0) {
            animator.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    return Math.abs(1.0f - input);
                }
            });
        }
        if (duration >= 0) {
            animator.setDuration(duration);
        }
        animator.setTarget(dot);
        animator.start();
    }
}
