/*
 * Lists store collections in a single column with pull-to-refresh and load-more. initView fills
 * the list with twenty blank items and opens StoreCollectDetailsActivity on any tap. Refresh asks
 * getDataList for page 1, and load-more asks for mCurrentPage + 1. getDataList posts one paged
 * request; its callback updates mCurrentPage and ends the refresh or load-more gesture, choosing
 * calls on the RefreshLayout by how many rows came back. mCurrentPage is the only state shared
 * between the two listeners and the callback.
 */
package com.torvania.miyou.greatplanner.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreCollectFragment extends BaseFragment {

    private RecyclerView mContentRv;
    private StoreCollectAdapter worksAdapter;
    private SmartRefreshLayout mRefresh;
    /**
     * Page number last loaded successfully; it starts at 1, is reset to 1 by a successful refresh
     * and raised by one after each successful load-more.
     */
    private int mCurrentPage = 1;

    @Override
    protected int initLayout() {
        return R.layout.fragment_store_collect;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mRefresh = view.findViewById(R.id.srl_view);
        mContentRv = view.findViewById(R.id.rv_store_collect_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(layoutManager);
        // The adapter starts with null data; the blank list handed to it just below is what the
        // list shows.
        worksAdapter = new StoreCollectAdapter(R.layout.item_store_collect, null);
        mContentRv.setAdapter(worksAdapter);

        // Empty placeholder items
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(new Object());
        }
        worksAdapter.setNewData(list);

        worksAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreCollectFragment.this.startActivity(new Intent(getActivity(), StoreCollectDetailsActivity.class));
            }
        });

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded, e.g. page 3 when mCurrentPage is 2;
                // the counter itself moves only when that response succeeds.
                getDataList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    private void getDataList(RefreshLayout refreshLayout, boolean isRefresh, int pageNumber) {
        // The map is sent as JSON in a single "param" field: "current" is "10", the same number
        // the row count is compared with below, "barType" is "0", and "page" is the requested page
        // as text.
        Map<String, String> map = new HashMap<>();
        map.put("current", "10");
        map.put("barType", "0");
        map.put("page", String.valueOf(pageNumber));
        OkHttpUtils.post()
                .url("http://app.server.example:9090/chat_app/business/barList")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object t, int id) {
                        // The callback hands back a plain Object that is cast unchecked to this
                        // response type; any other type would throw ClassCastException here.
                        handleResponse((BaseNewResponse<List<StoreInformationBean>>) t, id);
                    }

                    public void handleResponse(BaseNewResponse<List<StoreInformationBean>> response, int id) {
                        // Nothing is touched once the host activity is gone or finishing, so a
                        // late response cannot update a closed screen.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            if (response.data != null) {
                                // count is compared with 10. On refresh, 12 rows calls finishRefresh() then setEnableLoadMore(true)
                                // and skips finishLoadMoreWithNoMoreData(); 7 rows calls finishRefresh() then finishLoadMoreWithNoMoreData().
                                // On load-more, 12 rows calls finishLoadMore(); 4 rows calls only finishLoadMoreWithNoMoreData().
                                int count = response.data.size();
                                if (isRefresh) {
                                    // A refresh restarts paging, so the next load-more asks for
                                    // page 2.
                                    mCurrentPage = 1;
                                    refreshLayout.finishRefresh();
                                    if (count >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // Raised only here, after a successful load-more, so a failed
                                    // one leaves the counter as it was and the next attempt asks
                                    // for the same page again.
                                    mCurrentPage++;
                                    if (count >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                if (count < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A success code with null data is handled like an error: a toast,
                                // then the gesture is ended, with mCurrentPage unchanged.
                                ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            // A null response or any code other than 200 shows the error toast and
                            // ends whichever gesture started the request.
                            ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
