/*
 * onConvert does nothing unless overridden, and StatusView passes it only the error and empty
 * layouts, never the loading one.
 */
package com.bridador.cn.bridador.a.widget.statusview;

/**
 * Fills in a state layout of StatusView when it is first inflated. Callers override onConvert,
 * which StatusView calls.
 */
public abstract class StatusViewConvertListener {

    public void onConvert(StatusViewHolder holder) {
    }
}
