package com.scwang.smartrefresh.layout.constant;

/**
 * Stand-in for SmartRefreshLayout 1.1's SpinnerStyle (the library is not served). Translate: the
 * header or footer moves together with the content, the only style the project uses.
 */
public enum SpinnerStyle {
    /**
     * The library also has Scale, FixedBehind, FixedFront and MatchLayout.
     */
    Translate
}
