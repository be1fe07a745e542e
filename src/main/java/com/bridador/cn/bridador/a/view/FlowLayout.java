/*
 * Places visible children left to right and wraps them into rows when the next child, with its
 * margins, would pass the width inside the padding. onMeasure runs the wrapping to size the view
 * as the widest row by the summed row heights. onLayout repeats the wrapping with measured sizes,
 * storing each row's children, height and width in lines, lineHeights and lineWidths. It then
 * places the rows top to bottom. gravity chooses left, centered or right alignment for each row,
 * and right-aligned rows are placed in reverse order.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.bridador.cn.bridador.a.Styleables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FlowLayout extends ViewGroup {
    /**
     * Rebuilt on every onLayout; index i of lines, lineHeights and lineWidths describes the same
     * row.
     */
    protected List<List<View>> lines = new ArrayList<>();
    protected List<Integer> lineHeights = new ArrayList<>();
    protected List<Integer> lineWidths = new ArrayList<>();
    private List<View> currentLine = new ArrayList<>();

    // -1: left, 0: center, 1: right
    private int gravity;

    /**
     * gravity comes from styleable index 1 with default -1 (left). In a right-to-left locale a
     * left value becomes right, and any other value, center included, becomes left.
     */
    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.TagFlowLayout);
        gravity = a.getInt(1, -1);
        int directionFromLocale = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (directionFromLocale == ViewCompat.LAYOUT_DIRECTION_RTL) {
            //rtl阿拉语
            if (gravity == -1) {
                gravity = 1;
            } else {
                gravity = -1;
            }
        }
        a.recycle();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * Every child gets margin params, so the casts to MarginLayoutParams in onMeasure and onLayout
     * hold.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Clearing first keeps rows from an earlier pass out of this one.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();
        int width = getWidth();

        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            ViewGroup.LayoutParams lp = child.getLayoutParams();

            MarginLayoutParams mlp = (MarginLayoutParams) lp;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // A row wraps when the child and its margins no longer fit beside it. For example,
            // with an inner width of 300, a row of 240 and a 120-wide child, the row is closed and
            // a new row is started holding that child.
            if (childWidth + lineWidth + mlp.leftMargin + mlp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                lines.add(currentLine);
                lineWidths.add(lineWidth);

                lineWidth = 0;
                // The new row's height starts at this child's height plus margins; the max below
                // then keeps it.
                lineHeight = childHeight + mlp.topMargin + mlp.bottomMargin;
                currentLine = new ArrayList<>();
            }

            lineWidth += childWidth + mlp.leftMargin + mlp.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + mlp.topMargin + mlp.bottomMargin);
            currentLine.add(child);
        }


        // The last row is closed after the loop; with no visible children this records a single
        // empty row of height 0.
        lineHeights.add(lineHeight);

        lineWidths.add(lineWidth);
        lines.add(currentLine);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int lineNum = lines.size();

        for (int i = 0; i < lineNum; i++) {
            currentLine = lines.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);

            switch (gravity) {
                case 0:
                    // Centers by half the space the row leaves: width 500, row 300 and left
                    // padding 10 give left = 110.
                    left = (width - lineWidth) / 2 + getPaddingLeft();
                    break;
                case -1:
                    left = getPaddingLeft();
                    break;
                case 1:
                    //. 计算Righ tpadding  1.当前行宽  2.viewGroup的宽度  3.所有子控件的宽度
                    left = width - (lineWidth + getPaddingLeft()) - getPaddingRight();
                    // Right alignment starts at the width minus the row width and both paddings,
                    // e.g. 500 - 310 - 10 = 180 for a 300 row with padding 10. Reversing puts the
                    // row's first child at the right end, and it reorders the stored row list
                    // itself.
                    Collections.reverse(currentLine);
                    break;
            }
            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                ViewGroup.LayoutParams lp = child.getLayoutParams();

                MarginLayoutParams lp_ml = (MarginLayoutParams) lp;
                // Each child sits its left and top margins inside its slot; left then advances by
                // the whole slot width, both margins included.
                int lc = left + lp_ml.leftMargin;
                int tc = top + lp_ml.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);

                left += child.getMeasuredWidth() + lp_ml.rightMargin
                        + lp_ml.leftMargin;
            }
            // Rows stack by their recorded height, which already includes the top and bottom
            // margins.
            top += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // 综合所有子View的宽/高 成功了自己的宽和高
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);


        // 如果是warp_content情况下，记录宽和高
        int width = 0;
        int height = 0;
        /**
         * 记录每一行的宽度，width不断取最大宽度
         */
        int lineWidth = 0;
        /**
         * 每一行的高度，累加至height
         */
        int lineHeight = 0;

        int cCount = getChildCount();

        // 遍历每个子元素
        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            // 测量每一个child的宽和高
            if (child.getVisibility() == View.GONE) {
                // A GONE last child skips the closing step at the end of the loop, so the open row
                // is closed here instead.
                if (i == cCount - 1) {
                    width = Math.max(lineWidth, width);
                    height += lineHeight;
                }
                continue;
            }
            // measureChild takes only this view's padding off the parent specs; the child's
            // margins are added by hand below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // 得到child的lp
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // 当前子空间实际占据的宽度
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // 当前子空间实际占据的高度
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            /**
             * 如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，累加height
             * 然后开启新行
             */
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                // Closing a row keeps the widest row so far in width and adds the row's height;
                // the child that did not fit opens the next row.
                width = Math.max(width, lineWidth);
                lineWidth = childWidth;
                height += lineHeight;
                lineHeight = childHeight;
            } else {// 否则累加值lineWidth,lineHeight取最大高度
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == cCount - 1) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }

        }

        // An exact spec keeps the given size; otherwise the content size plus padding is used. For
        // example, rows 240 and 120 wide give a width of 240 plus the left and right padding.
        setMeasuredDimension(
                (modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height + getPaddingTop() + getPaddingBottom()
        );

    }
}
