/*
 * Gives a ScrollView that, when built from XML attributes, fills a FrameLayout parent and
 * stretches its child to the viewport height. The single-context and three-argument constructors
 * add nothing to ScrollView. setLayoutEmpty and setLayoutProgress accept a layout id and leave the
 * view unchanged.
 */
package com.jude.easyrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.LayoutRes;

public class TipsScrollView extends ScrollView {
    public TipsScrollView(Context context) {
        super(context);
    }

    public TipsScrollView(Context context, AttributeSet attrs) {
        // Only this constructor sets these. The params are MATCH_PARENT, and fillViewport
        // stretches short content to the full height.
        super(context, attrs);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFillViewport(true);
    }

    public TipsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutEmpty(@LayoutRes int emptyLayoutId) {

    }

    public void setLayoutProgress(@LayoutRes int progressLayoutId) {

    }
}
