/*
 * Loads wallet balance records for the logged-in user page by page, filtered by the year, month,
 * type and rechageType given at construction. initView sets up the list and its empty view,
 * subscribes to EventBus and fetches page 1. Refresh gestures refetch page 1 and load-more
 * gestures fetch pageno + 1, all through getDataList. That method sends the filters as a single
 * JSON "param" field and then replaces or appends records and stops the active indicator. The
 * "diamond_zq_list_refresh" event, the same title the In fragment handles, resets year and month
 * and reloads.
 */
package com.torvania.miyou.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.WalletBalanceAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MyWalletInfoBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人账单余额明细
 */

@SuppressLint("ValidFragment")
public class NewOutAccountBalanceFragment extends BaseFragment {

    private RecyclerView mRvDynamic;
    private SmartRefreshLayout mSrlView;
    private WalletBalanceAdapter accountBalanceAdapter;
    /**
     * Last page loaded. It returns to 1 on refresh and increases only when a load-more response
     * succeeds, so after a failure the same next page is requested again.
     */
    private int pageno = 1;
    /**
     * Sent to the server as "current". The response checks below compare against 10, which matches
     * this value.
     */
    private int pagesize = 10;
    /**
     * Filter values from the constructor, overwritten by refresh events.
     */
    private String mYear;
    private String mMonth;
    private int rechageType;
    private int type;

    public NewOutAccountBalanceFragment(String year, String month, int rechageType,int type) {
        this.mYear = year;
        this.rechageType = rechageType;
        this.mMonth = month;
        this.type = type;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_newaccountbalance;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the register() made in initView, so the next view creation can subscribe again
        // without a duplicate-subscriber error.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mSrlView = view.findViewById(R.id.srl_view);
        mRvDynamic = view.findViewById(R.id.rv_dynamic);
        mRvDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        // Begins empty, so the empty layout is visible until the first response arrives.
        accountBalanceAdapter = new WalletBalanceAdapter(null);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvDynamic, false);
        accountBalanceAdapter.setEmptyView(emptyView);
        mRvDynamic.setAdapter(accountBalanceAdapter);
        // The initial fetch uses the refresh path: it resets pageno and replaces the adapter data.
        getDataList(mSrlView, true, 1);
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout Layout) {
                getDataList(Layout, true, 1);
            }
        });
        mSrlView.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout Layout) {
                // For example, with pageno 1 this requests page 2; pageno becomes 2 only if that
                // request succeeds.
                getDataList(Layout, false, pageno + 1);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListData(EventMessage message) {
        // Other titles are ignored; message.artist becomes the year and message.path the month.
        if (TextUtils.equals("diamond_zq_list_refresh", message.title)) {
            mYear = message.artist;
            mMonth = message.path;
            getDataList(mSrlView, true, 1);
        }
    }

    /**
     * Fetches one page. isRefresh selects between replacing the data with finishRefresh() and
     * appending with finishLoadMore(). layout is the refresh layout whose indicator this request
     * must close.
     */
    private void getDataList(RefreshLayout layout, boolean isRefresh, int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        map.put("year", mYear);
        map.put("month", mMonth);
        map.put("page", page);
        map.put("current", pagesize);
        map.put("rechageType", rechageType);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/user/getMyWalletInfo")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<MyWalletInfoBean>>>() {
                    public void onResponse(BaseNewResponse<List<MyWalletInfoBean>> response, int id) {
                        // 不足一页时标记没有更多数据
                        if (response != null && response.code == 200) {
                            List<MyWalletInfoBean> records = response.data;
                            if (isRefresh) {
                                pageno = 1;
                                accountBalanceAdapter.setNewData(records);
                                layout.finishRefresh();
                                // Ten or more records enable load-more. Fewer records, for example
                                // 3, skip this and are closed by the end-of-data check below. Null
                                // passes here and also triggers that check.
                                if (records == null || records.size() >= 10) {
                                    layout.setEnableLoadMore(true);
                                }
                            } else {
                                pageno++;
                                // With null records the load-more state is not finished by finishLoadMore(),
                                // only by finishLoadMoreWithNoMoreData() below.
                                accountBalanceAdapter.addData((Collection) records);
                                // This test also holds for null records, so a null page is
                                // finished here and then again by finishLoadMoreWithNoMoreData()
                                // below.
                                if (records == null || records.size() >= 10) {
                                    layout.finishLoadMore();
                                }
                            }
                            // Shared by refresh and load-more: a short page of under 10 records,
                            // or null, marks no more data, so paging stops after, for example, a
                            // 6-record load-more.
                            if (records == null || records.size() < 10) {
                                layout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A failed business response changes neither the list nor pageno; it
                            // only closes whichever indicator is running.
                            if (isRefresh) {
                                layout.finishRefresh();
                            } else {
                                layout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A transport error closes the same indicator that the request opened, so
                        // the spinner stops even when no data arrives.
                        if (isRefresh) {
                            layout.finishRefresh();
                        } else {
                            layout.finishLoadMore();
                        }
                    }
                });
    }

}
