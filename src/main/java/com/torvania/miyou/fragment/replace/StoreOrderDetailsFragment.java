/*
 * Shows a store order that has not been used yet. It parses the order JSON from the arguments and
 * fills the cover, name, price, store name and address from the meal part or the event part,
 * depending on the order type. It keeps the store phone, coordinates and address in fields for the
 * map and call handlers. When the order parses, it also draws a QR code from the order's url and
 * lists the order's voucher codes with their count. The permission request for calling and its
 * result are tied together by request code 1.
 */
package com.torvania.miyou.fragment.replace;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreVoucherAdapter;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.StoreEventBean;
import com.torvania.miyou.bean.StoreMealBean;
import com.torvania.miyou.bean.StoreOrderDetailsBean;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.DensityUtil3;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.util.QrCodeUtil;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;

/**
 * 店铺订单详情--未使用
 */
public class StoreOrderDetailsFragment extends BaseFragment {

    /**
     * Store phone, comma-separated longitude,latitude string and address, filled from the order
     * part that was shown. They stay null when that part is missing, and then the address tap does
     * nothing.
     */
    private String mStorePhone;
    private String mStoreLngLat;
    private String mStoreAddress;

    /**
     * Order type from the arguments. A value of 3 selects the meal part; every other value selects
     * the event part, including the 0 that getInt returns when the key is absent.
     */
    private int mOrderType;
    private StoreOrderDetailsBean mOrderDetails;

    private ImageView mIvCover;
    private TextView mTvMealName;
    private TextView mTvAllPrice;
    /**
     * Target of the QR bitmap that createCode draws.
     */
    private ImageView mIvCode;
    private TextView mTvStoreName;
    private TextView mTvContractStore;
    private TextView mTvStoreAddress;
    private TextView mTvVoucherNum;
    private RecyclerView mRvVoucherCode;

    /**
     * Puts the order JSON string and the type into the arguments under the keys initView reads, so
     * they are kept when the framework re-creates the fragment.
     */
    public static androidx.fragment.app.Fragment getInstance(String orderDetails, int orderType) {
        StoreOrderDetailsFragment instance = new StoreOrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("order_info", orderDetails);
        bundle.putInt("order_type", orderType);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_store_order_details_not_use;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // If the JSON yields null, no view is filled, no QR code is drawn and the voucher list
        // stays empty.
        mOrderDetails = new Gson().fromJson(getArguments().getString("order_info"), StoreOrderDetailsBean.class);
        mOrderType = getArguments().getInt("order_type");
        mIvCover = view.findViewById(R.id.iv_cover);
        mTvMealName = view.findViewById(R.id.tv_meal_name);
        mTvAllPrice = view.findViewById(R.id.tv_all_price);
        mIvCode = view.findViewById(R.id.iv_code);
        mTvStoreName = view.findViewById(R.id.tv_store_name);
        mTvContractStore = view.findViewById(R.id.tv_contract_store);
        mTvStoreAddress = view.findViewById(R.id.tv_store_address);
        mTvVoucherNum = view.findViewById(R.id.tv_voucher_num);
        mRvVoucherCode = view.findViewById(R.id.rv_voucher_code);
        if (mOrderDetails != null) {
            // Compares the int as text, which is the same as checking mOrderType == 3.
            if (TextUtils.equals("3", mOrderType + "")) {
                StoreMealBean mealVo = mOrderDetails.shopMealInfoVo;
                if (mealVo != null) {
                    // pics holds comma-separated image URLs and only the first one is shown, so
                    // a.jpg,b.jpg loads a.jpg. CenterCrop runs before rounding, so the corners are
                    // rounded on the cropped image.
                    if (!TextUtils.isEmpty(mealVo.pics)) {
                        com.bumptech.glide.Glide.with(mContext)
                                .load(mealVo.pics.split(",")[0])
                                .placeholder(R.drawable.default_back)
                                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(7))
                                .into(mIvCover);
                    }
                    mTvMealName.setText(mealVo.mealName);
                    mTvAllPrice.setText(String.format("¥%s", mealVo.priceStr));
                    mTvStoreName.setText(mealVo.barName);
                    mStorePhone = mealVo.barPhone;
                    mStoreLngLat = mealVo.lngLat;
                    mStoreAddress = mealVo.barAddress;
                    mTvStoreAddress.setText(mStoreAddress);
                    // setFlags replaces every paint flag with underline alone, so anti-aliasing is
                    // set again on the next line.
                    mTvStoreAddress.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    mTvStoreAddress.getPaint().setAntiAlias(true);
                }
            } else {
                // Fills the views like the meal branch, but takes the image, name and price from
                // the event fields activityImg, activityName and price.
                StoreEventBean eventVo = mOrderDetails.activityVo;
                if (eventVo != null) {
                    if (!TextUtils.isEmpty(eventVo.activityImg)) {
                        com.bumptech.glide.Glide.with(mContext)
                                .load(eventVo.activityImg)
                                .placeholder(R.drawable.default_back)
                                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(7))
                                .into(mIvCover);
                    }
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
            // The order's url is the QR content. This and the voucher list run for both order
            // types, as long as the order parsed.
            createCode(mOrderDetails.url);
            // Puts allCount inside the label's parentheses, so a count of 2 shows 2 as the number
            // of usable codes.
            mTvVoucherNum.setText(String.format("券码信息 (%s张可用)", mOrderDetails.allCount));
            LinearLayoutManager voucherCodeManager = new LinearLayoutManager(mContext);
            // The adapter takes the item layout and the order's codeInfoVo list directly. The list
            // uses a LinearLayoutManager in its default vertical orientation.
            StoreVoucherAdapter voucherCodeAdapter = new StoreVoucherAdapter(R.layout.item_order_details_voucher_code, mOrderDetails.codeInfoVo);
            mRvVoucherCode.setLayoutManager(voucherCodeManager);
            mRvVoucherCode.setAdapter(voucherCodeAdapter);
            voucherCodeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    //点击券码暂无操作
                }
            });
        }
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
                    // 39.9, which the map calls below receive latitude first.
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
        mTvContractStore.setOnClickListener(new View.OnClickListener() {//联系商家
            @Override
            public void onClick(View v) {
                checkCallPermission();
            }
        });
    }

    /**
     * When the call permission is missing, asks for it with request code 1 and leaves the rest to
     * onRequestPermissionsResult. Otherwise it opens the dialer with the store phone as a tel:
     * URI, such as tel:12345.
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
        // are ignored.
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
     * Encodes content as a square QR bitmap 98dp on each side, converted to pixels for the screen
     * density. A null bitmap leaves the image view unchanged.
     */
    private void createCode(String content) {
        try {
            Bitmap bitmap = QrCodeUtil.createQrCode(content, DensityUtil3.dp2px(getActivity(), 98.0F),
                    DensityUtil3.dp2px(getActivity(), 98.0F));
            if (bitmap != null) {
                mIvCode.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            // Any exception while encoding is printed and swallowed, so it does not propagate out
            // of initView and stop the rest of the view setup.
            e.printStackTrace();
        }
    }
}
