/*
 * Shows a paged list of wallet records from the getMyWalletInfo endpoint, filtered by year, month
 * and two type codes, ten records at a time. A SmartRefreshLayout drives loading: pulling down
 * reloads page 1 and pulling up asks for pageno + 1, and each request ends by finishing the
 * matching refresh or load-more animation on success, on a non-200 reply and on a network error. A
 * "diamond_zq_list_refresh" EventBus event swaps in a new year and month and reloads. The type
 * codes are fixed by the constructor.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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
 * The filters arrive through a constructor with arguments rather than fragment arguments, so the
 * ValidFragment lint check is suppressed.
 */
@SuppressLint("ValidFragment")
public class NewAccountBalanceFragment extends BaseFragment {

    private SmartRefreshLayout mSrlView;
    private RecyclerView mRvDynamic;
    private WalletBalanceAdapter accountBalanceAdapter;

    /**
     * Year and month are sent as strings and replaced by each refresh event.
     */
    private String mYear;
    private String mMonth;
    /**
     * Sent as rechageType; comes from the constructor argument named type.
     */
    private int rechageType;
    /**
     * Last page loaded; reset to 1 on refresh and incremented after each successful load-more.
     */
    private int pageno = 1;
    /**
     * Sent as current; the size checks in getDataList compare against the literal 10, so they line
     * up only while this stays 10.
     */
    private int pagesize = 10;
    /**
     * Sent as type; comes from the constructor argument diamondType.
     */
    private int type;


    /**
     * The argument named type is stored in rechageType and diamondType is stored in type.
     */
    public NewAccountBalanceFragment(String year, String month, int type, int diamondType) {
        mYear = year;
        this.rechageType = type;
        mMonth = month;
        this.type = diamondType;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        mSrlView = v.findViewById(R.id.srl_view);
        mRvDynamic = v.findViewById(R.id.rv_dynamic);
        mRvDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        accountBalanceAdapter = new WalletBalanceAdapter(null);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvDynamic, false);
        accountBalanceAdapter.setEmptyView(emptyView);
        mRvDynamic.setAdapter(accountBalanceAdapter);
        // The first load passes mSrlView so the reply can finish the refresh state on it even
        // though no pull started it.
        getDataList(mSrlView, true, 1);
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // E.g. after page 1 this asks for page 2; pageno itself moves only once the reply
                // succeeds.
                getDataList(refreshLayout, false, pageno + 1);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListData(EventMessage message) {
        // The event carries the new year in artist and the new month in path, and the list
        // restarts at page 1 with them.
        if (TextUtils.equals("diamond_zq_list_refresh", message.title)) {
            mYear = message.artist;
            mMonth = message.path;
            getDataList(mSrlView, true, 1);
        }
    }


    private void getDataList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {

        // Every filter plus page and page size is sent as one JSON string in the "param" field;
        // adminId is the id of the user held by AppManager.
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("year", mYear);
        params.put("month", mMonth);
        params.put("page", page);
        params.put("current", pagesize);
        params.put("rechageType", rechageType);
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/getMyWalletInfo")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<MyWalletInfoBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<MyWalletInfoBean>> response, int id) {
                        // On a missing or non-200 reply only the running animation is finished;
                        // the list and pageno stay as they were.
                        if (response == null || response.code != 200) {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        List<MyWalletInfoBean> list = response.data;
                        if (isRefresh) {
                            pageno = 1;
                            accountBalanceAdapter.setNewData(list);
                            refreshLayout.finishRefresh();
                            // A full page of 10 enables pulling up for more; e.g. a refresh
                            // returning 4 records skips this and is closed by
                            // finishLoadMoreWithNoMoreData below.
                            if (list == null || list.size() >= 10) {
                                refreshLayout.setEnableLoadMore(true);// 设置了是否启用上拉加载功能
                            }
                        } else {
                            pageno++;
                            accountBalanceAdapter.addData((Collection) list);

                            // finishLoadMore is called only after a full page; a short page is
                            // closed by the no-more-data call instead.
                            if (list == null || list.size() >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        if (list == null || list.size() < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    // Network failures also finish the animation, after the base callback has
                    // handled the error, so the spinner does not stay on screen.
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

    @Override
    protected int initLayout() {
        return R.layout.fragment_newaccountbalance;
    }

}
