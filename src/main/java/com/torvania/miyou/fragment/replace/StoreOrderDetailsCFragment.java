/*
 * Shows a finished store order. It parses the order JSON from the arguments and fills the cover,
 * name, price, store name and address from either the meal part or the event part of that order.
 * It keeps the store's id, name, phone, coordinates and address in fields, which are shared state
 * read later by the handlers for map navigation, the related-stores screen, buying again,
 * commenting and calling the store. initView must fill those fields before initRelevantList runs,
 * because the related-stores request sends mStoreId as the store id. The fragment is meant to be
 * built through getInstance, so that the arguments initView reads are present.
 */
package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreRelevantAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.StoreEventBean;
import com.torvania.miyou.bean.StoreMealBean;
import com.torvania.miyou.bean.StoreOrderDetailsBean;
import com.torvania.miyou.bean.StoreRelevantBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.PushStoreCommentActivity;
import com.torvania.miyou.fragment.replace.activity.StoreRelevantActivity;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺订单详情--已完成使用
 */
public class StoreOrderDetailsCFragment extends BaseFragment {


    /**
     * Store id and name copied from whichever part of the order was shown. Both stay null when the
     * order or that part is missing, and then the related-stores, buy-again and comment taps do
     * nothing.
     */
    private String mStoreId;
    private String mStoreName;

    /**
     * Phone, coordinate string and address of the store, read by the call and map handlers. The
     * coordinate string is split on a comma, with longitude first and latitude second.
     */
    private String mStorePhone;
    private String mStoreLngLat;
    private String mStoreAddress;

    /**
     * Order type from the arguments. A value of 3 selects the meal part of the order; every other
     * value selects the event part, including the 0 that getInt returns when the key is absent.
     */
    private int mOrderType;
    private StoreOrderDetailsBean mOrderDetails;

    /**
     * Adapter for the horizontal related-stores list. It is created in initRelevantList and filled
     * only when the recommendation request succeeds.
     */
    private StoreRelevantAdapter mRelevantAdapter;

    private ImageView mIvCover;
    private TextView mTvMealName;
    private TextView mTvAllPrice;
    private TextView mTvStoreName;
    private TextView mTvStoreAddress;
    private TextView mTvRelevantNum;
    LinearLayout mLlRelevant;
    private RecyclerView mRvRelevant;
    private TextView mTvStoreContract;
    private TextView mTvAgainBuy;
    private TextView mTvComment;

    /**
     * Puts the order JSON string and the type into the arguments under the keys initView reads, so
     * they are kept when the framework re-creates the fragment.
     */
    public static androidx.fragment.app.Fragment getInstance(String orderDetails, int orderType) {
        StoreOrderDetailsCFragment instance = new StoreOrderDetailsCFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_info", orderDetails);
        bundle.putInt("order_type", orderType);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_store_order_details_complete;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // If the JSON yields null, no view is filled and all store fields stay null.
        mOrderDetails = new Gson().fromJson(getArguments().getString("order_info"), StoreOrderDetailsBean.class);
        mOrderType = getArguments().getInt("order_type");
        mIvCover = view.findViewById(R.id.iv_cover);
        mTvMealName = view.findViewById(R.id.tv_meal_name);
        mTvAllPrice = view.findViewById(R.id.tv_all_price);
        mTvStoreName = view.findViewById(R.id.tv_store_name);
        mTvStoreAddress = view.findViewById(R.id.tv_store_address);
        mTvRelevantNum = view.findViewById(R.id.tv_relevant_num);
        mLlRelevant = view.findViewById(R.id.ll_relevant);
        mRvRelevant = view.findViewById(R.id.rv_relevant);
        mTvStoreContract = view.findViewById(R.id.tv_contract_store);
        mTvAgainBuy = view.findViewById(R.id.tv_again_buy);
        mTvComment = view.findViewById(R.id.tv_comment);
        if (mOrderDetails != null) {
            // Compares the int as text, which is the same as checking mOrderType == 3.
            if (TextUtils.equals("3", mOrderType + "")) {
                StoreMealBean mealVo = mOrderDetails.shopMealInfoVo;
                if (mealVo != null) {
                    if (!TextUtils.isEmpty(mealVo.pics)) {
                        // pics holds comma-separated image URLs and only the first one is shown,
                        // so a.jpg,b.jpg loads a.jpg. CenterCrop runs before the rounding
                        // transform, so the corners are rounded on the cropped image.
                        com.bumptech.glide.Glide.with(mContext)
                                .load(mealVo.pics.split(",")[0])
                                .placeholder(R.drawable.default_back)
                                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(7))
                                .into(mIvCover);
                    }
                    mStoreId = mealVo.barId;
                    mStoreName = mealVo.barName;
                    mTvMealName.setText(mealVo.mealName);
                    // Prefixes the price with ¥, so a priceStr of 58 shows as ¥58.
                    mTvAllPrice.setText(String.format("¥%s", mealVo.priceStr));
                    mTvStoreName.setText(mealVo.barName);
                    mStorePhone = mealVo.barPhone;
                    mStoreLngLat = mealVo.lngLat;
                    mStoreAddress = mealVo.barAddress;
                    mTvStoreAddress.setText(mStoreAddress);
                    // setFlags replaces every paint flag with underline alone, which drops
                    // anti-aliasing, so the next line turns anti-aliasing back on.
                    mTvStoreAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    mTvStoreAddress.getPaint().setAntiAlias(true);
                }
            } else {
                // Fills the views the same way as the meal branch, but takes the image, name and
                // price from the event fields activityImg, activityName and price.
                StoreEventBean eventVo = mOrderDetails.activityVo;
                if (eventVo != null) {
                    if (!TextUtils.isEmpty(eventVo.activityImg)) {
                        com.bumptech.glide.Glide.with(mContext)
                                .load(eventVo.activityImg)
                                .placeholder(R.drawable.default_back)
                                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(7))
                                .into(mIvCover);
                    }
                    mStoreId = eventVo.barId;
                    mStoreName = eventVo.barName;
                    mTvMealName.setText(eventVo.activityName);
                    mTvAllPrice.setText(String.format("¥%s", eventVo.price));
                    mTvStoreName.setText(eventVo.barName);
                    mStorePhone = eventVo.barPhone;
                    mStoreLngLat = eventVo.lngLat;
                    mStoreAddress = eventVo.barAddress;
                    mTvStoreAddress.setText(mStoreAddress);
                    mTvStoreAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    mTvStoreAddress.getPaint().setAntiAlias(true);
                }
            }
        }
        //初始化相关店铺信息
        initRelevantList();
        // The handlers are attached even when no order data was shown; each one checks the store
        // fields it needs before acting.
        mTvStoreAddress.setOnClickListener(new View.OnClickListener() {//门店地址
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mStoreAddress)) {
                    // Stops with a toast when none of the three supported map apps is installed,
                    // before any coordinate is parsed.
                    if (!MapNavigationUtil.isBaiduMapInstalled() && !MapNavigationUtil.isGaodeMapInstalled() && !MapNavigationUtil.isTencentMapInstalled()) {
                        ToastUtil.showToast("没有找到地图");
                        return;
                    }
                    if (TextUtils.isEmpty(mStoreLngLat)) {
                        ToastUtil.showToast("没有找到相关坐标");
                        return;
                    }
                    // Coordinates are stored longitude first: 116.4,39.9 gives lng 116.4 and lat
                    // 39.9, which the map calls below then receive latitude first.
                    String[] lngLat = mStoreLngLat.split(",");
                    double lng = Double.parseDouble(lngLat[0]); //经度
                    double lat = Double.parseDouble(lngLat[1]); //纬度
                    // The listener matches the chosen app's name against three map-app names. It
                    // calls the matching MapNavigationUtil method with zero, zero and null as the
                    // leading arguments, followed by the store's latitude, longitude and address.
                    // A null choice or an unmatched name does nothing.
                    new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                        @Override
                        public void onAppSelected(LocalAppInfo appInfo) {
                            if (appInfo != null) {
                                if (TextUtils.equals("百度地图", appInfo.appName)) {
                                    MapNavigationUtil.openBaiduMap(mContext, 0.0d, 0.0d, null, lat, lng, mStoreAddress);
                                } else if (TextUtils.equals("高德地图", appInfo.appName)) {
                                    MapNavigationUtil.openGaodeMap(mContext, 0.0d, 0.0d, null, lat, lng, mStoreAddress);
                                } else if (TextUtils.equals("腾讯地图", appInfo.appName)) {
                                    MapNavigationUtil.openTencentMap(mContext, 0.0d, 0.0d, null, lat, lng, mStoreAddress);
                                }
                            }
                        }
                    });
                }
            }
        });
        mLlRelevant.setOnClickListener(new View.OnClickListener() {//关联店铺
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mStoreId)) {
                    StoreRelevantActivity.startActivity(mContext, mStoreId);
                }
            }
        });
        mTvStoreContract.setOnClickListener(new View.OnClickListener() {//联系商家
            @Override
            public void onClick(View v) {
                checkCallPermission();
            }
        });
        mTvAgainBuy.setOnClickListener(new View.OnClickListener() {//再次购买
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mStoreId)) {
                    BarsDetailsActivity.startActivity(mContext, mStoreId);
                }
            }
        });
        mTvComment.setOnClickListener(new View.OnClickListener() {//点评店铺
            @Override
            public void onClick(View v) {
                // Both the id and the name are required because the comment screen receives both;
                // the last argument is passed as an empty string.
                if (!TextUtils.isEmpty(mStoreId) && !TextUtils.isEmpty(mStoreName)) {
                    PushStoreCommentActivity.startActivity(mContext, mStoreId, mStoreName, "");
                }
            }
        });
    }

    /**
     * When the call permission is missing, asks for it with request code 1 and leaves the rest to
     * onRequestPermissionsResult. Otherwise it opens the dialer with the store phone as a tel:
     * URI, so a phone of 12345 becomes tel:12345.
     */
    private void checkCallPermission() {
        //检测是否有拨打电话的权限
        int permission = androidx.core.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //申请拨打电话权限
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent callIntent = new Intent();
            callIntent.setAction(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse(String.format("tel:%s", mStorePhone)));
            startActivity(callIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 must match the code used in checkCallPermission; results for other codes
        // are ignored here.
        if (requestCode == 1) {//权限请求返回
            //检查拨打电话权限是否获取
            int permission = androidx.core.app.ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            // The permission is read again instead of taken from grantResults. In both branches
            // the dialer opens with the store phone; a denial only adds a toast first.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("需要允许拨打电话权限");
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", mStorePhone)));
                startActivity(dialIntent);
            } else {
                Intent callIntent = new Intent();
                callIntent.setAction(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse(String.format("tel:%s", mStorePhone)));
                startActivity(callIntent);
            }
        }
    }

    /**
     * Sets up a horizontal list with nested scrolling turned off, so it does not pass scrolls to
     * its parent, then starts the request that fills it.
     */
    private void initRelevantList() {
        mRvRelevant.setNestedScrollingEnabled(false);
        LinearLayoutManager relevantManager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        mRvRelevant.setLayoutManager(relevantManager);
        mRelevantAdapter = new StoreRelevantAdapter(mContext);
        mRvRelevant.setAdapter(mRelevantAdapter);
        getStoreCommentRelevant();
    }

    private void getStoreCommentRelevant() {
        // The parameters are serialized into one JSON string sent as the single form field param.
        // page and current are fixed at 1 and 10, so this screen asks for one fixed batch.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", mContext.getUserId());
        params.put("barId", mStoreId);
        params.put("page", 1);
        params.put("current", 10);
        com.zhy.http.okhttp.OkHttpUtils
                .post()
                .url("http://app.example:9090/chat_app/business/getRecommendBar")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<StoreRelevantBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<StoreRelevantBean> response, int id) {
                        // The response arrives asynchronously, so it is dropped when the host is
                        // gone or finishing, to avoid touching the views of a closed screen.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        // Only code 200 with non-null data updates the views. Any other response
                        // leaves the count and list as they were, and nothing is shown to the
                        // user.
                        if (response != null && response.code == 200) {
                            if (response.data != null) {
                                // Wraps the count in parentheses, so a count of 5 shows as (5).
                                mTvRelevantNum.setText(String.format("(%s)", response.data.recommendBarNum));
                                mRelevantAdapter.setItems(response.data.recommendBarList);
                            }
                        }
                    }
                });
    }
}
