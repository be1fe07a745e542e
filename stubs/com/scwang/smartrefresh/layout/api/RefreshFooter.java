package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.1's RefreshFooter (the library is not served). */
public interface RefreshFooter extends RefreshInternal {
    /** Shows or hides the "no more data" state; returns whether the footer handles it. */
    boolean setNoMoreData(boolean noMoreData);
}
