/*
 * Gives every RecyclerView item the same top and bottom offset in pixels, so the gap between two
 * adjacent rows is twice space.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 行间距
 */
public class RowSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public RowSpaceItemDecoration(Context context, int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;
        outRect.bottom = space;
    }
}
