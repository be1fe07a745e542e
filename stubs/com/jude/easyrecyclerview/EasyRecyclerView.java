package com.jude.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for EasyRecyclerView 4.x's EasyRecyclerView (the library is not served), written from
 * the project's callers: a FrameLayout holding a RecyclerView, a progress view and an empty view.
 * The layouts of the last two come from the app attributes layout_progress and layout_empty (a
 * plain ProgressBar and no empty view when absent). Once the adapter's data changes, the list shows,
 * or the empty view when the adapter holds nothing.
 */
public class EasyRecyclerView extends FrameLayout {

    private final RecyclerView recycler;
    private final View progressView;
    private final View emptyView;

    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }
    };

    /**
     * Only the progress and empty layouts are read; unlike EasyRecyclerView, there is no error
     * view and no pull-to-refresh.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        addView(recycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int progressLayout = layoutAttr(context, attrs, "layout_progress");
        if (progressLayout != 0) {
            progressView = LayoutInflater.from(context).inflate(progressLayout, this, false);
        } else {
            progressView = new ProgressBar(context);
            progressView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        addView(progressView);
        int emptyLayout = layoutAttr(context, attrs, "layout_empty");
        emptyView = emptyLayout == 0 ? null : LayoutInflater.from(context).inflate(emptyLayout, this, false);
        if (emptyView != null) {
            addView(emptyView);
        }
        show(recycler);
    }

    private static int layoutAttr(Context context, AttributeSet attrs, String name) {
        int attr = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || attr == 0) {
            return 0;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        int value = a.getResourceId(0, 0);
        a.recycle();
        return value;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        attach(adapter);
        update();
    }

    /** Shows the progress view until the adapter's data first changes. */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        attach(adapter);
        if (adapter.getItemCount() == 0) {
            show(progressView);
        } else {
            show(recycler);
        }
    }

    private void attach(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recycler.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        recycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(observer);
    }

    private void update() {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if (adapter != null && adapter.getItemCount() == 0 && emptyView != null) {
            show(emptyView);
        } else {
            show(recycler);
        }
    }

    public void showEmpty() {
        show(emptyView != null ? emptyView : recycler);
    }

    private void show(View view) {
        recycler.setVisibility(view == recycler ? VISIBLE : INVISIBLE);
        progressView.setVisibility(view == progressView ? VISIBLE : GONE);
        if (emptyView != null) {
            emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        }
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }
}
