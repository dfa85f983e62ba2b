// Stand-in for the SmartRefreshLayout library (not served): a small working replacement.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    Refreshing,
    Loading
}
