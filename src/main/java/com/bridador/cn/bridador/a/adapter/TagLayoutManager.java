/*
 * Flow layout for RecyclerView. Each layout pass scraps the attached views and places every
 * adapter item in rows that wrap on the width. There is no scrolling, and off-screen items are not
 * skipped.
 */
package com.bridador.cn.bridador.a.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out left to right and starts a new row when the next one would pass the right
 * padding, like view.FlowLayout. It does not scroll: all items are laid out.
 */
public class TagLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Everything is detached first so the loop can add all positions again on each pass.
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            // A row wraps only when it already holds an item, so an item wider than the space
            // still gets a row of its own. The getWidth() > 0 test keeps everything on one row
            // before the view has a width. For example, with a width of 300, no padding and items
            // 120 wide, the third item would start at 240; since 240 + 120 > 300, it moves to x 0
            // on the next row.
            if (x > getPaddingLeft() && x + width > right && getWidth() > 0) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            layoutDecoratedWithMargins(view, x, y, x + width, y + height);
            x += width;
            // The row height is that of the tallest item in the row, so items of mixed heights
            // don't overlap the next row.
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
