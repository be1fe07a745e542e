package com.bridador.cn.bridador.a.widget.statusview;

import android.view.View;

/**
 * The root of an inflated StatusView state layout, with lookups under both names callers use.
 */
public class StatusViewHolder {

    private final View rootView;

    public StatusViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getView(int id) {
        return rootView.findViewById(id);
    }

    public View findView(int id) {
        return getView(id);
    }

    public View getRootView() {
        return rootView;
    }

    public View getConvertView() {
        return rootView;
    }
}
