/*
 * Sets up a vertical list of events backed by StoreEventAdapter2, with both pull-to-refresh and
 * load-more switched off in initView.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreEventAdapter2;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.bean.LiveBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class EventsFragment extends BaseFragment {
    private SmartRefreshLayout mRefresh;
    private RecyclerView mContentRv;
    //dataList
    private List<LiveBean> itemBeanList = new ArrayList<>();
    //adapter
    private StoreEventAdapter2 mEventsAdapter;
    private int  mCurrentPage=1;
    @Override
    protected int initLayout() {
        return R.layout.fragment_events;
    }

    @Override
    protected void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        mRefresh = view.findViewById(R.id.refresh_layout);
        mContentRv = view.findViewById(R.id.recycler_view);
        // Both gestures are disabled, so the refresh layout only wraps the list.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setEnableRefresh(false);
        // With nested scrolling off, the list does not take part in nested scrolling with an
        // enclosing scroll view.
        mContentRv.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mContentRv.setLayoutManager(linearLayoutManager);
        // The adapter is created with the context only; no data is given to it here.
        mEventsAdapter = new StoreEventAdapter2(mContext);
        mContentRv.setAdapter(mEventsAdapter);
    }
}
