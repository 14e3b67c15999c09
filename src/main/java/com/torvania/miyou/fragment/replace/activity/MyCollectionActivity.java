/*
 * Shows the current user's collected bars as a paged list with pull-to-refresh and load-more,
 * fetched by getDataList. onContentAdded wires up the adapter, a row click that opens
 * BarsDetailsActivity, an address click that offers a map app chooser, and the two refresh
 * listeners, then loads page 1. mCurrentPage is shared between the load-more listener and the
 * response callback. The callback changes it only on a successful response.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreInformationAdapter2;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCollectionActivity extends BaseActivity {


    @BindView(R.id.srl_view)
    SmartRefreshLayout mSrlView;
    @BindView(R.id.rv_party_list)
    RecyclerView mRvParty;

    private StoreInformationAdapter2 mAdapter;
    /**
     * The last page that loaded. Load-more asks for mCurrentPage + 1. The callback sets it to 1
     * after a refresh and increments it after a successful load-more, so a failed load-more
     * retries the same page.
     */
    private int mCurrentPage = 1;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_collection);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRvParty.setLayoutManager(manager);
        // Passed null as initial data; rows are supplied later by the getDataList responses.
        mAdapter = new StoreInformationAdapter2(R.layout.item_store_food_layout, null);
        mRvParty.setAdapter(mAdapter);
        // Inflated against mRvParty with attachToRoot false, so it takes RecyclerView layout
        // params without being added to the list directly.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvParty, false);
        mAdapter.setEmptyView(emptyView);
        // The first load is treated as a refresh of page 1, so a successful response resets
        // mCurrentPage to 1.
        getDataList(mSrlView, true, 1);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the clicked position is cast to StoreInformationBean, so the adapter
                // must hold only that type; its barId selects the detail screen.
                StoreInformationBean bean = (StoreInformationBean) adapter.getItem(position);
                BarsDetailsActivity.startActivity(mContext, bean.barId);
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StoreInformationBean bean = (StoreInformationBean) adapter.getItem(position);
                // Only tv_address has a case; any other child id reaching this listener does
                // nothing.
                switch (view.getId()) {
                    case R.id.tv_address:
                        // Stops before the coordinates are parsed unless at least one of the three
                        // map apps that MapNavigationUtil checks for is installed.
                        if (!MapNavigationUtil.isTencentMapInstalled() && !MapNavigationUtil.isGaodeMapInstalled() && !MapNavigationUtil.isBaiduMapInstalled()) {
                            ToastUtil.showToast("没有找到地图");
                            return;
                        }
                        if (TextUtils.isEmpty(bean.barLngLat)) {
                            ToastUtil.showToast("没有找到相关坐标");
                            return;
                        }
                        // barLngLat must be "longitude,latitude" with two numeric parts. For
                        // example, "106.55,29.56" gives lng 106.55 and lat 29.56, which are then
                        // passed to the navigation calls in lat, lng order.
                        String[] s = bean.barLngLat.split(",");
                        double lng = Double.parseDouble(s[0]);
                        double lat = Double.parseDouble(s[1]);

                        // The chosen app decides the navigation call by exact comparison of
                        // info.appName with three fixed names; a null pick or a name matching none
                        // of them does nothing.
                        new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                            @Override
                            public void onAppSelected(LocalAppInfo info) {
                                if (info == null) {
                                    return;
                                }
                                if (TextUtils.equals("百度地图", info.appName)) {
                                    // The origin is passed as 0, 0 and null; only the destination
                                    // (lat, lng, barAddress) comes from the bean.
                                    MapNavigationUtil.openBaiduMap(mContext, 0, 0,
                                            null, lat, lng, bean.barAddress);
                                } else if (TextUtils.equals("高德地图", info.appName)) {
                                    MapNavigationUtil.openGaodeMap(mContext, 0, 0,
                                            null, lat, lng, bean.barAddress);
                                } else if (TextUtils.equals("腾讯地图", info.appName)) {
                                    MapNavigationUtil.openTencentMap(mContext, 0, 0,
                                            null, lat, lng, bean.barAddress);
                                }
                            }
                        });
                        break;
                }


            }
        });

        // Pull-to-refresh always reloads page 1 as a refresh.
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, true, 1);
            }
        });
        // Load-more requests the page after the last one loaded; mCurrentPage itself moves only
        // when that request succeeds.
        mSrlView.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDataList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onClickView(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Requests one page of collected bars for the user. isRefresh decides how the results reach
     * the adapter and which completion calls the layout gets: finishRefresh() for a refresh, finishLoadMore() for a
     * load-more.
     */
    private void getDataList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, String> map = new HashMap<>();
        // The "current" key carries a page size of 10. It must match the size >= 10 checks in the
        // callback that decide whether another page can exist.
        map.put("current", "10");
        map.put("adminId", getUserIdString());
        map.put("page", String.valueOf(page));
        OkHttpUtils.post()
                .url("http://api.app.example:9090/chat_app/business/getBarCollection")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreInformationBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreInformationBean>> response, int id) {
                        // Drops the result if the activity is finishing, so the views of a closing
                        // screen are never touched.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<StoreInformationBean> data = response.data;
                            if (data != null) {
                                int size = data.size();
                                if (isRefresh) {
                                    // A refresh resets paging to 1, passes the data to setNewData,
                                    // and calls finishRefresh(). A full page of 10 or more also
                                    // calls setEnableLoadMore(true).
                                    mCurrentPage = 1;
                                    mAdapter.setNewData(data);
                                    refreshLayout.finishRefresh();
                                    if (size >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    mCurrentPage++;
                                    // The Collection-cast data goes to addData, a different method than
                                    // the refresh branch uses. mCurrentPage is incremented first,
                                    // so after a successful page-2 load it reads 2.
                                    mAdapter.addData((Collection) data);
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // A short page calls finishLoadMoreWithNoMoreData() in either mode, e.g. 4 items when 10 were
                                // asked. A refresh with fewer than 10 items therefore calls both
                                // finishRefresh() and finishLoadMoreWithNoMoreData().
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                            } else {
                                // Null data ends like a non-200 code or a transport error: finishRefresh() for
                                // a refresh, finishLoadMore() for a load-more, with mCurrentPage and the list
                                // left unchanged.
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
                    public void onError(okhttp3.Call call, Exception exception, int id) {
                        super.onError(call, exception, id);
                        // The finishing check comes after super.onError, so the parent's handling
                        // always runs.
                        if (isFinishing()) {
                            return;
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
