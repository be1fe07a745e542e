package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.1's RefreshState (the library is not served). */
public enum RefreshState {
    /**
     * The library's enum has more states, such as LoadReleased and RefreshFinish.
     */
    None, PullDownToRefresh, PullUpToLoad, ReleaseToRefresh, ReleaseToLoad, ReleaseToTwoLevel,
    Refreshing, Loading, RefreshReleased
}
