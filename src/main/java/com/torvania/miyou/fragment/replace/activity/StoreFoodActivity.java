/*
 * Shows a paged list of stores for the id and name passed in the launching Intent, with
 * pull-to-refresh, load-more and an area filter popup. getDataList posts the current filter
 * (mBarType, mCategoryId) and a page number, then either replaces or appends the adapter rows and
 * keeps mCurrentPage in step with the pages that arrived. The area list is fetched by
 * getAreaCategory on the first tap of tv_category and cached in mCategoryBeanList. showPop then
 * displays it, and its buttons set mCategoryId and reload page 1. Tapping a row opens the store
 * detail screen; tapping its address parses the store's "lng,lat" string for map navigation.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreCategoryAdapter2;
import com.torvania.miyou.adapter.StoreInformationAdapter2;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.StoreCategoryBean;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.StoreAreaCategoryBean;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.view.recycle.BackgroundRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StoreFoodActivity extends BaseActivity {

    /**
     * Intent extra keys read back in onContentAdded; the id value ends up in mBarType and is sent
     * as "barType" by both requests.
     */
    public static final String PARAM_STORE_ID = "bar_id";
    public static final String PARAM_STORE_NAME = "bar_name";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.srl_view)
    SmartRefreshLayout mSrlView;
    @BindView(R.id.rv_party_list)
    BackgroundRecyclerView mRvParty;

    private StoreInformationAdapter2 mAdapter;
    private String mBarType;
    /**
     * Last page index that loaded successfully. Load-more asks for mCurrentPage + 1, and only a
     * successful response advances it, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    @BindView(R.id.tv_category)
    TextView mTvCategory;

    private String mBarName;
    /**
     * Null until the first area request returns a non-empty list. After that it holds one
     * StoreCategoryBean wrapping every area, and each later popup reuses it, so selection and
     * expand flags persist between openings.
     */
    private List<StoreCategoryBean> mCategoryBeanList;
    /**
     * Sent as "areaId". It is 0 at start and after reset, and getAreaCategory sets it to the first
     * area's id. An area tap in the popup changes it without reloading.
     */
    private int mCategoryId = 0;

    public static void startActivity(Context context, String storeId, String storeName) {
        Intent intent = new Intent(context, StoreFoodActivity.class);
        intent.putExtra(PARAM_STORE_ID, storeId);
        intent.putExtra(PARAM_STORE_NAME, storeName);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_food);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mBarType = getIntent().getStringExtra(PARAM_STORE_ID);
        mBarName = getIntent().getStringExtra(PARAM_STORE_NAME);

        mTvTitle.setText(mBarName);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvParty.setLayoutManager(layoutManager);
        mAdapter = new StoreInformationAdapter2(R.layout.item_store_food_layout, null);
        mRvParty.setAdapter(mAdapter);
        // The empty-state view is inflated against mRvParty only for layout params; false keeps it
        // unattached before it is handed to setEmptyView().
        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvParty, false));
        // Loads page 1 at once, replacing the adapter's initial null data.
        getDataList(mSrlView, true, 1);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreInformationBean bean = (StoreInformationBean) adapter.getItem(position);
                BarsDetailsActivity.startActivity(mContext, bean.barId);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                StoreInformationBean store = (StoreInformationBean) baseQuickAdapter.getItem(position);
                // Only the address child is handled; other child clicks do nothing.
                if (view.getId() == R.id.tv_address) {
                    if (MapNavigationUtil.isTencentMapInstalled() || MapNavigationUtil.isGaodeMapInstalled()
                            || MapNavigationUtil.isBaiduMapInstalled()) {

                    } else {
                        ToastUtil.showToast("没有找到地图");
                        return;
                    }
                    // A store with no coordinates stops here with a toast before any parsing.
                    if (TextUtils.isEmpty(store.barLngLat)) {
                        ToastUtil.showToast("没有找到相关坐标");
                        return;
                    }
                    // Expects "longitude,latitude": "106.5,29.5" gives lng 106.5 and lat 29.5. A
                    // value without a comma or with a non-numeric part throws here, since nothing
                    // catches it.
                    String[] split = store.barLngLat.split(",");
                    double lng = Double.parseDouble(split[0]);
                    double lat = Double.parseDouble(split[1]);
                    // The chosen app is matched by its display name. The navigate calls take
                    // latitude before longitude, the reverse of the stored order, plus the store
                    // address. A null choice or an unmatched name does nothing.
                    new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                        @Override
                        public void onAppSelected(LocalAppInfo info) {
                            if (info != null) {
                                if (TextUtils.equals("百度地图", info.appName)) {
                                    MapNavigationUtil.openBaiduMap(mContext, 0, 0, null, lat, lng, store.barAddress);
                                } else if (TextUtils.equals("高德地图", info.appName)) {
                                    MapNavigationUtil.openGaodeMap(mContext, 0, 0, null, lat, lng, store.barAddress);
                                } else if (TextUtils.equals("腾讯地图", info.appName)) {
                                    MapNavigationUtil.openTencentMap(mContext, 0, 0, null, lat, lng, store.barAddress);
                                }
                            }
                        }
                    });
                }
            }
        });
        // 设置下拉刷新
        mSrlView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always reloads page 1 with the current filter.
                getDataList(refreshLayout, true, 1);
            }
        });

        // 设置加载更多
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page after the last loaded one; mCurrentPage itself changes only
                // when that response arrives.
                getDataList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    /**
     * Both views route here; anything other than tv_category, which means iv_back, closes the
     * screen.
     */
    @OnClick({R.id.tv_category, R.id.iv_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_category:
                // Shows the cached areas if there are any. Otherwise it fetches them, and
                // getAreaCategory opens the popup itself on success, so an empty or failed fetch
                // shows nothing.
                if (mCategoryBeanList != null && mCategoryBeanList.size() > 0) {
                    showPop(mTvCategory);
                } else {
                    getAreaCategory(mTvCategory);
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Builds a new popup on each call over the shared mCategoryBeanList, so flags set on the beans
     * carry over. Area taps only record mCategoryId. The list reloads on reset or complete.
     * Tapping the backdrop closes without reloading, and any area picked stays in mCategoryId for
     * the next request.
     */
    private void showPop(View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_store_category_pop, null);
        final PopupWindow popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the screen height less the 75dp offset and hangs below the anchor view.
        popupWindow.setHeight(DensityUtil3.getScreenHeight(this) - DensityUtil3.dp2px(this, 75.0F));
        popupWindow.setFocusable(true);
        RecyclerView rvStoreCategory = contentView.findViewById(R.id.rv_store_category);
        ViewGroup.LayoutParams layoutParams = rvStoreCategory.getLayoutParams();
        // The list inside is capped at 46% of the screen height: 2000 gives 920, and the int cast
        // truncates any fraction.
        layoutParams.height = (int) (DensityUtil3.getScreenHeight(this) * 0.46);
        rvStoreCategory.setLayoutParams(layoutParams);
        rvStoreCategory.setLayoutManager(new LinearLayoutManager(this));
        StoreCategoryAdapter2 adapter = new StoreCategoryAdapter2(R.layout.item_store_category_header, mCategoryBeanList);
        rvStoreCategory.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreCategoryBean bean = (StoreCategoryBean) adapter.getItem(position);
                // A header tap flips expand on the shared bean and redraws only that row.
                bean.isExpand = !bean.isExpand;
                adapter.notifyItemChanged(position);
            }
        });
        adapter.setOnAreaSelectListener(new StoreCategoryAdapter2.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(String selectName, StoreAreaCategoryBean areaBean, int position) {
                // Records the choice only; nothing reloads until a popup button is pressed or
                // another list request runs.
                mCategoryId = areaBean.areaId;
            }
        });
        contentView.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 清除之前选中的
                for (int i = 0; i < mCategoryBeanList.size(); i++) {
                    List<StoreAreaCategoryBean> tempAreaList = mCategoryBeanList.get(i).areaList;
                    for (int j = 0; j < tempAreaList.size(); j++) {
                        if (j == 0) {
                            tempAreaList.get(j).isSelect = true;
                        } else {
                            tempAreaList.get(j).isSelect = false;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                mCategoryId = 0;
                getDataList(mSrlView, true, 1);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads page 1 with whatever mCategoryId the last area tap left.
                getDataList(mSrlView, true, 1);
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.view_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAsDropDown(view);
    }

    /**
     * Fetches one page of stores. isRefresh picks replace or append, and refreshLayout is the
     * layout that triggered the call (always mSrlView here). "current" "10", mBarType, mCategoryId
     * and the page as a string are JSON-encoded into one "param" field.
     */
    private void getDataList(RefreshLayout refreshLayout, boolean isRefresh, int pageIndex) {
        Map<String, Object> map = new HashMap<>();
        map.put("current", "10");
        map.put("barType", mBarType);
        map.put("areaId", mCategoryId);
        map.put("page", String.valueOf(pageIndex));
        OkHttpUtils.post().url("http://api.example:9090/chat_app/business/barList").addParams("param", JsonUtils.toJson(map)).build().
                execute(new ResponseCallback2<BaseNewResponse<List<StoreInformationBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreInformationBean>> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseNewResponse<List<StoreInformationBean>> response, int id) {
                        // Ignores responses that arrive once the screen is finishing.
                        if (isFinishing()) return;
                        if (response != null && response.code == 200) {
                            if (response.data != null) {
                                int size = response.data.size();
                                // A refresh resets mCurrentPage to 1 and replaces all rows;
                                // setEnableLoadMore(true) runs only when a full 10 items came back.
                                if (isRefresh) {
                                    mCurrentPage = 1;
                                    mAdapter.setNewData(response.data);
                                    refreshLayout.finishRefresh();
                                    if (size >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // An appended page advances mCurrentPage by one: a successful
                                    // request for page 3 moves it from 2 to 3.
                                    mCurrentPage++;
                                    mAdapter.addData((Collection) response.data);
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // Fewer than 10 items counts as the last page for both refresh and
                                // load-more: 7 items on a load-more call finishLoadMoreWithNoMoreData() instead of finishLoadMore().
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // A 200 with null data gets the same toast and finishRefresh()/finishLoadMore() call as a
                                // failed code, and mCurrentPage stays unchanged.
                                ToastUtil.showToastResWithContext(StoreFoodActivity.this, R.string.system_error);
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(StoreFoodActivity.this, R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                        if (isRefresh) {
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isFinishing()) return;

                        // On a network error a refresh calls finishRefresh() and a load-more calls finishLoadMore().
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }


    /**
     * Loads the area list behind a loading dialog; on success it builds mCategoryBeanList and
     * opens the popup under view. cityId 1, getAreaType 1 and activityType 0 are fixed and sent
     * with mBarType.
     */
    private void getAreaCategory(View view) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("cityId", 1);
        map.put("barType", mBarType);
        map.put("getAreaType", 1);
        map.put("activityType", 0);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/business/getArea").addParams("param", JsonUtils.toJson(map)).build().
                execute(new ResponseCallback2<BaseNewResponse<List<StoreAreaCategoryBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreAreaCategoryBean>> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseNewResponse<List<StoreAreaCategoryBean>> response, int id) {
                        // Dismissed before the finishing check, so the dialog closes on every
                        // response path.
                        dismissLoadingDialog();
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<StoreAreaCategoryBean> areaCategoryBeanList = response.data;
                            // A null or empty list leaves mCategoryBeanList null, so the next tap
                            // fetches again.
                            if (areaCategoryBeanList != null && areaCategoryBeanList.size() > 0) {
                                // Preselects the first area and adopts its id as the filter,
                                // without reloading; the list follows once a popup button is
                                // pressed.
                                areaCategoryBeanList.get(0).isSelect = true;
                                mCategoryId = areaCategoryBeanList.get(0).areaId;
                                mCategoryBeanList = new ArrayList<>();
                                // All areas go under one header that starts expanded.
                                StoreCategoryBean categoryBean = new StoreCategoryBean();
                                categoryBean.areaList = areaCategoryBeanList;
                                categoryBean.categoryName = "区域选择";
                                categoryBean.isExpand = true;
                                mCategoryBeanList.add(categoryBean);
                                showPop(view);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On error the dialog closes, no popup appears and mCategoryBeanList keeps
                        // its old value.
                        dismissLoadingDialog();
                    }
                });
    }
}
