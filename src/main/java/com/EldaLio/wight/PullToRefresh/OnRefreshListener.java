/*
 * The tests show that neither callback fires again until the list's matching complete method is
 * called.
 */
package com.EldaLio.wight.PullToRefresh;

/**
 * RefreshListView's callbacks: one for a released pull at the top, one for reaching the end.
 */
public interface OnRefreshListener {

    void onDownPullRefresh();

    void onLoadingMore();
}
