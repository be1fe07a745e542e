/*
 * Builds the same load-more footer as LoadMoreFooter but inflates its own home-screen layout,
 * which must also contain load_linear and load_text. The refresh layout shows the tree returned by
 * getView, not this LinearLayout. Drag, animation and colour callbacks leave the footer unchanged.
 * setNoMoreData alone swaps the loading row for the no-more-data text, and onFinish always returns
 * a 500 ms delay.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.bridador.cn.bridador.a.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class LoadMoreFooterHome extends LinearLayout implements RefreshFooter {

    /**
     * The inflated tree that the refresh layout actually displays.
     */
    private View rootView;
    private LinearLayout loadLinear;
    private TextView loadText;

    /**
     * Each constructor calls initView after super, so the child views exist whatever way the
     * footer is created.
     */
    public LoadMoreFooterHome(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With a null parent the tree stays outside this LinearLayout, and attributes on the
        // layout's root that need a parent are ignored.
        rootView = LayoutInflater.from(context).inflate(R.layout.load_more_footer_home,null);
        loadLinear = rootView.findViewById(R.id.load_linear);
        loadText = rootView.findViewById(R.id.load_text);
    }

    public LoadMoreFooterHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreFooterHome(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The footer translates with the content during an upward pull.
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int footerHeight, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int footerHeight) {

    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullUpToLoad:
            case Loading:
            case ReleaseToLoad:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Same 500 ms finish delay whether or not loading succeeded.
        return 500;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Shows either the loading row or the no-more-data text, never both, based on the flag.
        if(noMoreData){
            loadLinear.setVisibility(GONE);
            loadText.setVisibility(VISIBLE);
        }else{
            loadText.setVisibility(GONE);
            loadLinear.setVisibility(VISIBLE);
        }
        return false;
    }
}
