/*
 * Forwards DataRequester.RefreshListener events to a SmartRefreshLayout, ending its refresh and
 * load-more states; each method does nothing when the layout is null.
 */
package com.torvania.miyou.callback;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshLayoutHandler implements DataRequester.RefreshListener {

    RefreshLayout refreshLayout;

    public RefreshLayoutHandler(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void finishRefresh() {

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void finishLoadMoreNoData() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Undoes finishLoadMoreNoData, so that after a refresh the user can page again from the start.
     */
    @Override
    public void resetLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
        }
    }
}
