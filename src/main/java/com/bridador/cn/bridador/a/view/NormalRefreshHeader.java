/*
 * Pull-to-refresh header for a SmartRefreshLayout that shows an image and a progress bar. The
 * layout is inflated once in the constructor. The refresh layout then drives the header through
 * onStateChanged, which switches the visibility and rotation of the two children, and through
 * onFinish, which sets the pause before the header retracts. The drag and animation callbacks are
 * left empty, so drag offsets and percentages have no visible effect.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.bridador.cn.bridador.a.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 通用的刷新的header(图片+进度条)
 */

public class NormalRefreshHeader extends LinearLayout implements RefreshHeader {
    /**
     * Image whose rotation shows the pull state: 0 degrees while pulling, and 180 degrees once
     * releasing would start a refresh.
     */
    protected ImageView refreshImage;
    protected ProgressBar progressBar;
    protected View rootView;

    public NormalRefreshHeader(Context context) {
        this(context, null);
    }

    public NormalRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this view as the root, inflation attaches the layout's children to this
        // LinearLayout, so both lookups below search inside it; all three constructors reach this
        // line.
        rootView = View.inflate(context, R.layout.normal_refresh_header, this);
        refreshImage = rootView.findViewById(R.id.refresh_image);
        progressBar = rootView.findViewById(R.id.refresh_progress);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return rootView;//真实的视图就是自己，不能返回null
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Refreshing deliberately falls through into RefreshReleased. Entering Refreshing shows
        // the progress bar and also hides the image, while RefreshReleased on its own only hides
        // the image. None and PullDownToRefresh restore the starting look (image visible at 0
        // degrees, bar hidden), so each new pull starts fresh after a refresh ends.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                refreshImage.setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                // animate() tweens from the current angle, so coming back from ReleaseToRefresh
                // turns the image back smoothly instead of snapping.
                refreshImage.animate().rotation(0);
                break;
            case ReleaseToRefresh:
                refreshImage.animate().rotation(180);
                break;
            case Refreshing:
                progressBar.setVisibility(VISIBLE);
            case RefreshReleased:
                refreshImage.setVisibility(GONE);
                break;
            case ReleaseToTwoLevel:
                refreshImage.animate().rotation(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int extendHeight) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    /**
     * success is not consulted, so a failed refresh and a successful one get the same pause before
     * the header retracts.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {

        return 500;//延迟500毫秒之后再弹回
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }
}
