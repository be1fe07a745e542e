/*
 * Keeps one contentView and up to three state views and shows exactly one of them at a time.
 * attach wraps a view found by id, and the chained setters record layout ids and listeners. Each
 * state view is inflated once and then reused, so a layout id or listener set after that state has
 * first been shown has no effect on it. Every show call makes the chosen view VISIBLE and every
 * other non-null view GONE.
 */
package com.bridador.cn.bridador.a.widget.statusview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Loading, content, empty and error states over one view of an activity. The state layouts are
 * inflated on first use as siblings of the wrapped view, with its layout params, so they take its
 * place while it is hidden. The convert listeners run once, when their layout is inflated.
 */
public class StatusView {

    private final View contentView;
    private int loadingLayout;
    private int errorLayout;
    private int emptyLayout;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private StatusViewConvertListener errorListener;
    private StatusViewConvertListener emptyListener;

    private StatusView(View contentView) {
        this.contentView = contentView;
    }

    public static StatusView attach(Activity activity, int viewId) {
        // findViewById returns null when viewId is not in the activity's layout, and the view also
        // needs a ViewGroup parent for the state views to be added.
        return new StatusView(activity.findViewById(viewId));
    }

    public StatusView setLoadingView(int layoutRes) {
        loadingLayout = layoutRes;
        return this;
    }

    public StatusView setErrorView(int layoutRes) {
        errorLayout = layoutRes;
        return this;
    }

    public StatusView setEmptyView(int layoutRes) {
        emptyLayout = layoutRes;
        return this;
    }

    public StatusView setOnErrorViewConvertListener(StatusViewConvertListener listener) {
        errorListener = listener;
        return this;
    }

    public StatusView setOnEmptyViewConvertListener(StatusViewConvertListener listener) {
        emptyListener = listener;
        return this;
    }

    public void showLoading() {
        if (loadingView == null) {
            // The loading layout never gets a convert listener.
            loadingView = inflate(loadingLayout, null);
        }
        show(loadingView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = inflate(errorLayout, errorListener);
        }
        show(errorView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflate(emptyLayout, emptyListener);
        }
        show(emptyView);
    }

    public void showContent() {
        show(contentView);
    }

    private View inflate(int layoutRes, StatusViewConvertListener listener) {
        ViewGroup parent = (ViewGroup) contentView.getParent();
        // With attachToRoot false, inflate returns the layout's own root without adding it; the
        // addView below adds it.
        View view = LayoutInflater.from(contentView.getContext()).inflate(layoutRes, parent, false);
        // Index one past contentView places the state view right after it (content at index 2 puts
        // it at 3), and it takes contentView's LayoutParams, so it follows the same size and
        // position rules.
        parent.addView(view, parent.indexOfChild(contentView) + 1, contentView.getLayoutParams());
        if (listener != null) {
            listener.onConvert(new StatusViewHolder(view));
        }
        return view;
    }

    private void show(View view) {
        // State views not yet inflated are null and skipped, so showContent before any other state
        // only makes contentView visible.
        for (View v : new View[]{contentView, loadingView, errorView, emptyView}) {
            if (v != null) {
                v.setVisibility(v == view ? View.VISIBLE : View.GONE);
            }
        }
    }
}
