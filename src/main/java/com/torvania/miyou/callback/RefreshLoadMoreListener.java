package com.torvania.miyou.callback;

import com.scwang.smartrefresh.layout.a.j;

public class RefreshLoadMoreListener implements com.scwang.smartrefresh.layout.c.b_2, com.scwang.smartrefresh.layout.c.d_2 {
    private DataRequester refreshHelper;

    public RefreshLoadMoreListener(DataRequester refreshHelper) {
        this.refreshHelper = refreshHelper;
    }

    @Override
    public void a(j refreshLayout) {
        refreshHelper.loadMore();
    }

    @Override
    public void a_(j refreshLayout) {
        refreshHelper.refresh();
    }
}
