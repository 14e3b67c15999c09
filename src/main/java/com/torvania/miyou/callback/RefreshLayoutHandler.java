package com.torvania.miyou.callback;

import com.scwang.smartrefresh.layout.a.j;

public class RefreshLayoutHandler implements DataRequester.RefreshListener {

    j refreshLayout;

    public RefreshLayoutHandler(j refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void finishRefresh() {

        if (refreshLayout != null) {
            refreshLayout.o();
        }
    }

    @Override
    public void finishLoadMoreNoData() {
        if (refreshLayout != null) {
            refreshLayout.n();
        }
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.m();
        }
    }

    @Override
    public void resetLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.k(true);
            refreshLayout.h(false);
        }
    }
}
