/*
 * Adds no behaviour to RecyclerView: each of the three constructors hands its arguments straight
 * to the matching RecyclerView constructor, and the two-argument one is the one layout inflation
 * calls.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The home tabs' list: a RecyclerView under its own name in the layouts.
 */
public class BetterGesturesRecyclerView extends RecyclerView {

    public BetterGesturesRecyclerView(Context context) {
        super(context);
    }

    public BetterGesturesRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterGesturesRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
