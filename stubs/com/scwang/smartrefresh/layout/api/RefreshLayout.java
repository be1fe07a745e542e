package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.1's RefreshLayout (the library is not served): the members
 * the project calls through the interface type.
 */
public interface RefreshLayout {
    /**
     * The library's interface also declares the setters and finishLoadMore, which are plain
     * methods here.
     */
    RefreshLayout finishRefresh(boolean success);
}
