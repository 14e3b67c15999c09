/*
 * Shows a paged list of stores related to one store id, which is passed in the launch intent.
 * onContentAdded reads the id, attaches a StoreListAdapter and requests page 1. Pull-to-refresh
 * requests page 1 again and load-more requests mCurrentPage + 1, all through
 * getStoreCommentRelevant. Each response either replaces or extends mFocusBeans, the adapter is
 * handed that whole list, and a refresh also toggles the empty layout. Tapping a store opens
 * BarsDetailsActivity with its barId. Tapping its address parses the stored coordinates and builds
 * a MapAppDialog, whose choice opens the matching map app.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreListAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.bean.StoreRelevantBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StoreRelevantActivity extends BaseActivity {

    /**
     * Intent extra key, written by startActivity and read in onContentAdded.
     */
    public static final String PARAM_STORE_ID = "store_id";

    @BindView(R.id.include_empty)
    View mEmptyLayout;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;
    @BindView(R.id.rv_relevant)
    RecyclerView mContentRv;
    @BindView(R.id.srl_view)
    SmartRefreshLayout mRefreshLayout;

    private String mStoreId;
    private StoreListAdapter mAdapter;

    // 弹窗
    private MapAppDialog mapDialog;

    /**
     * Last page that loaded; load-more asks for the next one, only a load-more response advances
     * it, and a refresh resets it to 1.
     */
    private int mCurrentPage = 1;
    /**
     * Every store loaded so far across pages, in order; the adapter gets this same list after each
     * response.
     */
    private List<StoreInformationBean> mFocusBeans = new ArrayList<>();

    /**
     * Passes the store id as a string extra, which the request later sends as barId.
     */
    public static void startActivity(Context context, String storeId) {
        Intent intent = new Intent(context, StoreRelevantActivity.class);
        intent.putExtra(PARAM_STORE_ID, storeId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_relevant);
    }

    @Override
    protected void onContentAdded() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        setTitle("相关店铺");
        // Must be read before the first request below, because getStoreCommentRelevant sends
        // mStoreId.
        mStoreId = getIntent().getStringExtra(PARAM_STORE_ID);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(manager);
        mAdapter = new StoreListAdapter(this);
        mContentRv.setAdapter(mAdapter);
        // The first load runs straight away as a refresh of page 1, before any pull gesture.
        getStoreCommentRelevant(mRefreshLayout, true, 1);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getStoreCommentRelevant(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 loaded 10 items, mCurrentPage is 1, so this asks for page
                // 2; when that response arrives, mCurrentPage becomes 2.
                getStoreCommentRelevant(refreshLayout, false, mCurrentPage + 1);
            }
        });

        mAdapter.setOnStoreClickListener(new StoreListAdapter.OnStoreClickListener() {
            @Override
            public void onItemClick(StoreInformationBean bean) {
                // barId is turned into a string because the details screen takes its id as a
                // string.
                BarsDetailsActivity.startActivity(mContext, String.valueOf(bean.barId));
            }

            @Override
            public void onAddressClick(StoreInformationBean bean) {
                //  跳转地图
                if (!MapNavigationUtil.isTencentMapInstalled() && !MapNavigationUtil.isGaodeMapInstalled()
                        && !MapNavigationUtil.isBaiduMapInstalled()) {
                    ToastUtil.showToast("没有找到地图");
                    return;
                }
                final String address = bean.barAddress;
                if (TextUtils.isEmpty(bean.barLngLat)) {
                    ToastUtil.showToast("没有找到相关坐标");
                    return;
                }
                // barLngLat is read as "longitude,latitude": "106.55,29.56" gives longitude 106.55
                // and latitude 29.56.
                String[] targetLatlng = bean.barLngLat.split(",");
                final double longitude = Double.parseDouble(targetLatlng[0]);
                final double latitude = Double.parseDouble(targetLatlng[1]);
                mapDialog = new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                    @Override
                    public void onAppSelected(LocalAppInfo localAppInfo) {
                        // The app is chosen by comparing its name with three fixed names. Each map
                        // call gets a start of 0.00, 0.00 with no name, then latitude, longitude
                        // and address, the reverse of the order in barLngLat.
                        if (localAppInfo != null) {
                            if (TextUtils.equals("百度地图", localAppInfo.appName)) {
                                //百度地图
                                MapNavigationUtil.openBaiduMap(mContext, 0.00, 0.00, null, latitude, longitude, address);
                            } else if (TextUtils.equals("高德地图", localAppInfo.appName)) {
                                //高德地图
                                MapNavigationUtil.openGaodeMap(mContext, 0.00, 0.00, null, latitude, longitude, address);
                            } else if (TextUtils.equals("腾讯地图", localAppInfo.appName)) {
                                //腾讯地图
                                MapNavigationUtil.openTencentMap(mContext, 0.00, 0.00, null, latitude, longitude, address);
                            }
                            // The dialog closes only after a non-null app was chosen; a null
                            // choice leaves it open.
                            if (mapDialog != null) {
                                mapDialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests one page of 10 stores. isRefresh chooses between replacing the list and appending
     * to it, and refreshLayout is the layout whose state is updated when the response arrives.
     */
    private void getStoreCommentRelevant(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("barId", mStoreId);
        params.put("page", page);
        // Page size 10; the size >= 10 and size < 10 checks in the callback depend on this number.
        params.put("current", 10);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/business/getRecommendBar")
                .addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2<BaseNewResponse<StoreRelevantBean>>() {

            @Override
            public void onResponse(BaseNewResponse<StoreRelevantBean> response, int i) {
                // Callbacks can arrive while the activity is finishing, and views are not touched
                // then.
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    if (response.data != null) {
                        List<StoreInformationBean> recommendBarList = response.data.recommendBarList;
                        if (recommendBarList != null) {
                            int size = recommendBarList.size();
                            // Refresh examples: 7 items call finishRefresh(), then finishLoadMoreWithNoMoreData() further down because 7
                            // < 10. 10 items call finishRefresh() and setEnableLoadMore(true). 0 items call finishRefresh(), show a toast,
                            // then finishLoadMoreWithNoMoreData().
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(recommendBarList);
                                mAdapter.setStoreList(mFocusBeans);
                                refreshLayout.finishRefresh();
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                } else if (size <= 0) {
                                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.no_one);
                                }
                            } else {
                                // On load-more the page counter advances even for an empty list,
                                // and finishLoadMore() runs only for a full page of 10.
                                mCurrentPage++;
                                mFocusBeans.addAll(recommendBarList);
                                mAdapter.setStoreList(mFocusBeans);
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            // A missing list, missing data or a non-200 code leaves mFocusBeans as
                            // it was; it only calls finishRefresh() for a refresh or finishLoadMore() for load-more.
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
                } else {
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
                // The empty layout changes only after a refresh; load-more never shows or hides
                // it, so a list already on screen stays visible.
                if (isRefresh) {
                    if (mFocusBeans.size() > 0) {
                        mEmptyLayout.setVisibility(View.GONE);
                    } else {
                        EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // The superclass handler runs first, before the finishing check.
                super.onError(call, e, i);
                if (isFinishing()) {
                    return;
                }
                // A failed refresh keeps the old list, and the empty layout appears only if
                // nothing had been loaded before; a failed load-more only finishes the load-more.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    if (mFocusBeans.size() > 0) {
                        mEmptyLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.finishLoadMore();
                        EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                        mEmptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
