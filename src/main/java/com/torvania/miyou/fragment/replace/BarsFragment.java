/*
 * Shows a five-column category grid above a vertical list of bars inside one refresh layout.
 * initView sets up both RecyclerViews and sends the first request for page 1. It then connects
 * pull-to-refresh to page 1 and load-more to mCurrentPage + 1. Each request posts the user id,
 * page, mType and an empty bar name as JSON to the bar info endpoint.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreCategoryAdapter3;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.LiveBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.StoreAdapter;
import com.torvania.miyou.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarsFragment extends BaseFragment {

    public static final String PARAM_TYPE = "type";
    private RecyclerView mRvCategory;
    private RecyclerView mContentRv;
    private SmartRefreshLayout mRefresh;

    private StoreAdapter adapter;
    private List<LiveBean> itemBeanList = new ArrayList<>();

    private int mCurrentPage = 1;
    /**
     * Stays at 1 throughout this class and is sent as the "type" field of every request.
     */
    private int mType = 1;


    @Override protected void initView(View rootView, Bundle savedInstanceState) {
        mRefresh = rootView.findViewById(R.id.refresh_layout);
        mRvCategory = rootView.findViewById(R.id.rv_category);
        mContentRv = rootView.findViewById(R.id.recycler_view);
        // Nested scrolling is turned off on both lists, so neither one sends nested scroll events
        // to its parent.
        mRvCategory.setNestedScrollingEnabled(false);
        mContentRv.setNestedScrollingEnabled(false);
        // The category grid shows five cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        mRvCategory.setLayoutManager(layoutManager);
        StoreCategoryAdapter3 categoryAdapter = new StoreCategoryAdapter3(
                mContext);
        mRvCategory.setAdapter(categoryAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(layoutManager2);
        // The adapter is created with no initial list.
        adapter = new StoreAdapter(R.layout.item_bars_layout, null);
        mContentRv.setAdapter(adapter);

        // The first request is made directly, before the listeners below are attached, so it does
        // not depend on them.
        getDataList(mRefresh, true, 1);

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after mCurrentPage, the counter the reply handling has to
                // advance.
                getDataList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    /**
     * 获取列表
     */
    private void getDataList(final RefreshLayout refreshLayout,
            final boolean isRefresh, int page) {
        // barName is always sent as an empty string, and type comes from mType.
        Map<String, String> param = new HashMap<>();
        param.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        param.put("page", String.valueOf(page));
        param.put("type", mType + "");
        param.put("barName", "");

        OkHttpUtils.post()
                .url("http://backend.example:8080/chat_app/app/findBarInfo.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback() {
                    @Override public void onResponse(Object response, int id) {
                        // The cast is unchecked because of generic erasure, so a reply of another
                        // shape only fails once its fields are read.
                        handleResponse((BaseResponse<PageBean<LiveBean>>) response, id);
                    }

                    public void handleResponse(
                            BaseResponse<PageBean<LiveBean>> response,
                            int id) {
                    }
                });
    }

    @Override protected int initLayout() {
        return R.layout.fragment_bars;
    }
}
