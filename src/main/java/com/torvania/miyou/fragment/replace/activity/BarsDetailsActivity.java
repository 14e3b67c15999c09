package com.torvania.miyou.fragment.replace.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.RecommendedDetailActivity;
import com.torvania.miyou.adapter.ApplyAdapter;
import com.torvania.miyou.adapter.StoreEventQuickAdapter;
import com.torvania.miyou.adapter.StoreMealAdapter3;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.StoreCommentBean;
import com.torvania.miyou.bean.StoreDetailsBean;
import com.torvania.miyou.bean.StoreEventBean;
import com.torvania.miyou.bean.StoreInformationBean;
import com.torvania.miyou.bean.StoreMealBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.util.AppBarStateListener;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.IconTextUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.util.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BarsDetailsActivity extends BaseActivity {

    public static final String PARAMS_BAR_ID = "bar_id";

    public static final String PARAMS_SHOW_SERVICE = "show_service";

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;

    @BindView(R.id.iv_theme)
    ImageView mIvTheme;

    @BindView(R.id.tv_content_title)
    TextView mTvContentTitle;

    @BindView(R.id.tv_describe)
    TextView mTvDescribe;

    @BindView(R.id.tv_business_hours)
    TextView mTvBusinessHours;

    @BindView(R.id.tv_consume)
    TextView mTvConsume;

    @BindView(R.id.tv_store_phone)
    TextView mTvPhone;

    @BindView(R.id.tv_store_address)
    TextView mTvAddress;

    @BindView(R.id.rl_group_buy)
    RelativeLayout mRlGroupBuy;

    @BindView(R.id.rv_buy)
    RecyclerView mRvBuy;

    @BindView(R.id.tv_event_label)
    TextView mTvEventLabel;

    @BindView(R.id.rv_events)
    RecyclerView mRvEvents;

    @BindView(R.id.rv_image_content)
    RecyclerView mRvImageContent;

    @BindView(R.id.btn_bar_service)
    AppCompatButton mBtnService;

    @BindView(R.id.tv_bar_title)
    TextView mTvBarTitle;

    private StoreDetailsBean mStoreDetails;

    private List<StoreMealBean> mStoreMealData;
    private List<StoreEventBean> mStoreEventsData;

    private BaseQuickAdapter mDetailsContentAdapter;

    private StoreMealAdapter3 mBuyAdapter;

    private ApplyAdapter mApplyAdapter;

    private StoreEventQuickAdapter mEventsAdapter;

    private StoreInformationBean mStoreInfo;

    private String mStorePhone;

    private String mVideoPath;

    private String mStoreId;

    private List<StoreCommentBean> storeCommentBeans = new ArrayList<>();

    public static void startActivity(Context context, String bar_id) {
        Intent intent = new Intent(context, BarsDetailsActivity.class);
        intent.putExtra(PARAMS_BAR_ID, bar_id);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String bar_id, boolean show_service) {
        Intent intent = new Intent(context, BarsDetailsActivity.class);
        intent.putExtra(PARAMS_BAR_ID, bar_id);
        intent.putExtra(PARAMS_SHOW_SERVICE, show_service);
        context.startActivity(intent);
    }


    public static void startActivity(Context context, String bar_id, String comment_user_id) {
        Intent intent = new Intent(context, BarsDetailsActivity.class);
        intent.putExtra(PARAMS_BAR_ID, bar_id);
        intent.putExtra("comment_user_id", comment_user_id);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_bars_details);
    }

    @Override
    protected void onContentAdded() {
        EventBus.getDefault().register(this);
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        mStoreId = getIntent().getStringExtra(PARAMS_BAR_ID);
        if (getIntent().hasExtra(PARAMS_SHOW_SERVICE)) {
            mBtnService.setVisibility(getIntent().getBooleanExtra(PARAMS_SHOW_SERVICE, false) ? View.VISIBLE : View.GONE);
        }
        mAppBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {

                if (state == AppBarState.EXPANDED) {
                    //展开状态
                    mTvBarTitle.setVisibility(View.GONE);
                    mIvBack.setImageResource(R.drawable.ic_new_user_info_white_back_indicate);
                    ImmersionBar.with(BarsDetailsActivity.this)
                            .statusBarDarkFont(false).init();

                } else if (state == AppBarState.COLLAPSED) {
                    //折叠状态
                    mIvBack.setImageResource(R.drawable.icon_arrow_black);
                    mTvBarTitle.setVisibility(View.VISIBLE);
                    ImmersionBar.with(BarsDetailsActivity.this)
                            .statusBarDarkFont(true).init();
                } else {
                    //中间状态
                    mTvBarTitle.setVisibility(View.GONE);
                    mIvBack.setImageResource(R.drawable.ic_new_user_info_white_back_indicate);
                    ImmersionBar.with(BarsDetailsActivity.this)
                            .statusBarDarkFont(false).init();
                }
            }
        });
        initGroupBuy();
        initEvents();
        initContentDetails();
        getStoreInfo();

    }

    private void initGroupBuy() {
        mRvBuy.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvBuy.setLayoutManager(layoutManager);
        mBuyAdapter = new StoreMealAdapter3(R.layout.item_store_details_group_buy, null);
        mRvBuy.setAdapter(mBuyAdapter);
        mBuyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StoreMealBean mealBean = (StoreMealBean) adapter.getItem(position);
                RecommendedDetailActivity.invoke(mContext, mealBean.id, mealBean.mealBarId);
            }
        });
        mBuyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreMealBean mealBean = (StoreMealBean) adapter.getItem(position);
                RecommendedDetailActivity.invoke(mContext, mealBean.id, mealBean.mealBarId);
            }
        });
    }

    private void initEvents() {
        mRvEvents.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRvEvents.setLayoutManager(gridLayoutManager);
        mEventsAdapter = new StoreEventQuickAdapter(R.layout.item_store_details_event, null);
        mRvEvents.setAdapter(mEventsAdapter);

        mEventsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StoreEventBean eventBean = (StoreEventBean) adapter.getItem(position);
                if (getIntent().hasExtra("comment_user_id")) {
                    EventsDetailsActivity.startActivity(mContext, eventBean.id, getIntent().getStringExtra("comment_user_id"), 0);
                } else {
                    EventsDetailsActivity.startActivity(mContext, eventBean.id, 0);
                }

            }
        });
    }

    private void initContentDetails() {
        LinearLayoutManager imageLayoutManger = new LinearLayoutManager(this);

        mRvImageContent.setLayoutManager(imageLayoutManger);
        mDetailsContentAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bar_details_content_layout) {
            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                final ImageView ivContent = helper.getView(R.id.iv_content);

                if (!TextUtils.isEmpty(item)) {

                    // item format: "<image path>?<width>:<height>"
                    String[] imgs = item.split("\\?");

                    if (imgs != null && imgs.length > 0) {
                        String imagePath = imgs[0];

                        Glide.with(mContext)
                                .load(imagePath)
                                .placeholder(R.drawable.default_back)
                                .into(ivContent);
                    }

                    if (imgs != null && imgs.length > 1) {
                        String scale = imgs[1];
                        String[] scale_s = scale.split(":");

                        if (scale_s != null && scale_s.length > 1) {
                            int scale_w = Integer.parseInt(scale_s[0]);
                            int scale_h = Integer.parseInt(scale_s[1]);

                            ViewGroup.LayoutParams layoutParams = ivContent.getLayoutParams();
                            int itemWidth = DensityUtil3.getScreenWidth(mContext) - DensityUtil3.dp2px(mContext, 32);
                            int itemHeight = scale_h * itemWidth / scale_w;
                            layoutParams.height = itemHeight;
                            layoutParams.width = itemWidth;
                            ivContent.setLayoutParams(layoutParams);

                        }
                    }

                }
            }
        };
        mRvImageContent.setAdapter(mDetailsContentAdapter);
        mRvImageContent.setNestedScrollingEnabled(false);
        mDetailsContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> objects = adapter.getData();
                ImagePreview.getInstance()
                        .setContext(mContext)
                        .setIndex(position)
                        .setImageList(objects)
                        .setEnableDragClose(true)
                        .setEnableUpDragClose(false)
                        .setShowDownButton(false)
                        .start();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_store_phone, R.id.tv_store_address, R.id.iv_back, R.id.rl_group_buy, R.id.btn_bar_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_store_phone:
                if (!ClickUtils.canClick()) {
                    return;
                }
                checkCallPermission();
                break;
            case R.id.tv_store_address:
                if (!ClickUtils.canClick()) {
                    return;
                }
                if (mStoreInfo != null) {
                    if (!MapNavigationUtil.isBaiduMapInstalled() && !MapNavigationUtil.isGaodeMapInstalled() && !MapNavigationUtil.isTencentMapInstalled()) {
                        ToastUtil.showToast("没有找到地图");
                        return;
                    }

                    if (TextUtils.isEmpty(mStoreInfo.barLngLat)) {
                        ToastUtil.showToast("没有找到相关坐标");
                        return;
                    }

                    String[] lnglat = mStoreInfo.barLngLat.split(",");
                    double longitude = Double.parseDouble(lnglat[0]);
                    double latitude = Double.parseDouble(lnglat[1]);

                    new MapAppDialog(this, new MapAppDialog.AppSelectListener() {
                        @Override
                        public void onAppSelected(LocalAppInfo localAppInfo) {
                            if (localAppInfo == null) {
                                return;
                            }
                            if (TextUtils.equals("", localAppInfo.appName)) {
                                //腾讯地图
                                MapNavigationUtil.openTencentMap(mContext, 0, 0, null, latitude, longitude, mStoreInfo.barAddress);
                            } else if (TextUtils.equals("", localAppInfo.appName)) {
                                //高德地图
                                MapNavigationUtil.openGaodeMap(mContext, 0, 0, null, latitude, longitude, mStoreInfo.barAddress);
                            } else if (TextUtils.equals("", localAppInfo.appName)) {
                                //百度地图
                                MapNavigationUtil.openBaiduMap(mContext, 0, 0, null, latitude, longitude, mStoreInfo.barAddress);
                            }

                        }
                    });
                }
                break;
            case R.id.rl_group_buy:
                if (!ClickUtils.canClick()) {
                    return;
                }

                if (mStoreMealData != null) {
                    if (getIntent().hasExtra("comment_user_id")) {
                        StoreBuyDetailsActivity.startActivity(mContext, 0, new Gson().toJson(mStoreMealData), getIntent().getStringExtra("comment_user_id"));
                    } else {
                        StoreBuyDetailsActivity.startActivity(mContext, 0, new Gson().toJson(mStoreMealData));
                    }

                }
                break;
            case R.id.btn_bar_service:
                if (!ClickUtils.canClick()) {
                    return;
                }
                ChatUtils.openC2CChat("502", "");
                break;
        }
    }


    private void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse(String.format("", mStorePhone));
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast("");
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse(String.format("", mStorePhone));
                    intent.setData(data);
                    startActivity(intent);
                }

                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(EventMessage eventMessage) {

        if (TextUtils.equals(eventMessage.title, "store_comment_list") || TextUtils.equals("store_comment_follow", eventMessage.title) || TextUtils.equals("store_comment_like", eventMessage.title) || TextUtils.equals("store_comment_comment", eventMessage.title)) {
            //评论成功


        } else if (TextUtils.equals(eventMessage.title, "group_chat_create_refresh") || TextUtils.equals(eventMessage.title, "group_chat_delete_refresh")) {
            getStoreInfo();
        }
    }

    private void getStoreInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("barId", mStoreId);
        map.put("adminId", getUserIdString());
        OkHttpUtils.post().url("http://app.example:9090/chat_app/business/barInfo")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreDetailsBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<StoreDetailsBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            mStoreDetails = response.data;
                            if (mStoreDetails != null) {
                                mStoreInfo = mStoreDetails.barInfo;

                                if (mStoreInfo != null) {
                                    Glide.with(BarsDetailsActivity.this)
                                            .load(mStoreInfo.imgUrl)
                                            .placeholder(R.drawable.default_back)
                                            .into(mIvTheme);

                                    ViewGroup.LayoutParams layoutParams = mIvTheme.getLayoutParams();
                                    layoutParams.width = DensityUtil3.getScreenWidth(mContext);
                                    layoutParams.height = (int) (DensityUtil3.getScreenWidth(mContext) * 0.8);
                                    mIvTheme.setLayoutParams(layoutParams);

                                    mTvContentTitle.setText(mStoreInfo.barName);
                                    mTvBarTitle.setText(mStoreInfo.barName);
                                    mTvDescribe.setText(mStoreInfo.barComment);
                                    mTvBusinessHours.setText(String.format("", mStoreInfo.businessHours).replace("null", ""));
                                    mTvConsume.setText(String.format("人均消费%s元/人", mStoreInfo.consumption).replace("null", ""));
                                    mStorePhone = mStoreInfo.barPhone;
                                    mTvPhone.setText(IconTextUtil.getIconText(BarsDetailsActivity.this, mStorePhone, R.drawable.ic_store_details_phone));
                                    mTvAddress.setText(IconTextUtil.getIconText(BarsDetailsActivity.this, mStoreInfo.barAddress, R.drawable.ic_store_details_location_c));

                                    if (!TextUtils.isEmpty(mStoreInfo.barPropaganda) && mDetailsContentAdapter != null) {
                                        mDetailsContentAdapter.setNewData(Arrays.asList(mStoreInfo.barPropaganda.split(",")));
                                    }
                                }

                                mStoreMealData = mStoreDetails.mealList;
                                if (mStoreMealData != null && mStoreMealData.size() > 0) {
                                    mBuyAdapter.setNewData(mStoreMealData.subList(0, 1));
                                    mRlGroupBuy.setVisibility(View.VISIBLE);
                                } else {
                                    mRlGroupBuy.setVisibility(View.GONE);
                                }

                                mStoreEventsData = mStoreDetails.activityList;
                                if (mStoreEventsData != null && mStoreEventsData.size() > 0) {
                                    if (mStoreEventsData.size() > 1) {
                                        mEventsAdapter.setNewData(mStoreEventsData.subList(0, 2));
                                    } else {
                                        mEventsAdapter.setNewData(mStoreEventsData);
                                    }
                                    mTvEventLabel.setVisibility(View.VISIBLE);

                                } else {
                                    mTvEventLabel.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                });
    }
}
