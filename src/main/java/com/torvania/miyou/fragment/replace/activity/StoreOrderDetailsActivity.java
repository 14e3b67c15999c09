/*
 * Shows the details of a store order. It reads an order id, an order type and a list string from
 * the launching Intent, prepares the content list and the tips WebView, then posts the order id to
 * the server and fills the page from the reply. The reply's status picks the top fragment and
 * whether the complete button shows. An order type of 3 gets the meal layout, with a two-row
 * preview that the "more" tap expands and meal notice HTML; other types get activity tips.
 * mStoreId, mStorePhone and mMealContentList are set only by that reply and read by the click
 * handlers. A successful refund and an order-swipe message both trigger a reload and post an
 * EventBus event.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreMealAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.StoreMealContentBean;
import com.torvania.miyou.bean.StoreOrderDetailsBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.StoreOrderDetailsCFragment;
import com.torvania.miyou.fragment.replace.StoreOrderDetailsFragment;
import com.torvania.miyou.util.ClickUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述: 店铺券<套餐>订单详情页
 */
public class StoreOrderDetailsActivity extends BaseActivity {

    /**
     * These fields are filled and later cleared by StoreOrderDetailsActivity_ViewBinding; each
     * needs a view with that id in the layout, or binding fails.
     */
    @BindView(R.id.tv_order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_pay_time)
    TextView mTvPayTime;
    @BindView(R.id.tv_buy_num)
    TextView mTvBuyNum;
    @BindView(R.id.tv_order_money)
    TextView mTvOrderMoney;
    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;
    @BindView(R.id.tv_ali_pay)
    TextView mTvAliPay;
    @BindView(R.id.tv_wx_pay)
    TextView mTvWxPay;
    @BindView(R.id.rv_buy_content)
    RecyclerView mRvBuyContent;

    @BindView(R.id.ll_content_all_old_money)
    LinearLayout mLlCAOMoney;
    @BindView(R.id.tv_content_all_old_money)
    TextView mTvCAOMoney;
    @BindView(R.id.ll_content_all_money)
    LinearLayout mLlCAMoney;
    @BindView(R.id.tv_content_all_money)
    TextView mTvCAMoney;
    @BindView(R.id.fl_content_more)
    FrameLayout mFlCMore;

    @BindView(R.id.wv_buy_tips)
    WebView mWvBuyTips;
    @BindView(R.id.view_meal_details)
    View mViewMealDetails;

    @BindView(R.id.tv_buy_tips)
    TextView mTvBuyTips;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    @BindView(R.id.tv_contract_store)
    TextView mTvContract;


    /**
     * Starts with no data and gets rows only from the detail response and from the "more" tap.
     */
    private StoreMealAdapter mContentAdapter;
    /**
     * Stays 0 when the launching Intent has no "order_id"; it is sent unchanged in both server
     * requests.
     */
    private int mOrderId;
    /**
     * Passed to both top fragments; in this class only the value 3 changes what the detail
     * response shows.
     */
    private int mOrderType;
    private String mPhone;
    /**
     * Both are set only from the detail response, so until it arrives buy-again does nothing and
     * the contact action stops after the permission check.
     */
    private String mStoreId, mStorePhone;
    /**
     * Holds the full meal list so the "more" tap can replace the two-row preview with every entry.
     */
    private List<StoreMealContentBean> mMealContentList;
    private String orderListBean;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_order_details);
    }

    /**
     * The extra keys must match those read in onContentAdded; the order list is carried as a
     * String.
     */
    public static void start(Context mContext, int id, int orderType, String orderList) {
        Intent intent = new Intent(mContext, StoreOrderDetailsActivity.class);
        intent.putExtra("order_id", id);
        intent.putExtra("order_type", orderType);
        intent.putExtra("orderListBean",orderList);
        mContext.startActivity(intent);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mOrderId = getIntent().getIntExtra("order_id", 0);
        mOrderType = getIntent().getIntExtra("order_type", 0);
        orderListBean = getIntent().getStringExtra("orderListBean");
        // The adapter and the WebView client are set up before the request is sent, so the
        // response callback finds them ready.
        initBuyContent();
        initBuyTips();
        getStoreOrderDetails();
    }

    @Override
    protected void receiverOrderSwipedMessage(String message) {
        getStoreOrderDetails();
        EventBus.getDefault().post(new EventMessage("order_swipe", message));
    }

    private void initBuyContent() {
        // Turned off so the list leaves scrolling to its parent instead of scrolling by itself.
        mRvBuyContent.setNestedScrollingEnabled(false);
        LinearLayoutManager lManager = new LinearLayoutManager(mContext);
        mRvBuyContent.setLayoutManager(lManager);
        // Created with null data, so no rows show until setNewData is called from the response
        // callback.
        mContentAdapter = new StoreMealAdapter(R.layout.item_store_buy_details_content, null);
        mRvBuyContent.setAdapter(mContentAdapter);
    }

    private void initBuyTips() {
        mWvBuyTips.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links tapped in the tips HTML open inside this WebView; returning true marks the
                // URL as handled here, so no outside app is launched.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_buy_again, R.id.fl_content_more, R.id.tv_complete, R.id.tv_contract_store})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.btn_buy_again:
                // 再次购买
                if (!TextUtils.isEmpty(mStoreId)) {
                    BarsDetailsActivity.startActivity(this, mStoreId);
                }
                break;
            case R.id.fl_content_more:
                // 套餐内容更多
                if (mMealContentList != null && mMealContentList.size() > 2) {
                    mContentAdapter.setNewData(mMealContentList);
                    mLlCAOMoney.setVisibility(View.VISIBLE);
                    mLlCAMoney.setVisibility(View.VISIBLE);
                    mFlCMore.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_complete:
                // 按钮文字匹配时先申请退款，随后关闭页面
                if (ClickUtils.canClick()) {
                    if (mTvComplete != null && TextUtils.equals(mTvComplete.getText().toString(), "")) {
                        applyRefund();
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.tv_contract_store:
                checkCallPermission();
                break;
            // Reached by iv_back, the only bound id not listed above.
            default:
                finish();
                break;
        }
    }

    // 联系商家
    private void checkCallPermission() {
        // Without CALL_PHONE it requests the permission with request code 1 and stops; dialing
        // then continues in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(StoreOrderDetailsActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            return;
        }
        // Nothing to dial when the detail response had no store phone or has not arrived yet.
        if (TextUtils.isEmpty(mStorePhone)) {
            return;
        }
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call.
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(String.format("", mStorePhone)));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matches request code 1 from checkCallPermission. It re-checks the permission directly
        // instead of reading grantResults, then repeats the same dial steps.
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("");
                return;
            }
            if (TextUtils.isEmpty(mStorePhone)) {
                return;
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("", mStorePhone)));
            startActivity(intent);
        }
    }

    // 获取订单详情
    private void getStoreOrderDetails() {
        Map<String, Object> mParameters = new HashMap<>();
        // The server expects all parameters as one JSON string in the form field "param".
        mParameters.put("orderId", mOrderId);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/order/findOrderInfo").addParams("param", JsonUtils.toJson(mParameters)).build().execute(new ResponseCallback2<BaseNewResponse<StoreOrderDetailsBean>>() {
            @Override
            public void onResponse(BaseNewResponse<StoreOrderDetailsBean> response, int id) {
                // The reply can arrive after the page has closed; returning here avoids touching
                // views or committing fragments on a finishing activity.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    StoreOrderDetailsBean orderListBean = response.data;
                    if (orderListBean != null) {
                        // Status picks the fragment in rl_order_top: 1, 3 or 6 use
                        // StoreOrderDetailsFragment, 2 uses StoreOrderDetailsCFragment, and any
                        // other status leaves the container as it was. Both get the whole bean as
                        // JSON.
                        if (orderListBean.status == 1 || orderListBean.status == 3 || orderListBean.status == 6) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.rl_order_top, StoreOrderDetailsFragment.getInstance(JSON.toJSONString(orderListBean), mOrderType)).commit();
                        } else if (orderListBean.status == 2) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.rl_order_top, StoreOrderDetailsCFragment.getInstance(JSON.toJSONString(orderListBean), mOrderType)).commit();
                        }

                        // The complete button shows for any status up to 3 and hides above 3; for
                        // example, status 6 gets the first fragment but no button.
                        if (orderListBean.status == 1) {
                            mTvComplete.setText("");
                            mTvComplete.setVisibility(View.VISIBLE);
                        } else {
                            if (orderListBean.status > 3) {
                                // 隐藏
                                mTvComplete.setVisibility(View.GONE);
                            } else {
                                mTvComplete.setText("");
                                mTvComplete.setVisibility(View.VISIBLE);
                            }
                        }


                        mPhone = orderListBean.phone;
                        if (orderListBean.shopMealInfoVo != null) {
                            mStorePhone = orderListBean.shopMealInfoVo.barPhone;
                            // INVISIBLE rather than GONE keeps the contact button's space in the
                            // layout when the store has no phone.
                            if (TextUtils.isEmpty(mStorePhone)) {
                                mTvContract.setVisibility(View.INVISIBLE);
                            } else {
                                mTvContract.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mTvContract.setVisibility(View.INVISIBLE);
                        }

                        mTvOrderNum.setText(orderListBean.code);
                        mTvPhone.setText(orderListBean.phone);
                        mTvPayTime.setText(orderListBean.createTime);
                        mTvBuyNum.setText(String.valueOf(orderListBean.num));

                        mTvOrderMoney.setText(String.format("", orderListBean.allMoney));
                        mTvPayMoney.setText(String.format("", orderListBean.money));

                        // A payType of -1 shows the Alipay label; every other value, 0 included,
                        // shows the WeChat label.
                        if (orderListBean.payType == -1) {
                            mTvAliPay.setVisibility(View.VISIBLE);
                            mTvWxPay.setVisibility(View.GONE);
                        } else {
                            mTvAliPay.setVisibility(View.GONE);
                            mTvWxPay.setVisibility(View.VISIBLE);
                        }

                        // Compares the order type as text, so only the int 3 matches.
                        if (TextUtils.equals("3", mOrderType + "")) {
                            mTvBuyTips.setText("");
                            mMealContentList = orderListBean.comment;
                            // With more than two entries it previews the first two and shows the
                            // "more" button, and the totals stay as the layout left them until
                            // that tap. With two or fewer, or a null list, it shows everything and
                            // both totals at once.
                            if (mMealContentList != null && mMealContentList.size() > 2) {
                                mContentAdapter.setNewData(mMealContentList.subList(0, 2));
                                mFlCMore.setVisibility(View.VISIBLE);
                            } else {
                                mContentAdapter.setNewData(mMealContentList);
                                mLlCAOMoney.setVisibility(View.VISIBLE);
                                mLlCAMoney.setVisibility(View.VISIBLE);
                            }
                            if (orderListBean.shopMealInfoVo != null) {
                                mStoreId = orderListBean.shopMealInfoVo.barId;
                                mTvCAOMoney.setText(String.format("", orderListBean.shopMealInfoVo.shopPrice));
                                // Adds the strike-through flag while keeping the paint's other
                                // flags, so the original price is drawn crossed out.
                                mTvCAOMoney.getPaint().setFlags(mTvCAOMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                mTvCAMoney.setText(String.format("", orderListBean.shopMealInfoVo.priceStr));
                                // The notice is HTML, rendered in the tips WebView.
                                mWvBuyTips.loadData(orderListBean.shopMealInfoVo.notice, "text/html", "UTF-8");
                            }
                            mViewMealDetails.setVisibility(View.VISIBLE);
                        } else {
                            // Non-meal orders hide the meal block and take the store id and tips
                            // from activityVo instead.
                            mViewMealDetails.setVisibility(View.GONE);
                            mTvBuyTips.setText("");
                            if (orderListBean.activityVo != null) {
                                mStoreId = orderListBean.activityVo.barId;
                                mWvBuyTips.loadData(orderListBean.activityVo.activityTips, "text/html", "UTF-8");
                            }
                        }
                    }
                } else {
                    // A reply without code 200 only shows a toast and leaves the page unchanged.
                    ToastUtil.showToast(response != null ? response.msg : "");
                }
            }
        });
    }

    // 退款
    private void applyRefund() {
        // The loading dialog is dismissed in both callbacks before the finishing check, so it is
        // never left on screen.
        showLoadingDialog();
        Map<String, Object> mParameters = new HashMap<>();
        mParameters.put("orderId", mOrderId);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/order/payRefund").addParams("param", JsonUtils.toJson(mParameters)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    ToastUtil.showToast(response.msg);
                    // On success it broadcasts "order_refund_refresh" for other screens and
                    // reloads this order so its status and buttons update.
                    if (response.code == 200) {
                        EventBus.getDefault().post(new EventMessage("order_refund_refresh"));
                        getStoreOrderDetails();
                    }
                } else {
                    // A null response falls back to the generic system_error message.
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }

            @Override
            public void onError(Call errorType, Exception e, int id) {
                // super runs first so the base callback's own error handling still happens.
                super.onError(errorType, e, id);
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }
}
