/*
 * Stand-in for the RefreshLayout interface of SmartRefreshLayout (com.scwang.smartrefresh), which
 * no registry serves: the layout handed to refresh and load-more listeners.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
