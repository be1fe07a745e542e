/*
 * Gives a SmartRefreshLayout the app's NormalRefreshHeader and LoadMoreFooterHome, each built with
 * the given context; calling it again replaces both.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The app's pull-to-refresh setup: the arrow-and-progress header and the home load-more footer.
 * Each caller adds its own listeners afterwards.
 */
public final class LayoutHelper {

    /**
     * The private constructor means the class is used only through its static method.
     */
    private LayoutHelper() {
    }

    public static void initRefreshLayout(SmartRefreshLayout refreshLayout, Context context) {
        refreshLayout.setRefreshHeader(new NormalRefreshHeader(context));
        refreshLayout.setRefreshFooter(new LoadMoreFooterHome(context));
    }
}
