package com.bridador.cn.bridador.a.widget.statusview;

/**
 * Fills in a state layout of StatusView when it is first inflated. Callers override either
 * convert or onConvert; StatusView calls convert, which by default hands on to onConvert.
 */
public abstract class StatusViewConvertListener {

    public void convert(StatusViewHolder holder) {
        onConvert(holder);
    }

    public void onConvert(StatusViewHolder holder) {
    }
}
