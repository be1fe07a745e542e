/*
 * Supplies a pull-up load-more footer for a SmartRefreshLayout that inflates its own layout and
 * switches between a loading row and a no-more-data text. The refresh layout takes the inflated
 * root from getView, so that tree is what appears, not this LinearLayout. The drag, animation and
 * colour callbacks change nothing. setNoMoreData is the only call that alters the display, and
 * onFinish asks for a 500 ms delay.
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

public class LoadMoreFooter extends LinearLayout implements RefreshFooter {

    /**
     * Root of the inflated footer layout; getView returns it to the refresh layout.
     */
    private View rootView;
    private LinearLayout loadLinear;
    private TextView loadText;

    /**
     * Every constructor ends in initView, so loadLinear and loadText are set before setNoMoreData
     * can reach them.
     */
    public LoadMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the tree is not added to this LinearLayout and layout_
        // attributes on the layout's root are not applied.
        rootView = LayoutInflater.from(context).inflate(R.layout.load_more_footer,null);
        loadLinear = rootView.findViewById(R.id.load_linear);
        loadText = rootView.findViewById(R.id.load_text);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move along with the content as it is pulled up, rather than
        // stay fixed or stretch.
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
        // Delay in milliseconds the refresh layout waits after loading ends, the same for success
        // and failure.
        return 500;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // true hides the loading row and shows the text; false does the reverse, so after each
        // call exactly one of the two is visible.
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
