/*
 * Builds a home screen with a city picker, a scan button, a banner, a two-column category grid and
 * a paged store list, each filled by its own HTTP request. onActivityCreated wires both lists,
 * then sends the city, banner, category and first-page requests. Pull-to-refresh repeats all of
 * these except the city request, and load-more asks for the page after mCurrentPage. Each callback
 * returns early once the host activity is finishing; otherwise it updates its adapter or closes
 * the refresh layout. The chosen city lives in mCityId and the popup's selection flags, while
 * mMyPageIsOpen keeps the location arrow's rotation in step with the popup.
 */
package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.CodeScanActivity;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.activity.RecommendedDetailActivity;
import com.torvania.miyou.adapter.BannerAdapter;
import com.torvania.miyou.adapter.StoreCategoryAdapter;
import com.torvania.miyou.adapter.StoreInformationAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.basebanner.banner.Banner;
import com.torvania.miyou.basebanner.indicator.RectangleIndicator;
import com.torvania.miyou.basebanner.listener.OnBannerClickListener;
import com.torvania.miyou.bean.IndexBean;
import com.torvania.miyou.bean.StoreCategoryBean;
import com.torvania.miyou.bean.StoreCityCategoryBean;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.EventsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.StoreFoodActivity;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private SmartRefreshLayout mSrlView;
    private LinearLayout mLlLocation;
    private TextView mTvLocation;
    private ImageView mIvLocationIndicate;
    private Banner mBanner;
    private RecyclerView mRvGridContent;
    private RecyclerView mRvContent;
    private StoreCategoryAdapter gridAdapter;
    private StoreInformationAdapter contentAdapter;
    /**
     * Holds the city list from the last successful city request. It may become null when the
     * response carries no data, which the click handler and the popup both check for.
     */
    private List<StoreCityCategoryBean> mCityList = new ArrayList<>();
    /**
     * Default city id until the city response replaces it with the first city. The popup marks the
     * entry whose cityId equals this value as selected.
     */
    private String mCityId = "1";
    /**
     * Last page loaded into the store list. It is reset to 1 on refresh and incremented only after
     * a successful load-more, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * True while the city popup is closed. It is toggled when the popup opens and again when it is
     * dismissed, and showAnimation reads it to choose the rotation direction.
     */
    private boolean mMyPageIsOpen = true;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_replace_one;
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        mSrlView = (SmartRefreshLayout) view.findViewById(R.id.srl_view);
        mLlLocation = (LinearLayout) view.findViewById(R.id.ll_home_location);
        mTvLocation = (TextView) view.findViewById(R.id.tv_home_location);
        mIvLocationIndicate = (ImageView) view.findViewById(R.id.iv_home_location_indicate);
        mBanner = (Banner) view.findViewById(R.id.home_banner);
        mRvGridContent = (RecyclerView) view.findViewById(R.id.rv_home_grid_content);
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_home_content);
        mLlLocation.setOnClickListener(this);
        view.findViewById(R.id.iv_home_scan).setOnClickListener(this);
    }

    /**
     * Both adapters are created before any request is sent, because the category and list
     * callbacks write straight into them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initGridList();
        initContentList();
        getTalentCityCategory();
        getHomeData();
        getCategoryList();
        getDataList(true, 1);
        // Refresh reloads the banner, the categories and page 1, but keeps the city list and the
        // current city.
        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHomeData();
                getCategoryList();
                getDataList(true, 1);
            }
        });
        mSrlView.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the next page. mCurrentPage advances only in the response callback, so
                // the page number stays right if the request fails.
                getDataList(false, mCurrentPage + 1);
            }
        });
    }

    private void initGridList() {
        // Nested scrolling is off so the grid moves with its scrolling parent.
        mRvGridContent.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRvGridContent.setLayoutManager(layoutManager);
        // Starts with no data; getCategoryList fills it later.
        gridAdapter = new StoreCategoryAdapter(R.layout.item_home_grid_content, null);
        mRvGridContent.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreCategoryBean bean = gridAdapter.getItem(position);
                // Opens the category screen with the tapped category's typeId and typeName.
                StoreFoodActivity.startActivity(mContext, bean.typeId, bean.typeName);
            }
        });
    }

    private void initContentList() {
        mRvContent.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvContent.setLayoutManager(layoutManager);
        contentAdapter = new StoreInformationAdapter(R.layout.item_home_content, null);
        mRvContent.setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreInformationBean bean = contentAdapter.getItem(position);
                // Opens the bar detail screen for the tapped store's barId.
                BarsDetailsActivity.startActivity(mContext, bean.barId);
            }
        });
    }

    /**
     * 初始化banner
     */
    private void initBanner(List<IndexBean.BannerEntity> banners) {
        // Routes a banner tap by bannerType: types 1 and 4 open tlinkUrl in a web view, and types
        // 2 and 3 treat tlinkUrl as a bar or event id. Type 6 treats extension as a topic id, and
        // type 7 reads a barId from extension as JSON. Any other type does nothing.
        BannerAdapter mGalleryBannerAdapter = new BannerAdapter(banners);
        mBanner.setIndicator(new RectangleIndicator(getActivity()));
        mBanner.setAdapter(mGalleryBannerAdapter);
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(Object data, int position) {
                // Drops taps that ClickUtils.canClick rejects, so rapid taps do not open several
                // screens.
                if (!ClickUtils.canClick()) {
                    return;
                }
                switch (banners.get(position).bannerType) {
                    case 1:
                    case 4:
                        String url = banners.get(position).tlinkUrl;
                        // Only a non-empty link containing "http" is opened; any other value is
                        // ignored.
                        if (!TextUtils.isEmpty(url) && url.contains("http")) {
                            if (url.contains("type=H5page")) {
                                // H5 pages get the current user's id appended with "&". For
                                // example, "…?type=H5page" becomes "…?type=H5page&userId="
                                // followed by t_id.
                                url = String.format("%s&userId=%s", url, AppManager.getInstance().getUserInfo().t_id);
                            }
                            Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                            intent.putExtra("title", mContext.getResources().getString(R.string.app_name));
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 2:
                        String barId = banners.get(position).tlinkUrl;
                        if (!TextUtils.isEmpty(barId)) {
                            BarsDetailsActivity.startActivity(getActivity(), barId);
                        }
                        break;
                    case 3:
                        String eventId = banners.get(position).tlinkUrl;
                        if (!TextUtils.isEmpty(eventId)) {
                            EventsDetailsActivity.startActivity(getActivity(), eventId, 0);
                        }
                        break;
                    case 6:
                        String topicId = banners.get(position).extension;
                        if (!TextUtils.isEmpty(topicId)) {
                            TopicDetailsActivity.startActivity(getActivity(), topicId);
                        }
                        break;
                    case 7:
                        IndexBean.BannerEntity entity = banners.get(position);
                        String tagId = entity.extension;
                        if (!TextUtils.isEmpty(tagId)) {
                            // extension holds a JSON object. Its "barId" field and tlinkUrl are
                            // passed to the recommended detail screen, and nothing opens when
                            // barId is empty.
                            String barId1 = JSON.parseObject(tagId).getString("barId");
                            if (!TextUtils.isEmpty(barId1)) {
                                RecommendedDetailActivity.invoke(getActivity(), entity.tlinkUrl, barId1);
                            }
                        }
                        break;
                }
            }
        });
        // Registers the banner as a lifecycle observer of this fragment before starting it.
        mBanner.addLifecycleObserver(this);
        mBanner.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_home_location: {
                // With cities loaded, a tap flips the arrow and shows the popup. Without cities it
                // fetches the list again instead, and the popup appears only on a later tap.
                if (mCityList != null && mCityList.size() > 0) {
                    mMyPageIsOpen = !mMyPageIsOpen;
                    showAnimation(mIvLocationIndicate);
                    showAreaPop(mLlLocation);
                } else {
                    getTalentCityCategory();
                }
                break;
            }
            case R.id.iv_home_scan: {
                // Without camera permission, the request goes out with code 100 and the scanner is
                // opened later from onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                } else {
                    //启动二维码
                    startActivity(new Intent(mContext, CodeScanActivity.class));
                }
                break;
            }
        }
    }

    /**
     * Handles the camera request made with code 100. It checks the permission again instead of
     * reading grantResults, so the scanner opens only if the camera is now granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    // 开启相机权限成功
                    startActivity(new Intent(mContext, CodeScanActivity.class));
                }
                break;
        }
    }

    /**
     * Rotates the arrow about its centre over 150 ms and keeps the end state. With mMyPageIsOpen
     * false it turns from 0 to 180 degrees; with true it turns from 180 to 0. Because the flag is
     * flipped before each call, the arrow turns one way on open and back on dismiss.
     */
    public void showAnimation(View view) {
        float centerX = view.getWidth() / 2f;
        float centerY = view.getHeight() / 2f;
        RotateAnimation rotateAnimation = new RotateAnimation(mMyPageIsOpen ? 180 : 0, mMyPageIsOpen ? 0 : 180, centerX, centerY);
        rotateAnimation.setDuration(150);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    /**
     * Shows the city list as a full-width drop-down under the given view. With more than six
     * cities the height is capped at 260 dp; otherwise the popup wraps its content.
     */
    private void showAreaPop(View view) {
        View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_comment_ait_pop, null);
        final PopupWindow popupWindow = new PopupWindow(popView);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        if (mCityList == null) {
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        } else if (mCityList.size() > 6) {
            popupWindow.setHeight(DensityUtil3.dp2px(getActivity(), 260));
        } else {
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);

        RecyclerView rvSort = (RecyclerView) popView.findViewById(R.id.rv_sort);
        rvSort.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Marks the current city so the adapter shows its check icon.
        if (mCityList != null) {
            for (int i = 0; i < mCityList.size(); i++) {
                if (TextUtils.equals(mCityList.get(i).cityId, mCityId)) {
                    mCityList.get(i).isSelect = true;
                }
            }
        }

        BaseQuickAdapter<StoreCityCategoryBean, BaseViewHolder> adapter = new BaseQuickAdapter<StoreCityCategoryBean, BaseViewHolder>(R.layout.item_comment_ait_pop_layout) {
            @Override
            protected void convert(BaseViewHolder helper, StoreCityCategoryBean item) {
                TextView tvContent = (TextView) helper.getView(R.id.tv_content);
                tvContent.setText(item.cityName);
                ImageView ivSelect = (ImageView) helper.getView(R.id.iv_select);
                ivSelect.setImageResource(R.drawable.ic_store_category_select_g);
                helper.setVisible(R.id.iv_select, item.isSelect);
            }
        };
        rvSort.setAdapter(adapter);
        adapter.setNewData(mCityList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreCityCategoryBean bean = (StoreCityCategoryBean) adapter.getItem(position);
                // Choosing a different city updates only mCityId and the location label, and then
                // clears every isSelect flag. The next showAreaPop marks the selection again from
                // mCityId. Tapping the already selected city just closes the popup.
                if (!bean.isSelect) {
                    mCityId = bean.cityId;
                    mTvLocation.setText(bean.cityName);
                    for (int i = 0; i < mCityList.size(); i++) {
                        mCityList.get(i).isSelect = false;
                    }
                }
                popupWindow.dismiss();
            }
        });

        popupWindow.setAnimationStyle(R.style.MessageAitPopAniStyle);
        popupWindow.showAsDropDown(view);
        // Every dismissal flips the flag back and rotates the arrow to its closed position.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mMyPageIsOpen = !mMyPageIsOpen;
                showAnimation(mIvLocationIndicate);
            }
        });
    }

    private void getHomeData() {
        OkHttpUtils.post().url("http://app.example:9090/chat_app/system/index").build().execute(new ResponseCallback2<BaseNewResponse<IndexBean>>() {
            @Override
            public void onResponse(BaseNewResponse<IndexBean> response, int id) {
                // Responses that arrive after the activity starts finishing are dropped, so no
                // views are touched.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200 && response.data != null) {
                    // Only a code-200 response with data builds the banner; any other result
                    // leaves the banner as it was.
                    initBanner(response.data.bannerList);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
            }
        });
    }

    private void getTalentCityCategory() {
        if (mContext != null) {
            // The loading dialog is closed in both onResponse and onError.
            mContext.showLoadingDialog();
        }
        OkHttpUtils.get().url("http://app.example:9090/chat_app/microapp/getCityList").build().execute(new ResponseCallback2<BaseNewResponse<List<StoreCityCategoryBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCityCategoryBean>> response, int id) {
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                // On success, the first city becomes the current one and its name is shown. A null
                // or empty list leaves mCityId and the label unchanged.
                if (response != null && response.code == 200) {
                    mCityList = response.data;
                    if (mCityList != null && mCityList.size() > 0) {
                        mCityId = mCityList.get(0).cityId;
                        mTvLocation.setText(mCityList.get(0).cityName);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext != null) {
                    mContext.dismissLoadingDialog();
                }
            }
        });
    }

    private void getCategoryList() {
        OkHttpUtils.post().url("http://app.example:9090/chat_app/business/getBarType").build().execute(new ResponseCallback2<BaseNewResponse<List<StoreCategoryBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreCategoryBean>> response, int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    List<StoreCategoryBean> mCategoryList = response.data;
                    if (mCategoryList != null && mCategoryList.size() > 0) {
                        // Each category gets one of eight background drawables in turn, and the
                        // index wraps with modulo. For example, the tenth category (i = 9) uses 9
                        // % 8 = 1, the second drawable.
                        int[] resIds = new int[]{R.drawable.ic_home_category1, R.drawable.ic_home_category2, R.drawable.ic_home_category3, R.drawable.ic_home_category4,
                                R.drawable.ic_home_category5, R.drawable.ic_home_category6, R.drawable.ic_home_category7, R.drawable.ic_home_category8};
                        for (int i = 0; i < mCategoryList.size(); i++) {
                            if (i < resIds.length) {
                                mCategoryList.get(i).bgImg = resIds[i];
                            } else {
                                int position = i % resIds.length;
                                mCategoryList.get(i).bgImg = resIds[position];
                            }
                        }
                    }
                    gridAdapter.setNewData(mCategoryList);
                }
            }
        });
    }

    private void getDataList(boolean isRefresh, int page) {
        // Sends current "10", barType "0" and the page number as one JSON string in the "param"
        // form field.
        Map<String, String> map = new HashMap<>();
        map.put("current", "10");
        map.put("barType", "0");
        map.put("page", String.valueOf(page));
        String param = JsonUtils.toJson(map);
        OkHttpUtils.post().url("http://app.example:9090/chat_app/business/barList").addParams("param", param).build().execute(new ResponseCallback2<BaseNewResponse<List<StoreInformationBean>>>() {
            @Override
            public void onResponse(BaseNewResponse<List<StoreInformationBean>> response, int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    List<StoreInformationBean> mPageList = response.data;
                    if (mPageList != null) {
                        int listSize = mPageList.size();
                        // A refresh replaces the list and resets mCurrentPage, while a load-more
                        // appends and advances it.
                        if (isRefresh) {
                            mCurrentPage = 1;
                            contentAdapter.setNewData(mPageList);
                            mSrlView.finishRefresh();
                        } else {
                            mCurrentPage++;
                            contentAdapter.addData((Collection) mPageList);
                            if (listSize >= 10) {
                                mSrlView.finishLoadMore();
                            }
                        }
                        // Fewer than 10 items marks the end of the data. For example, a load-more
                        // returning 7 items appends them, increments the page, then closes loading
                        // with no more data so the footer stops asking.
                        if (listSize < 10) {
                            mSrlView.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (isRefresh) {
                            mSrlView.finishRefresh();
                        } else {
                            mSrlView.finishLoadMore();
                        }
                    }
                } else {
                    if (isRefresh) {
                        mSrlView.finishRefresh();
                    } else {
                        mSrlView.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                // Errors close whichever action is running so its indicator does not stay on
                // screen.
                if (isRefresh) {
                    mSrlView.finishRefresh();
                } else {
                    mSrlView.finishLoadMore();
                }
            }
        });
    }

}
