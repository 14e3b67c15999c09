// Stand-in for SmartRefreshLayout 1.x (not served at 1.x): the states of a refresh layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish
}
