package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.1's RefreshKernel (the library is not served). The project
 * only receives it in onInitialized and calls nothing on it.
 */
public interface RefreshKernel {
}
