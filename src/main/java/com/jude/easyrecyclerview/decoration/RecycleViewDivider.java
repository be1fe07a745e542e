/*
 * Draws a separator beside each visible child of a RecyclerView and reserves room for it.
 * getItemOffsets pushes every item's bottom out by dividerSize. onDraw picks a drawing routine
 * from the stored orientation. Each routine paints through the Drawable, the Paint, both or
 * neither, whichever are non-null.
 */
package com.jude.easyrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * Painted first when non-null. Its bounds are reset for each child, so one Drawable instance
     * serves every divider.
     */
    private Drawable divider;
    /**
     * Compared only with LinearLayout.VERTICAL; any other value selects drawHorizontal.
     */
    private int orientation;


    private Paint dividerPaint;

    /**
     * 分隔大小 px
     */
    private int dividerSize;

    /**
     * orientation is a LinearLayout orientation. Either divider or dividerPaint may be null.
     */
    public RecycleViewDivider(int orientation, int dividerSize, Drawable divider, Paint dividerPaint) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.divider = divider;
        this.dividerPaint = dividerPaint;
    }

    /**
     * Draws a band under each child across the parent's padded width. Its top is the child's
     * bottom plus its bottom margin, so with a child bottom of 100, a margin of 4 and a
     * dividerSize of 2, the band covers y 104 to 106.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            // When both are set, this rect is drawn second and so covers the Drawable.
            if (null != dividerPaint) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Draws a column to the right of each child down the parent's padded height. It starts after
     * the child's right edge and right margin and is dividerSize wide.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            if (null != divider) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (null != dividerPaint) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever super set: only the bottom is set, to dividerSize, in either
        // orientation, so every item gets the gap, the last one included.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayout.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
