/*
 * Gives each item left and right insets that add up to the same amount in every column, so all
 * cells keep equal width, and a top inset on every row after the first. It assumes every item
 * takes exactly one span.
 */
package com.bridador.cn.bridador.app.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns: columnSpacing between neighbouring columns and
 * rowSpacing between rows, none at the outer edges. A horizontal list with spanCount equal to its
 * item count gets columnSpacing between its items.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int rowSpacing;
    private final int columnSpacing;

    public GridSpaceItemDecoration(int spanCount, int rowSpacing, int columnSpacing) {
        this.spanCount = spanCount;
        this.rowSpacing = rowSpacing;
        this.columnSpacing = columnSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A negative position means the view has no adapter position, as while it is being
        // removed, and it then gets no offsets.
        if (position < 0 || spanCount <= 0) {
            return;
        }
        int column = position % spanCount;
        // With spanCount 3 and columnSpacing 30: column 0 gets left 0 and right 20, column 1 gets
        // left 10 and right 10, column 2 gets left 20 and right 0, so each gap is 20 + 10 = 30 and
        // each column gives up 20 in total.
        outRect.left = column * columnSpacing / spanCount;
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount;
        outRect.top = position >= spanCount ? rowSpacing : 0;
    }
}
