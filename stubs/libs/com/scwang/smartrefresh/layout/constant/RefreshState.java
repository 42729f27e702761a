// Stand-in for SmartRefreshLayout 1.1.0: the states the app reads (idle, refreshing, loading more).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
