package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.1 (the library is not served), written from the project's
 * callers: a ViewGroup around one content view with a header above it and a footer below it.
 * Pulling the content down past the header height and releasing refreshes; pulling it up past the
 * footer height, or scrolling it to the end while auto load-more is on, loads more. Both stay open
 * until finishRefresh / finishLoadMore.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight;
    private int footerHeight;
    private int footerHeightSet;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private float downY;
    private boolean dragging;
    private ValueAnimator animator;
    private final int touchSlop;
    /**
     * The kernel handed to headers and footers in onInitialized is empty in this stub, so nothing
     * can be called on it, unlike the library's kernel, which lets a header or footer move the
     * spinner or change the state.
     */
    private final RefreshKernel kernel = new RefreshKernel() {
    };
    private final ViewTreeObserver.OnScrollChangedListener scrollListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (enableAutoLoadMore && state == RefreshState.None && content != null
                            && canScroll(content, -1) && !canScroll(content, 1)) {
                        startLoadMore();
                    }
                }
            };

    /**
     * Here the attributes reach only ViewGroup; the library also reads its own srl attributes from
     * them, so XML settings such as enabling refresh have no effect in this stub.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                footer = (RefreshFooter) child;
            } else {
                content = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    public RefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        addView(newHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        addView(newFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(noMoreData);
        return this;
    }

    public RefreshLayout setFooterHeightPx(int heightPx) {
        footerHeightSet = heightPx;
        requestLayout();
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** As in the library, setting a load-more listener turns load-more on. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    public RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) {
            footer.setNoMoreData(noMore);
        }
        return this;
    }

    /** Opens the header and refreshes as if the user had pulled. */
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            close(header, success);
        }
        return this;
    }

    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            close(footer, success);
        }
        return this;
    }

    private void close(RefreshInternal part, boolean success) {
        int delay = part == null ? 0 : part.onFinish(this, success);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
                animateSpinner(0);
            }
        }, delay);
    }

    private boolean canLoadMore() {
        return loadMoreListener != null && !noMoreData;
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(headerHeight);
        if (header != null) {
            // maxDragHeight is always twice the header height in this stub, while the library
            // derives it from a configurable max drag rate.
            header.onReleased(this, headerHeight, headerHeight * 2);
            header.onStartAnimator(this, headerHeight, headerHeight * 2);
        }
        // The listener runs while the open animation has only just started; the library calls
        // onRefresh only after the header has finished opening.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!canLoadMore()) {
            return;
        }
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight);
        if (footer != null) {
            footer.onReleased(this, footerHeight, footerHeight * 2);
            footer.onStartAnimator(this, footerHeight, footerHeight * 2);
        }
        loadMoreListener.onLoadMore(this);
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private void animateSpinner(int target) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(spinner, target).setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.start();
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (offset >= 0 && header != null && headerHeight > 0) {
            header.onMoving(isDragging, offset / (float) headerHeight, offset, headerHeight, headerHeight * 2);
        }
        if (offset <= 0 && footer != null && footerHeight > 0) {
            footer.onMoving(isDragging, -offset / (float) footerHeight, -offset, footerHeight, footerHeight * 2);
        }
    }

    /** Whether the content, or a list inside it, can still scroll that way (-1 up, 1 down). */
    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup && view.getVisibility() == VISIBLE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None && content != null) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && enableRefresh && !canScroll(content, -1)
                    || dy < -touchSlop && loadMoreListener != null && !canScroll(content, 1)) {
                dragging = true;
                downY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // No child took the gesture: watch it here the same way.
            onInterceptTouchEvent(ev);
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Half of the finger's travel, and never across the resting position.
                int offset = (int) ((ev.getY() - downY) / 2);
                if (spinner > 0 || spinner == 0 && offset > 0) {
                    offset = Math.max(offset, 0);
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    offset = Math.min(offset, 0);
                    setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                moveSpinner(offset, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad && canLoadMore()) {
                    startLoadMore();
                } else {
                    setState(RefreshState.None);
                    animateSpinner(0);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            } else if (footer != null && child == footer.getView() && footerHeightSet > 0) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(footerHeightSet, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, free);
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
            bottom = top + content.getMeasuredHeight();
        }
        if (header != null) {
            View view = header.getView();
            int height = view.getMeasuredHeight();
            view.layout(left, top - height, right, top);
            if (height != headerHeight) {
                headerHeight = height;
                header.onInitialized(kernel, height, height * 2);
            }
        }
        if (footer != null) {
            View view = footer.getView();
            int height = view.getMeasuredHeight();
            view.layout(left, bottom, right, bottom + height);
            if (height != footerHeight) {
                footerHeight = height;
                footer.onInitialized(kernel, height, height * 2);
            }
        }
        if (state == RefreshState.Refreshing && spinner != headerHeight) {
            moveSpinner(headerHeight, false);
        } else {
            moveSpinner(spinner, false);
        }
    }
}
