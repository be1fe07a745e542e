/*
 * Wraps the root view of an inflated state layout for StatusViewConvertListener; getView searches
 * only under that root and returns null when the id is not there.
 */
package com.bridador.cn.bridador.a.widget.statusview;

import android.view.View;

/**
 * The root of an inflated StatusView state layout and lookups in it.
 */
public class StatusViewHolder {

    private final View rootView;

    public StatusViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public View getView(int id) {
        return rootView.findViewById(id);
    }

    public View getRootView() {
        return rootView;
    }
}
