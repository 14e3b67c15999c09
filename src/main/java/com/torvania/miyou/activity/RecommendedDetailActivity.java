package com.torvania.miyou.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.MealContentAdapter;
import com.torvania.miyou.adapter.StoreMealImageAdapter;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.OrderSpecialPriceBean;
import com.torvania.miyou.bean.RefundAgreementBean;
import com.torvania.miyou.bean.StoreMealBean;
import com.torvania.miyou.bean.StoreMealContentBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.fragment.replace.activity.BarsDetailsActivity;
import com.torvania.miyou.fragment.replace.activity.StoreBuyOrderActivity;
import com.torvania.miyou.fragment.replace.OrderSpecialPriceAdapter;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ShareType;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.DensityUtil;
import com.torvania.miyou.util.MapNavigationUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  推荐详情页
 */
public class RecommendedDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    private StoreMealImageAdapter mImageAdapter;

    private StoreMealBean mMealDetails;

    private String mStoreBuyId;
    private String barid;

    private TextView mTvName;
    private RecyclerView mRvImage;
    private TextView mTvOldMoney;
    private TextView mTvSaleNum;
    private RecyclerView mRvBuyContent;
    private WebView mWvBuyTips;
    private RecyclerView mRvPrices;
    private LinearLayout mLlCAOMoney;
    private TextView mTvCAOMoney;
    private LinearLayout mLlCAMoney;
    private TextView mTvCAMoney;
    private FrameLayout mFlCMore;
    private MealContentAdapter mContentAdapter;
    private List<StoreMealContentBean> mMealContentList;
    private OrderSpecialPriceAdapter mSpecialPriceAdapter;
    private Button mBtnBuy;
    private ImageView mIvstorepic;
    private TextView mTvstorename;
    private TextView mTvstoreaddress;
    private TextView mTvstorecity;
    private ImageView mIvstorephone;
    private ImageView mIvstoremap;
    private LinearLayout mLlAxg;
    private TextView mTvAxgName;
    private String mStorePhone;

    public static void invoke(Context context, String mealId,String barId) {
        Intent intent = new Intent(context, RecommendedDetailActivity.class);
        intent.putExtra("mealId", mealId);
        intent.putExtra("barId", barId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_details);
    }

    @Override
    protected void onContentAdded() {
        //隐藏头部
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mTvName = findViewById(R.id.tv_meal_name);
        mRvImage = findViewById(R.id.rv_meal_image);
        mTvOldMoney = findViewById(R.id.tv_old_money);
        mTvSaleNum = findViewById(R.id.tv_sale_num);
        mRvBuyContent = findViewById(R.id.rv_buy_content);
        mWvBuyTips = findViewById(R.id.wv_buy_tips);
        mRvPrices = findViewById(R.id.rv_prices);
        mLlCAOMoney = findViewById(R.id.ll_content_all_old_money);
        mTvCAOMoney = findViewById(R.id.tv_content_all_old_money);
        mLlCAMoney = findViewById(R.id.ll_content_all_money);
        mTvCAMoney = findViewById(R.id.tv_content_all_money);
        mFlCMore = findViewById(R.id.fl_content_more);
        mBtnBuy = findViewById(R.id.btn_buy);
        mIvstorepic = findViewById(R.id.iv_storepic);
        mTvstorename = findViewById(R.id.tv_storename);
        mTvstoreaddress = findViewById(R.id.tv_storedetailaddress);
        mTvstorecity = findViewById(R.id.tv_storecity);
        mIvstorephone = findViewById(R.id.iv_storephone);
        mIvstoremap = findViewById(R.id.iv_storemap);
        mLlAxg = findViewById(R.id.ll_axg);
        mTvAxgName = findViewById(R.id.tv_axg_name);

        mStoreBuyId = getIntent().getStringExtra("mealId");
        barid =getIntent().getStringExtra("barId");

        initMealImage();
        initBuyContent();
        initSpecialPrice();
        initBuyTips();
        initClick();

        getStoreBuyInfo();
        getOnlineStatus();

    }
    private void initSpecialPrice() {
        mRvPrices.setNestedScrollingEnabled(false);
        mRvPrices.setLayoutManager(new LinearLayoutManager(this));
        mSpecialPriceAdapter = new OrderSpecialPriceAdapter(R.layout.item_order_special_price_layout, null);
        mRvPrices.setAdapter(mSpecialPriceAdapter);

    }

    private void initMealImage() {
        mRvImage.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvImage.setLayoutManager(manager);
        mImageAdapter = new StoreMealImageAdapter(mContext);
        mRvImage.setAdapter(mImageAdapter);
    }
    private void initBuyContent() {
        mRvBuyContent.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRvBuyContent.setLayoutManager(manager);
        mContentAdapter = new MealContentAdapter(mContext);
        mRvBuyContent.setAdapter(mContentAdapter);
    }
    private void initBuyTips() {
        mWvBuyTips.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
    }

    private void initClick() {
        mFlCMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMealContentList != null && mMealContentList.size() > 2) {
                    mContentAdapter.addMealList(mMealContentList.subList(2, mMealContentList.size()));
                    mLlCAOMoney.setVisibility(View.VISIBLE);
                    mLlCAMoney.setVisibility(View.VISIBLE);
                    mFlCMore.setVisibility(View.GONE);
                }
            }
        });

        mBtnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreBuyOrderActivity.startActivity(mContext, "3", mStoreBuyId);
            }
        });
    }

    private void getStoreBuyInfo() {
        // 商家套餐详情接口
        Map<String, Object> formMap = new HashMap<>();
        formMap.put("mealId", mStoreBuyId);
        formMap.put("mealType", 1);
        formMap.put("barId", barid);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/business/mealInfo")
                .addParams("param", JsonUtils.toJson(formMap)).build().execute(
                new ResponseCallback2() {
                    @Override
                    public void onResponse(Object object, int id) {
                        handleMealResponse((BaseNewResponse<StoreMealBean>) object, id);
                    }

                    public void handleMealResponse(BaseNewResponse<StoreMealBean> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                mMealDetails = response.data;
                                if (mMealDetails != null) {
                                    mStorePhone = mMealDetails.barPhone;
                                    Glide.with(mContext).load(mMealDetails.imgUrl).placeholder(R.drawable.default_back).into(mIvstorepic);
                                    mTvstorename.setText(mMealDetails.barName);
                                    mTvstorecity.setText(mMealDetails.barCity);
                                    mTvstoreaddress.setText(mMealDetails.barAddress);
                                    mTvName.setText(mMealDetails.mealName);
                                    mImageAdapter.setImageUrls(mMealDetails.imgList);
                                    mTvCAMoney.setText(String.format("", mMealDetails.price));
                                    mTvOldMoney.setText(String.format("", mMealDetails.shopPrice));
                                    mTvOldMoney.getPaint().setFlags(mTvOldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    mTvCAOMoney.setText(String.format("", mMealDetails.shopPrice));
                                    mTvCAOMoney.getPaint().setFlags(mTvCAOMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    mTvSaleNum.setText(String.format("", mMealDetails.saleNum));
                                    mMealContentList = mMealDetails.mealContentList;
                                    if (mMealContentList != null && mMealContentList.size() > 2) {
                                        mContentAdapter.setMealList(mMealContentList.subList(0, 2));
                                        mFlCMore.setVisibility(View.VISIBLE);
                                    } else {
                                        mContentAdapter.setMealList(mMealContentList);
                                        mLlCAOMoney.setVisibility(View.VISIBLE);
                                        mLlCAMoney.setVisibility(View.VISIBLE);
                                    }
                                    mWvBuyTips.loadData(mMealDetails.buyNotice, "text/html", "UTF-8");
                                    List<OrderSpecialPriceBean> mealFriendPrice = mMealDetails.mealFriendPrice;
                                    if (mealFriendPrice == null) {
                                        mealFriendPrice = new ArrayList<>();
                                    }
                                    mealFriendPrice.add(0, new OrderSpecialPriceBean(mMealDetails.price, 0, ""));

                                    mSpecialPriceAdapter.setNewData(mealFriendPrice);

                                    RefundAgreementBean refundAgreement = mMealDetails.refundAgreement;
                                    if (refundAgreement == null) {
                                        mLlAxg.setVisibility(View.GONE);
                                    } else {
                                        mLlAxg.setVisibility(View.VISIBLE);
                                        mTvAxgName.setText(mMealDetails.refundAgreement.agreementName);
                                        mTvAxgName.setVisibility(TextUtils.isEmpty(mMealDetails.refundAgreement.agreementName) ? View.GONE : View.VISIBLE);
                                    }
                                }
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_storepic, R.id.iv_storephone, R.id.iv_storemap,
            R.id.cd_storedetali, R.id.iv_axg_help})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                if (mMealDetails != null) {
                    ShareUtil.share(ShareType.SHARE_STORE_MEAL.getValue(), new Gson().toJson(mMealDetails));
                }
                break;
            case R.id.cd_storedetali:
            case R.id.iv_storepic:
                if (mMealDetails != null) {
                    BarsDetailsActivity.startActivity(mContext, mMealDetails.mealBarId);
                }
                break;
            case R.id.iv_storephone:
                checkCallPermission();
                break;
            case R.id.iv_storemap:
                if (mMealDetails != null) {
                    if (!MapNavigationUtil.isBaiduMapInstalled() && !MapNavigationUtil.isGaodeMapInstalled() && !MapNavigationUtil.isTencentMapInstalled()) {
                        ToastUtil.showToast("没有找到地图");
                        return;
                    }
                    if (TextUtils.isEmpty(mMealDetails.barLngLat)) {
                        ToastUtil.showToast("没有找到相关坐标");
                        return;
                    }
                    String[] split = mMealDetails.barLngLat.split(",");
                    final double lon = Double.parseDouble(split[0]);
                    final double lat = Double.parseDouble(split[1]);
                    new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                        @Override
                        public void onAppSelected(LocalAppInfo local) {
                            if (local == null) {
                                return;
                            }
                            if (TextUtils.equals("", local.appName)) {
                                MapNavigationUtil.openTencentMap(mContext, 0, 0, null, lat, lon, mMealDetails.barAddress);
                            } else if (TextUtils.equals("", local.appName)) {
                                MapNavigationUtil.openGaodeMap(mContext, 0, 0, null, lat, lon, mMealDetails.barAddress);
                            } else if (TextUtils.equals("", local.appName)) {
                                MapNavigationUtil.openBaiduMap(mContext, 0, 0, null, lat, lon, mMealDetails.barAddress);
                            }
                        }
                    });
                }
                break;
            case R.id.iv_axg_help:
                showRefundDescribe();
                break;
        }
    }

    private void showRefundDescribe() {
        if (mMealDetails == null) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_refund_agreement_layout, null);
        RecyclerView rvRefund = view.findViewById(R.id.rv_refund_content);
        ViewGroup.LayoutParams params = rvRefund.getLayoutParams();
        params.height = DensityUtil.getScreenHeight(this) / 5 * 2;
        rvRefund.setLayoutParams(params);
        rvRefund.setLayoutManager(new LinearLayoutManager(this));
        List<RefundAgreementBean> agreements = new ArrayList<>();
        agreements.add(mMealDetails.refundAgreement);
        rvRefund.setAdapter(new BaseQuickAdapter<RefundAgreementBean, BaseViewHolder>
                (R.layout.item_refund_agreement_one, agreements) {
            @Override
            protected void convert(BaseViewHolder holder, RefundAgreementBean bean) {
                holder.setText(R.id.tv_refund_title, bean.agreementName);
                RecyclerView rvContent = holder.getView(R.id.rv_refund_item_content);
                rvContent.setLayoutManager(new LinearLayoutManager(RecommendedDetailActivity.this));
                rvContent.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>
                        (R.layout.item_refund_agreement, bean.agreementInfo) {
                    @Override
                    protected void convert(BaseViewHolder holder, String s) {
                        holder.setText(R.id.tv_refund_index, String.format("", (holder.getAdapterPosition() + 1)));
                        holder.setText(R.id.tv_refund_content, s);
                    }
                });
            }
        });
        view.findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // 设置宽度为屏宽、靠近屏幕底部。
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = point.x;
            window.setWindowAnimations(R.style.BottomPopupAnimation);
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("", mStorePhone)));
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
                    intent.setData(Uri.parse(String.format("", mStorePhone)));
                    startActivity(intent);
                }
                break;
        }
    }

    private void getOnlineStatus() {
        Map<String, Object> formMap = new HashMap<>();
        formMap.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        formMap.put("app_code", "yingyongbao");
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/getAppOnline.html")
                .addParams("param", JsonUtils.toJson(formMap)).build().execute(
                new ResponseCallback() {
                    @Override
                    public void onResponse(Object object, int id) {
                        handleOnlineResponse((BaseResponse<String>) object, id);
                    }

                    public void handleOnlineResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            UserPrefs.saveOnlineStatus(RecommendedDetailActivity.this, response.m_object);
                            if (TextUtils.equals("1", response.m_object)) {
                                mIvShare.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }
}
