/*
 * Turns the refresh layout's pull-to-refresh and load-more gestures into calls on a DataRequester,
 * ignoring the layout argument.
 */
package com.torvania.miyou.callback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    /**
     * Must be non-null; both callbacks dereference it.
     */
    private DataRequester refreshHelper;

    public RefreshLoadMoreListener(DataRequester refreshHelper) {
        this.refreshHelper = refreshHelper;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        refreshHelper.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshHelper.refresh();
    }
}
