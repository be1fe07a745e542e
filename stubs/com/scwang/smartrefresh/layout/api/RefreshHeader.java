package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.1's RefreshHeader (the library is not served). */
public interface RefreshHeader extends RefreshInternal {
}
