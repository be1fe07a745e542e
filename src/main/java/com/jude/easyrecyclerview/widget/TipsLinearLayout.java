/*
 * Shows a progress or error layout that fills this LinearLayout, replacing whatever was shown
 * before. setTips stores the layout ids and the listener that later showProgress or showError
 * calls use. Each show call does nothing while its id is still -1. hideTips empties the container
 * and hides it with GONE.
 */
package com.jude.easyrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

public class TipsLinearLayout extends LinearLayout {
    private TipsClickListener tipsClickListener;
    @LayoutRes
    private int errorLayoutId = -1;
    @LayoutRes
    private int progressLayoutId = -1;

    public TipsLinearLayout(Context context) {
        super(context);
    }

    public TipsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private LayoutParams getLayoutParam() {
        return new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }

    /**
     * Clears click state and children left by an earlier show and makes the container visible
     * again, so a show after hideTips appears.
     */
    private void reset() {
        setClickable(false);
        setOnClickListener(null);
        removeAllViews();
        setVisibility(View.VISIBLE);
    }

    public void hideTips() {
        removeAllViews();
        setVisibility(View.GONE);
    }

    public void showProgress() {
        if (progressLayoutId == -1) return;
        reset();
        // Inflating with a null root and then adding with MATCH_PARENT params makes the tip fill
        // the container.
        addView(View.inflate(getContext(), progressLayoutId, null), getLayoutParam());
    }

    public void showError() {
        if (errorLayoutId == -1) return;
        reset();
        View errorView = View.inflate(getContext(), errorLayoutId, null);
        addView(errorView, getLayoutParam());
        // With no listener, the error view gets no click handling. The listener set now stays
        // with this error view.
        final TipsClickListener listener = tipsClickListener;
        if (listener != null) {
            // The container becomes clickable as well, though the handler sits on errorView; reset
            // clears this on the next show.
            setClickable(true);
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onTipsClick(view);
                }
            });
        }
    }

    public void setTips(@LayoutRes int progressLayoutId, @LayoutRes int emptyLayoutId, @LayoutRes int errorLayoutId, TipsClickListener listener) {
        // New values take effect on the next show call; an error view already on screen keeps its
        // earlier listener.
        this.tipsClickListener = listener;
        this.progressLayoutId = progressLayoutId;
        this.errorLayoutId = errorLayoutId;
    }

    public void setLayoutEmpty(@LayoutRes int emptyLayoutId) {
    }

    public void setLayoutProgress(@LayoutRes int progressLayoutId) {
        this.progressLayoutId = progressLayoutId;
    }
}
