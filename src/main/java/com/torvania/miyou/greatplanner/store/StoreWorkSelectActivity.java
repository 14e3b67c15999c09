/*
 * Shows a two-column grid of works to choose from, with back and save buttons whose clicks arrive
 * through StoreWorkSelectActivity_ViewBinding. onContentAdded hides the base header, sets up the
 * system bar and puts twenty blank items into PlannerWorksAdapter, which starts with null data.
 * getDataList builds the same paged request as StoreCollectFragment. Its callback ends the refresh
 * or load-more gesture according to the row count. Unlike the fragment, it keeps no page counter
 * and shows no toast.
 */
package com.torvania.miyou.greatplanner.store;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreWorkSelectActivity extends BaseActivity {

    @BindView(R.id.rv_work_select_content)
    RecyclerView mContentRv;
    /**
     * Created in onContentAdded and null before that runs.
     */
    private PlannerWorksAdapter worksAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_work_select);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        // Two spans, so the twenty items make ten rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mContentRv.setLayoutManager(layoutManager);
        worksAdapter = new PlannerWorksAdapter(R.layout.item_planner_works, null);
        mContentRv.setAdapter(worksAdapter);

        // Empty placeholder items
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            list.add(new Object());
        }
        worksAdapter.setNewData(list);

    }

    @OnClick({R.id.iv_back, R.id.tv_work_select_save})
    public void onClick(View view) {
        // There is no default branch, so a view id other than these two leaves the screen as it
        // is.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_work_select_save:
                break;
        }
    }

    private void getDataList(RefreshLayout refreshLayout, boolean isRefresh, int pageNumber) {
        Map<String, String> map = new HashMap<>();
        // Same parameters as the fragment's request, e.g. asking for page 2 sends "page" as "2"
        // with "current" "10" and "barType" "0".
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
                        // Unchecked cast of the callback's Object; a different response type
                        // throws ClassCastException here.
                        handleResponse((BaseNewResponse<List<StoreInformationBean>>) t, id);
                    }

                    public void handleResponse(BaseNewResponse<List<StoreInformationBean>> response, int id) {
                        // A response that arrives after the activity has started finishing is
                        // dropped, so no view of a closing screen is touched.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            if (response.data != null) {
                                // count is compared with 10. On refresh, 12 rows calls finishRefresh() then setEnableLoadMore(true);
                                // 7 rows calls finishRefresh() then finishLoadMoreWithNoMoreData(). On load-more, 12 rows calls
                                // finishLoadMore(), while 7 rows calls only finishLoadMoreWithNoMoreData().
                                int count = response.data.size();
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                    if (count >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    if (count >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                if (count < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A success code with null data only ends the gesture: finishRefresh() after a
                                // refresh, finishLoadMore() after a load-more.
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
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
