/*
 * Lists the bars the current user has collected, with pull-to-refresh, paged load-more,
 * tap-to-open details and navigation to an address. getDataList handles both paths. A refresh
 * resets pageno and replaces the shared list, while a load-more appends and advances pageno only
 * when the reply succeeds. A page shorter than pagesize ends paging. The fragment listens on
 * EventBus between view creation and destruction so other screens can force a reload. Tapping an
 * address splits the stored coordinate string and opens a dialog that routes to whichever map app
 * the user picks.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreFoodAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.MapNavigationUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StorecollectionoptimizationFragment extends BaseFragment {

    private RecyclerView mContentRv;
    private StoreFoodAdapter storecollectionoptimizationAdapter;
    /**
     * Highest page loaded so far. Load-more requests pageno + 1 and advances it only on success,
     * so a failed request is retried with the same page number.
     */
    private int pageno = 1;
    /**
     * Requested page size and end-of-data threshold in one: fewer items than this means no further
     * pages.
     */
    private int pagesize = 10;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter keeps this instance, and getDataList mutates it and passes it back through
     * setNewData.
     */
    private List<StoreInformationBean> storeInformationBeanList = new ArrayList<StoreInformationBean>();


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView. Since EventBus refuses a second registration of
        // the same subscriber, every created view must be unregistered here.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);

        mContentRv = (RecyclerView) view.findViewById(R.id.content_rv);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        storecollectionoptimizationAdapter = new StoreFoodAdapter(storeInformationBeanList);
        storecollectionoptimizationAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mContentRv, false));
        mContentRv.setAdapter(storecollectionoptimizationAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getDataList(refreshlayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getDataList(refreshlayout, false, pageno + 1);
            }
        });
        // The first fetch uses the refresh path, starting from page 1 with an empty list.
        getDataList(refreshLayout, true, 1);
        storecollectionoptimizationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreInformationBean storeInformationBean = (StoreInformationBean) adapter.getItem(position);
                // A tap anywhere on the row opens the bar's details by its barId. The address view
                // is handled separately below as a child click.
                BarsDetailsActivity.startActivity(mContext, storeInformationBean.barId);
            }
        });
        storecollectionoptimizationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StoreInformationBean data = (StoreInformationBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_address:
                        navigation(data);
                        break;
                }
            }
        });
    }

    /**
     * 导航前往
     */
    private void navigation(StoreInformationBean data) {
        if (!MapNavigationUtil.isTencentMapInstalled() && !MapNavigationUtil.isGaodeMapInstalled() && !MapNavigationUtil.isBaiduMapInstalled()) {
            ToastUtil.showToast("没有找到地图");
            return;
        }
        // The coordinate string must be present. Without it no dialog is shown and a toast
        // explains that no coordinates were found.
        if (TextUtils.isEmpty(data.barLngLat)) {
            ToastUtil.showToast("没有找到相关坐标");
            return;
        }
        // Expects "longitude,latitude" with longitude first. For example "106.5,29.5" gives
        // startLng 106.5 and startLat 29.5. A string with no comma or a non-numeric part makes the
        // index or parseDouble throw.
        String[] lngLatArr = data.barLngLat.split(",");
        double startLng = Double.parseDouble(lngLatArr[0]);
        double startLat = Double.parseDouble(lngLatArr[1]);
        new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
            @Override
            public void onAppSelected(LocalAppInfo localAppInfo) {
                // A null selection does nothing. Otherwise the chosen app's name is matched
                // against the three supported map apps, and each is given the bar's latitude,
                // longitude and address after the zero and null leading arguments.
                if (localAppInfo != null) {
                    if (TextUtils.equals("百度地图", localAppInfo.appName)) {
                        MapNavigationUtil.openBaiduMap(mContext, 0, 0, null
                                , startLat, startLng, data.barAddress);
                    } else if (TextUtils.equals("高德地图", localAppInfo.appName)) {
                        MapNavigationUtil.openGaodeMap(mContext, 0, 0, null
                                , startLat, startLng, data.barAddress);
                    } else if (TextUtils.equals("腾讯地图", localAppInfo.appName)) {
                        MapNavigationUtil.openTencentMap(mContext, 0, 0, null
                                , startLat, startLng, data.barAddress);
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread. Only the "activity_collection_optimization" title causes a reload
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        if (TextUtils.equals(event.title, "activity_collection_optimization")) {
            getDataList(refreshLayout, true, 1);
        }
    }

    private void getDataList(RefreshLayout refreshlayout, boolean isRefresh, int requestPageno) {
        Map<String, Object> paramsMap = new HashMap<>();
        // The page size is sent under "current" and the page number under "page", packed as JSON
        // into one "param" value.
        paramsMap.put("current", pagesize);
        paramsMap.put("adminId", mContext.getUserId());
        paramsMap.put("page", requestPageno);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/business/getBarCollection").addParams("param", JsonUtils.toJson(paramsMap)).build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreInformationBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreInformationBean>> response, int id) {
                        // Stops before touching any view once the host is finishing.
                        if (mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<StoreInformationBean> storeInformationBeans = response.data;
                            if (storeInformationBeans != null) {
                                int size = storeInformationBeans.size();
                                // Refresh path: pageno back to 1, list contents replaced, refresh
                                // indicator stopped.
                                if (isRefresh) {
                                    pageno = 1;
                                    storeInformationBeanList.clear();
                                    storeInformationBeanList.addAll(storeInformationBeans);
                                    storecollectionoptimizationAdapter.setNewData(storeInformationBeanList);
                                    refreshlayout.finishRefresh();
                                    // For example, 10 items on the first page enable load-more,
                                    // while 4 items skip this and hit the no-more-data call below.
                                    if (size >= pagesize) {
                                        refreshlayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    pageno++;
                                    storeInformationBeanList.addAll(storeInformationBeans);
                                    storecollectionoptimizationAdapter.setNewData(storeInformationBeanList);
                                    // Only a full page closes load-more normally. A short page is
                                    // closed by finishLoadMoreWithNoMoreData, which also marks the
                                    // list as complete.
                                    if (size >= pagesize) {
                                        refreshlayout.finishLoadMore();
                                    }
                                }
                                if (size < pagesize) {
                                    refreshlayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }
                        } else {
                            // On failure the data and pageno are left alone and only the running
                            // indicator is closed.
                            if (isRefresh) {
                                refreshlayout.finishRefresh();
                            } else {
                                refreshlayout.finishLoadMore();
                            }

                        }
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_storecollectionoptimization;
    }

}
