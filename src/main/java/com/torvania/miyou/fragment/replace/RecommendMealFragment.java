/*
 * Shows a paged list of StoreMealBean items fetched from the server, with pull-to-refresh and
 * load-more. initView reads the queryType and barType arguments, registers with EventBus and
 * builds the list. getDataList is the single fetch path, used for the first load, refresh,
 * load-more and for EventBus messages that change the filter. The shared fields pageno, sortType
 * and mCategoryId carry paging and filter state between those calls.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.RecommendedDetailActivity;
import com.torvania.miyou.adapter.StoreMealAdapter2;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreMealBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendMealFragment extends BaseFragment {
    @Override
    protected int initLayout() {
        return R.layout.fragment_recommend_meal;
    }

    private RecyclerView contentRv;
    private SmartRefreshLayout refreshLayout;
    private StoreMealAdapter2 recommendedpackagesAdapter;
    /**
     * pageno is the last page loaded successfully; pagesize is sent under the key "current".
     */
    private int pageno = 1, pagesize = 10;
    /**
     * sortType and mCategoryId start at 1 and 0 and change only on a store_meal_main_list event.
     */
    private int sortType = 1;
    private String mQueryType;
    private int mCategoryId = 0;
    /**
     * Read from the barType argument. It stays 0 when there are no arguments or the key is absent,
     * and it is sent as getBarType.
     */
    private int type;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while this view
        // exists.
        EventBus.getDefault().register(this);

        contentRv = view.findViewById(R.id.content_rv);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        // 获取参数
        if (getArguments() != null){
            mQueryType = getArguments().getString("queryType");
            type = getArguments().getInt("barType");
        }
        // Must come after reading the arguments, because initRecycler fetches page 1 at once using
        // mQueryType and type.
        initRecycler();
    }

    private void initRecycler(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        contentRv.setLayoutManager(linearLayoutManager);
        recommendedpackagesAdapter = new StoreMealAdapter2(null);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, contentRv, false);
        recommendedpackagesAdapter.setEmptyView(emptyView);
        contentRv.setAdapter(recommendedpackagesAdapter);
        getDataList(refreshLayout, true, 1);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded. pageno advances only when that
                // response succeeds, so a failed load-more retries the same page.
                getDataList(refreshLayout, false, pageno + 1);
            }
        });

        recommendedpackagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored when ClickUtils.canClick() returns false. Otherwise the
                // detail screen gets the tapped item's id and mealBarId.
                if (!ClickUtils.canClick()) {
                    return;
                }
                List<StoreMealBean> storeGoodsLists = new ArrayList<>();
                storeGoodsLists.add((StoreMealBean) adapter.getItem(position));

                RecommendedDetailActivity.invoke(mContext, storeGoodsLists.get(0).id,storeGoodsLists.get(0).mealBarId);
            }
        });

        recommendedpackagesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (!ClickUtils.canClick()) {
                    return;
                }

                // Only the btn_buy child opens the detail screen; clicks on other child views do
                // nothing.
                if (view.getId() == R.id.btn_buy){
                    List<StoreMealBean> storeGoodsLists = new ArrayList<>();
                    storeGoodsLists.add((StoreMealBean) adapter.getItem(position));

                    RecommendedDetailActivity.invoke(mContext, storeGoodsLists.get(0).id,storeGoodsLists.get(0).mealBarId);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventMessage eventMessage) {
        // Only this title is handled. The event's sort becomes the category id and its duration
        // becomes the sort type, then page 1 is reloaded with the new filter.
        if (TextUtils.equals(eventMessage.title, "store_meal_main_list")) {
            mCategoryId = eventMessage.sort;
            sortType = eventMessage.duration;
            getDataList(refreshLayout, true, 1);
        }
    }

    private void getDataList(RefreshLayout refreshLayout, final boolean isRefresh, int what) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("page", what);
        param.put("current", pagesize);
        param.put("getBarType",type);
        param.put("sortType", sortType );
        param.put("city", 1);
        param.put("mealArea", mCategoryId);

        // queryType "1" selects the bar rank list endpoint. Any other value, including a missing
        // argument (null), selects the meal list.
        OkHttpUtils.post().url(
                TextUtils.equals(mQueryType, "1") ? "http://app.example:9090/chat_app/business/getBarRankList"
                        : "http://app.example:9090/chat_app/business/getMealList")
                .addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse<List<StoreMealBean>>>() {

            @Override
            public void onResponse(BaseNewResponse<List<StoreMealBean>> response, int id) {
                // A response that arrives after the host activity starts finishing is dropped, so
                // no views are updated.
                if (mContext.isFinishing()) return;
                
                if (response != null && response.code == 200) {
                    List<StoreMealBean> data = response.data;
                    if (data != null) {
                        int size = data.size();
                        // A refresh resets pageno to 1 and passes the list to the adapter's
                        // setNewData(data). A load-more increments pageno and passes the list as a
                        // Collection.
                        if (isRefresh) {
                            pageno = 1;
                            recommendedpackagesAdapter.setNewData(data);
                            refreshLayout.finishRefresh();
                            // A full page of 10 or more items calls setEnableLoadMore(true) on refresh or finishLoadMore() on
                            // load-more. A shorter page, for example 7 items, skips those calls
                            // and calls finishLoadMoreWithNoMoreData() below instead.
                            if (size >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            pageno++;
                            recommendedpackagesAdapter.addData((Collection) data);
                            if (size >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        if (size < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    // A null response or any code other than 200 ends the current operation with
                    // finishRefresh() for refresh or finishLoadMore() for load-more, and leaves pageno unchanged.
                    if (isRefresh){
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
