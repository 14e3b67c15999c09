/*
 * Runs the checkout screen for a store item tied to a table id: it fetches the item, its price
 * options and the user's coupon balance, lets the user pick an option, quantity, phone and payment
 * method, then submits an order. onContentAdded reads the intent extras, builds the option list
 * and web view, and starts the info request, whose callback fills mOrderDetails, mBuyMaxNum and a
 * default mAdapterItem. The option clicks, the plus and minus buttons and the quantity dialog then
 * recompute mBuyNum, mSaleNum and the total text. getStoreOrder reads that total back from the
 * TextView, so any path that changes quantity or option must refresh it first. EventBus messages
 * either refetch the info or open the success screen.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MeuVipActivity;
import com.torvania.miyou.activity.PayForFailureActivity;
import com.torvania.miyou.activity.PayForSuccessActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.OrderSpecialPriceBean;
import com.torvania.miyou.bean.StoreOrderBean;
import com.torvania.miyou.bean.StoreOrderInfoBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.OrderSpecialPriceAdapter;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.helper.PayHelper;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.PhoneUtil;
import com.torvania.miyou.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreBuyOrderActivity extends BaseActivity {

    public static final String PARAMS_TYPE = "order_type";
    public static final String PARAMS_TABLE_ID = "table_id";
    /**
     * getStoreOrder's response handler tests the literal "group_info" key, so a launch through the
     * groupId overload later posts a group refresh event.
     */
    public static final String PARAMS_GROUP_INFO_TYPE = "group_info";
    /**
     * When the order type extra equals this value, onContentAdded hides the table-count row and
     * the remaining-stock text; any other type shows both.
     */
    public static final String PARAMS_TYPE_EVENT = "4";
    public static final String PARAMS_TYPE_MEAL = "3";
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.wv_buy_tips)
    WebView mWvBuyTips;
    @BindView(R.id.tv_describe)
    TextView mTvDescribe;
    @BindView(R.id.tv_old_money)
    TextView mTvOldMoney;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_vi_price)
    TextView mTvVoucher;
    @BindView(R.id.tv_old_price)
    TextView mTvOldPrice;
    @BindView(R.id.tv_residue)
    TextView mTvResidue;
    @BindView(R.id.iv_cover)
    ImageView mIvCover;
    @BindView(R.id.tv_buy_num)
    TextView mTvBuyNum;
    @BindView(R.id.rv_prices)
    RecyclerView mRvPrices;
    /**
     * Shows mSaleNum, the number of coupons the order will spend.
     */
    @BindView(R.id.tv_ve_num)
    TextView mTvSaleAllNum;
    @BindView(R.id.rl_changephone)
    RelativeLayout mChangephone;
    /**
     * Shows the order total; getStoreOrder sends this text as-is, so it must hold the latest
     * computed value.
     */
    @BindView(R.id.tv_all_money)
    TextView mTvAllMoneyB;
    @BindView(R.id.btn_buy)
    Button mBuynow;
    @BindView(R.id.tv_current_vi_price)
    TextView mTvCurrentVoucher;
    @BindView(R.id.rb_ali_pay)
    RadioButton mRbAliPay;
    @BindView(R.id.rb_wx_pay)
    RadioButton mRbWxPay;
    @BindView(R.id.tv_refund_title)
    TextView mTvRefundTitle;
    @BindView(R.id.rv_refund_content)
    RecyclerView mRvRefundContent;
    @BindView(R.id.ll_refund)
    LinearLayout mLlRefund;
    @BindView(R.id.ll_table_num)
    LinearLayout mLlTableNum;

    private OrderSpecialPriceAdapter mSpecialPriceAdapter;
    /**
     * Currently selected price option; it stays null until the info response is applied, and all
     * per-unit coupon and price math reads it.
     */
    private OrderSpecialPriceBean mAdapterItem;
    /**
     * Server data for the item and the user's coupon balance (myCoupon); null until the first
     * successful info response.
     */
    private StoreOrderInfoBean mOrderDetails;
    private String mOrderType;
    private String mTableId;
    /**
     * Coupons to spend, normally the selected option's coupon times mBuyNum; it is sent after the
     * semicolon in the price field.
     */
    private int mSaleNum;
    /**
     * Quantity to buy; the reduce button never takes it below 1, and the add button and quantity
     * dialog never take it above mBuyMaxNum.
     */
    private int mBuyNum = 1;
    //商品剩余数量
    private int mBuyMaxNum = 1;

    public static void startActivity(Context context, String type,String tableId) {
        Intent intent = new Intent(context,StoreBuyOrderActivity.class);
        intent.putExtra(PARAMS_TYPE,type);
        intent.putExtra(PARAMS_TABLE_ID,tableId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String type, String tableId, int groupId) {
        Intent intent = new Intent(context,StoreBuyOrderActivity.class);
        intent.putExtra(PARAMS_TYPE,type);
        intent.putExtra(PARAMS_TABLE_ID,tableId);
        intent.putExtra(PARAMS_GROUP_INFO_TYPE,groupId);
        context.startActivity(intent);
    }

    /**
     * The user id is stored under "comment_user_id" and sent as the order's referrer; without this
     * extra the referrer sent is 0.
     */
    public static void startActivity(Context context, String type, String tableId, String userId) {
        Intent intent = new Intent(context,StoreBuyOrderActivity.class);
        intent.putExtra(PARAMS_TYPE,type);
        intent.putExtra(PARAMS_TABLE_ID,tableId);
        intent.putExtra("comment_user_id",userId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_store_buy_order);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onContentAdded so the bus drops this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Registering before the info request means a recharge result can trigger a refetch as
        // soon as the screen exists.
        EventBus.getDefault().register(this);
        mOrderType = getIntent().getStringExtra(PARAMS_TYPE);
        mTableId = getIntent().getStringExtra(PARAMS_TABLE_ID);
        if (TextUtils.equals(PARAMS_TYPE_EVENT,mOrderType)) {
            mLlTableNum.setVisibility(View.GONE);
            mTvResidue.setVisibility(View.GONE);
        } else {
            mLlTableNum.setVisibility(View.VISIBLE);
            mTvResidue.setVisibility(View.VISIBLE);
        }
        // Prefills the logged-in user's phone; the change-phone dialog may replace this text, and
        // the order sends whatever the text holds.
        mTvPhone.setText(AppManager.getInstance().getUserInfo().phone);
        // The adapter must exist before the info callback runs, since that callback calls
        // setNewData on it.
        initSpecialPrice();
        getStoreOrderInfo();
        initBuyTips();
    }

    private void initSpecialPrice() {
        mRvPrices.setNestedScrollingEnabled(false);
        mRvPrices.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; the info callback supplies the list.
        mSpecialPriceAdapter = new OrderSpecialPriceAdapter(R.layout.item_order_special_price_layout,null,true);
        mRvPrices.setAdapter(mSpecialPriceAdapter);
        // Selects an option only if the user's coupons cover its coupon cost for the current
        // quantity. Types 1 and 2 first require at least one unit's worth; other types skip that
        // check. For example, myCoupon 250, coupon 100 and mBuyNum 3 give maxNum 250/100 = 2,
        // which is below 3, so the tip dialog shows and the selection stays.
        mSpecialPriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                OrderSpecialPriceBean item = mSpecialPriceAdapter.getItem(i);
                if (item.type == 1) {
                    if (mOrderDetails.myCoupon >= item.coupon) {
                        // The coupon > 0 guard avoids dividing by zero; options that cost no
                        // coupons are always selectable.
                        if (item.coupon > 0) {
                            int maxNum = mOrderDetails.myCoupon / item.coupon;
                            if (mBuyNum > maxNum) {
                                initShowMemberTip("MI柚券不足,是否前往获取更多MI柚券？");
                                return;
                            }
                        }
                        mAdapterItem = item;
                        initSpecialPriceSelect();
                    } else {
                        initShowMemberTip("MI柚券不足,是否前往获取更多MI柚券？");
                    }
                } else if (item.type == 2) {
                    if (mOrderDetails.myCoupon >= item.coupon) {
                        if (item.coupon > 0) {
                            int maxNum = mOrderDetails.myCoupon / item.coupon;
                            if (mBuyNum > maxNum) {
                                initShowMemberTip("MI柚券不足,是否前往获取更多MI柚券？");
                                return;
                            }
                        }
                        mAdapterItem = item;
                        initSpecialPriceSelect();
                    } else {
                        initShowMemberTip("MI柚券不足,是否前往获取更多MI柚券？");
                    }
                } else {
                    if (item.coupon > 0) {
                        int maxNum = mOrderDetails.myCoupon / item.coupon;
                        if (mBuyNum > maxNum) {
                            initShowMemberTip("MI柚券不足,是否前往获取更多MI柚券？");
                            return;
                        }
                    }
                    mAdapterItem = item;
                    initSpecialPriceSelect();
                }

            }
        });
    }

    /**
     * Confirming opens the membership screen; when that flow posts "vip_recharge_result",
     * refreshPayStatus refetches the info so the new balance is used.
     */
    private void initShowMemberTip(String content) {
        DialogUtils.showConfirmDialog(mContext, content, "立即获得", new DialogUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(StoreBuyOrderActivity.this, MeuVipActivity.class));
            }
        });
    }

    /**
     * Moves the selected flag to the option whose index matches mAdapterItem, then recomputes
     * coupons and total for the current quantity. Indexes are set to list positions in the info
     * callback, so exactly one row ends up selected.
     */
    private void initSpecialPriceSelect() {
        if (mAdapterItem ==  null) {
            return;
        }
        List<OrderSpecialPriceBean> list = mSpecialPriceAdapter.getData();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).isSelect = false;
            }
            for (int i = 0; i < list.size(); i++) {
                OrderSpecialPriceBean item = list.get(i);
                if (item.index == mAdapterItem.index) {
                    item.isSelect = true;
                }
            }
            mSpecialPriceAdapter.notifyDataSetChanged();
            // No balance check here, because the click handler only gets this far when the balance
            // covers coupon × mBuyNum.
            mSaleNum = mAdapterItem.coupon * mBuyNum;
            mTvSaleAllNum.setText(String.valueOf(mSaleNum));
            // The product goes through BigDecimal and is rounded half-up to two places, then shown
            // through a double, so trailing zeros drop; a price of 19.9 at quantity 3 gives
            // 59.699999… and shows "59.7".
            double allMoney = new BigDecimal(mAdapterItem.price * mBuyNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
            mTvAllMoneyB.setText(String.valueOf(allMoney));
        }


    }

    @OnClick({R.id.btn_buy, R.id.rl_changephone, R.id.ib_add, R.id.ib_reduce
    , R.id.ll_sale_num, R.id.iv_back, R.id.tv_buy_num
            , R.id.tv_voucher, R.id.rb_ali_pay, R.id.tv_ali_label, R.id.iv_ali_logo
            , R.id.rb_wx_pay, R.id.tv_wx_label, R.id.iv_wx_logo})
    public void onClickView(View view) {
        // Only iv_back among the bound ids has no case of its own, so it is the one that reaches
        // default and closes the screen.
        switch (view.getId()) {
            // The logo, radio and label of each payment row all set the same pair, so exactly one
            // method stays checked; getStoreOrder reads only the Alipay radio.
            case R.id.iv_ali_logo:
            case R.id.rb_ali_pay:
            case R.id.tv_ali_label:
                mRbAliPay.setChecked(true);
                mRbWxPay.setChecked(false);
                break;
            case R.id.iv_wx_logo:
            case R.id.rb_wx_pay:
            case R.id.tv_wx_label:
                mRbAliPay.setChecked(false);
                mRbWxPay.setChecked(true);
                break;
            default:
                finish();
                break;
            case R.id.btn_buy:
                getStoreOrder();
                break;
            case R.id.tv_buy_num:
                showTip(3);
                break;
            // Adds one unit only if stock remains and the coupons cover the option's cost for the
            // new count. With coupon 100, myCoupon 250 and mBuyNum 2, the next count needs 300, so
            // the tip dialog shows instead.
            case R.id.ib_add:
                if (mBuyNum < mBuyMaxNum) {
                    if (mOrderDetails.myCoupon >= mAdapterItem.coupon * (mBuyNum + 1)) {
                        mBuyNum = mBuyNum + 1;
                        mTvBuyNum.setText(String.valueOf(mBuyNum));
                        if (mOrderDetails != null) {
                            if (mOrderDetails.myCoupon >= mAdapterItem.coupon * mBuyNum) {
                                mSaleNum = mAdapterItem.coupon * mBuyNum;
                            }
                            mTvSaleAllNum.setText(String.valueOf(mSaleNum));
                            double allMoney = new BigDecimal(mAdapterItem.price * mBuyNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                            mTvAllMoneyB.setText(String.valueOf(allMoney));
                        }
                    } else {
                        initShowMemberTip("MI柚券不足,是否前往获取更多MI柚券？");
                    }
                } else {
                    ToastUtil.showToast("商品剩余数量不足");
                }
                break;
            // Lowering the quantity can only lower the coupon cost, so whenever the balance
            // covered the previous count it covers this one.
            case R.id.ib_reduce:
                if (mBuyNum > 1) {
                    mBuyNum = mBuyNum - 1;
                    mTvBuyNum.setText(String.valueOf(mBuyNum));
                    if (mOrderDetails != null && mAdapterItem != null) {
                        if (mOrderDetails.myCoupon >= mAdapterItem.coupon * mBuyNum) {
                            mSaleNum = mAdapterItem.coupon * mBuyNum;
                        }
                        mTvSaleAllNum.setText(String.valueOf(mSaleNum));
                        double allMoney = new BigDecimal(mAdapterItem.price * mBuyNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                        mTvAllMoneyB.setText(String.valueOf(allMoney));
                    }
                }
                break;
            case R.id.tv_voucher:
                showVoucherDescribe();
                break;
            case R.id.ll_sale_num:
                break;
            case R.id.rl_changephone:
                showTip(1);
                break;
        }
    }

    /**
     * JavaScript is enabled so the script injected by imgReset can run once a page finishes.
     */
    private void initBuyTips() {
        mWvBuyTips.getSettings().setJavaScriptEnabled(true);
        mWvBuyTips.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                imgReset();
            }

            // Returning true after loadUrl keeps tapped links inside this WebView instead of
            // handing them to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Injects a script that caps every image at the view's width with proportional height; it runs
     * after each page load, including the notice HTML set by loadData.
     */
    private void imgReset() {
        if (mWvBuyTips ==  null) {
            return;
        }
        mWvBuyTips.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                "{"
                + "var img = objs[i];  " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                "}" +
                "})()");
    }


    //抵用券说明
    private void showVoucherDescribe() {
        // Bottom-anchored dialog explaining coupons; its only button just dismisses it.
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_buy_order_voucher_layout, null);
        view.findViewById(R.id.btn_known).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Uses the full display width read just above.
            lp.width = outSize.x; //宽度
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.setCancelable(true);
        // Skips showing when the activity is closing, since a dialog cannot attach to a window
        // that is going away.
        if (!isFinishing()) dialog.show();
    }

    /**
     * One input dialog serves three modes: 1 edits the phone, 2 edits the coupon count, and 3
     * edits the quantity. Empty input always just closes it, and rejected input leaves it open
     * with a toast.
     */
    private void showTip(final int index) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.customdialog_view, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        final EditText editText = view.findViewById(R.id.et_input);
        if (index == 1) {
            tvTitle.setText("修改手机号");
            editText.setHint("手机号");
            editText.setText(AppManager.getInstance().getUserInfo().phone);
        } else if (index == 2) {
            tvTitle.setText("修改数量");
            editText.setHint("抵用券数量");
        } else if (index == 3) {
            tvTitle.setText("修改数量");
            editText.setHint("购买数量");
        }
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = editText.getText().toString().trim();
                if (TextUtils.isEmpty(input)) {
                    KeyboardUtils.hideSoftInput(mContext);
                    dialog.dismiss();
                    return;
                }
                if (index == 1) {
                    // An invalid number keeps the dialog open; a valid one replaces only the shown
                    // phone, which getStoreOrder later sends.
                    if (!PhoneUtil.isPhoneNumber(input)) {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.wrong_phone_number);
                        return;
                    }
                    mTvPhone.setText(input);
                    KeyboardUtils.hideSoftInput(mContext);
                    dialog.dismiss();
                } else if (index == 2) {
                    try {
                        mSaleNum = Integer.parseInt(input);
                        if (mSaleNum > mOrderDetails.myCoupon) {
                            ToastUtil.showToast("您的抵用券最多可用" + mOrderDetails.myCoupon);
                        } else {
                            mTvSaleAllNum.setText(String.valueOf(mSaleNum));
                            mTvAllMoneyB.setText(String.valueOf(mOrderDetails.price * mBuyNum - mSaleNum < 0 ? 0 : mOrderDetails.price * mBuyNum - mSaleNum));
                            KeyboardUtils.hideSoftInput(mContext);
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("您的抵用券最多可用" + mOrderDetails.myCoupon);
                    }
                } else if (index == 3) {
                    // Mode 3 does nothing until both the info and a selected option exist, and
                    // rejects counts below 1. Input that is not a number or does not fit an int
                    // throws in parseInt and ends in the toast showing remaining stock.
                    try {
                        int mBuyNumInput = Integer.parseInt(input);
                        if (mOrderDetails == null || mAdapterItem == null) {
                            return;
                        }
                        if (mBuyNumInput < 1) {
                            ToastUtil.showToast("购买数量至少为1");
                            return;
                        }

                        // With a coupon cost, the input must fit both stock and balance. For
                        // example, myCoupon 500 and coupon 120 give maxNum 4; with stock 10, input
                        // 5 shows the tip, while input 4 is accepted with mSaleNum 480.
                        if (mAdapterItem.coupon > 0) {
                            int maxNum = mOrderDetails.myCoupon / mAdapterItem.coupon;
                            if (mBuyMaxNum >= mBuyNumInput) {
                                if (maxNum >= mBuyNumInput) {
                                    mBuyNum = mBuyNumInput;
                                    mTvBuyNum.setText(String.valueOf(mBuyNum));
                                    mSaleNum = mAdapterItem.coupon * mBuyNum;
                                    mTvSaleAllNum.setText(String.valueOf(mSaleNum));
                                    double allMoney = new BigDecimal(mAdapterItem.price * mBuyNum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    mTvAllMoneyB.setText(String.valueOf(allMoney));
                                    KeyboardUtils.hideSoftInput(mContext);
                                    dialog.dismiss();
                                } else {
                                    initShowMemberTip("MI柚券不足,是否前往获取更多MI柚券？");
                                }
                            } else {
                                ToastUtil.showToast("商品剩余数量不足");
                            }
                        } else {
                            // A coupon-free option is limited only by stock, and mSaleNum becomes
                            // 0.
                            if (mBuyMaxNum >= mBuyNumInput) {
                                mBuyNum = mBuyNumInput;
                                mTvBuyNum.setText(String.valueOf(mBuyNum));
                                mSaleNum = mAdapterItem.coupon * mBuyNum;
                                mTvSaleAllNum.setText(String.valueOf(mSaleNum));
                                double allMoney = new BigDecimal(mAdapterItem.price * mBuyNum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                mTvAllMoneyB.setText(String.valueOf(allMoney));
                                KeyboardUtils.hideSoftInput(mContext);
                                dialog.dismiss();
                            } else {
                                ToastUtil.showToast("商品剩余数量不足");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast("当前剩余可购买数量为" + mBuyMaxNum);
                    }
                }
            }
        });
        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Centered dialog, 200 pixels narrower than the display.
            lp.width = outSize.x - 200; //宽度
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        dialog.setCancelable(true);
        if (!isFinishing()) dialog.show();
    }

    /**
     * Runs on the main thread because it starts activities and, through the refetch, updates
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPayStatus(EventMessage message) {
        if (TextUtils.equals("recharge_chognzhi_refresh", message.title)) {
            startActivity(new Intent(mContext, PayForSuccessActivity.class));
        } else if (TextUtils.equals(message.title,"vip_recharge_result")) {
            // A refetch keeps the current mBuyNum, which the info callback uses when choosing the
            // default option.
            getStoreOrderInfo();
        }
    }

    /**
     * Sends the order as one JSON string in the form parameter "param". The price field joins the
     * shown total and mSaleNum with a semicolon, for example "59.7;300". payType is -1 when the
     * Alipay radio is checked and -2 otherwise.
     */
    private void getStoreOrder() {
        String phone = mTvPhone.getText().toString().trim();
        String allMoney = mTvAllMoneyB.getText().toString().trim();
        Map<String, Object> map = new HashMap<>();
        map.put("type", mOrderType);
        map.put("userId", getUserIdString());
        map.put("tableId", mTableId);
        map.put("price", String.format("%s;%s",allMoney,mSaleNum));
        map.put("mealNum", mBuyNum);
        map.put("payType",mRbAliPay.isChecked() ? -1 : -2);
        map.put("referrer",getIntent().hasExtra("comment_user_id") ?
                getIntent().getStringExtra("comment_user_id") : 0);
        map.put("phone", phone);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/order/addShopOrder")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                // The cast is unchecked; the generic type is not verified at runtime.
                handleOrderResponse((BaseNewResponse<StoreOrderBean>) response, id);
            }

            public void handleOrderResponse(BaseNewResponse<StoreOrderBean> response, int id) {
                // Drops the response if the activity is gone, since it would start activities from
                // a dead context.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        StoreOrderBean bean = response.data;
                        if (bean != null) {
                            // Status 1 posts "store_buy_event" and opens the success screen
                            // directly. Any other status passes the order id to PayHelper with the
                            // pay type and a second code, 12 or 8, chosen by the same radio.
                            if (bean.status == 1) {
                                EventBus.getDefault().post(new EventMessage("store_buy_event"));
                                startActivity(new Intent(mContext,PayForSuccessActivity.class));
                            } else {
                                PayHelper.openShopPay(
                                        StoreBuyOrderActivity.this,
                                        bean.id,
                                        mRbAliPay.isChecked() ? -1 : -2,
                                        mRbAliPay.isChecked() ? 12 : 8);
                            }
                        }
                        // This runs for every code-200 response, even one with no data, whenever
                        // the launch carried the group extra.
                        if (getIntent().hasExtra("group_info")) {
                            EventBus.getDefault().post(new EventMessage("group_event_buy_join_refresh"));
                        }
                    } else if (response.code == 500) {
                        startActivity(new Intent(mContext, PayForFailureActivity.class));
                    } else {
                        ToastUtil.showToast(response == null ? "服务器异常" : response.msg);
                    }
                } else {
                    ToastUtil.showToast(response == null ? "服务器异常" : response.msg);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                // A transport error is treated like a failed payment and opens the failure screen.
                startActivity(new Intent(mContext, PayForFailureActivity.class));
            }
        });
    }

    /**
     * Fetches item details and the user's coupon data for this type, user and table, then rebuilds
     * the whole screen from them. It runs on start and after each recharge result.
     */
    private void getStoreOrderInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", mOrderType);
        map.put("userId", getUserIdString());
        map.put("tableId", mTableId);
        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/order/findCheckOrder")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object response, int id) {
                handleOrderInfoResponse((BaseNewResponse<StoreOrderInfoBean>) response, id);
            }

            public void handleOrderInfoResponse(BaseNewResponse<StoreOrderInfoBean> response, int id) {
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    mOrderDetails = response.data;
                    if (mOrderDetails != null) {
                        if (!TextUtils.isEmpty(mOrderDetails.mealImg)) {
                            Glide.with(StoreBuyOrderActivity.this)
                                    .load(mOrderDetails.mealImg.split(",")[0])
                                    .transform(
                                            new CenterCrop(),
                                            new RoundedCornersTransform(7))
                                    .into(mIvCover);
                        }
                        mTvName.setText(mOrderDetails.mealName);
                        mTvDescribe.setText(mOrderDetails.comment);
                        mTvOldPrice.setText(String.format("¥%s",mOrderDetails.price));
                        // A shopPrice of "0" hides the struck-through reference price.
                        if (TextUtils.equals(mOrderDetails.shopPrice,"0")) {
                            mTvOldMoney.setVisibility(View.GONE);
                        } else {
                            mTvOldMoney.setText(String.format("¥%s",mOrderDetails.shopPrice));
                            mTvOldMoney.getPaint().setFlags(mTvOldMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中横线
                            mTvOldMoney.setVisibility(View.VISIBLE);
                        }
                        // The notice HTML is shown in the tips WebView, and imgReset then resizes
                        // its images.
                        mWvBuyTips.loadData(mOrderDetails.notice,"text/html","UTF-8");
                        if (mOrderDetails.mealNum == 0) {
                            //数量为0时最多可买99
                            mBuyMaxNum = 99;
                        } else {
                            // Remaining stock is total minus sold; mealNum 50 with saleNum 48
                            // allows 2.
                            mBuyMaxNum = mOrderDetails.mealNum - mOrderDetails.saleNum;
                        }
                        mTvResidue.setText(String.format("剩余：%s",mBuyMaxNum));
                        //柚券可能很多，需要转换为w
                        int vPrice = mOrderDetails.myCoupon;
                        if (vPrice >= 10000) {
                            BigDecimal big = new BigDecimal(vPrice);
                            // Divides by 10000 and truncates to two places; 123456 coupons show as
                            // "12.34w".
                            BigDecimal wValue = big.divide(new BigDecimal(10000),2, RoundingMode.DOWN);
                            mTvCurrentVoucher.setText(String.format("可用MI柚券：%sw",wValue));
                        } else {
                            mTvCurrentVoucher.setText(String.format("可用MI柚券：%s",vPrice));
                        }
                        // A missing list becomes an empty one, so the base option inserted at
                        // position 0 always exists.
                        List<OrderSpecialPriceBean> list = mOrderDetails.mealFriendPrice;
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(0,new OrderSpecialPriceBean(mOrderDetails.price,0,"MI柚价"));
                        // Indexes are reset after the insert so each equals its position, which
                        // initSpecialPriceSelect relies on.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).index = i;
                        }
                        // Picks the default option: every type 1 or 2 option the balance covers at
                        // the current quantity takes the selection from the one before, so the
                        // last affordable one in list order wins. With myCoupon 200, quantity 1,
                        // option A of type 1 costing 100 and option B of type 2 costing 300, A is
                        // chosen. If none qualify, the first row, the base price, is used.
                        mAdapterItem = null;
                        for (int i = 0; i < list.size(); i++) {
                            OrderSpecialPriceBean bean = list.get(i);
                            if (bean.type == 1) {
                                if (mOrderDetails.myCoupon >= bean.coupon * mBuyNum) {
                                    if (mAdapterItem != null) {
                                        mAdapterItem.isSelect = false;
                                    }
                                    bean.isSelect = true;
                                    mAdapterItem = bean;
                                }
                            } else if (bean.type == 2) {
                                if (mOrderDetails.myCoupon >= bean.coupon * mBuyNum) {
                                    if (mAdapterItem != null) {
                                        mAdapterItem.isSelect = false;
                                    }
                                    bean.isSelect = true;
                                    mAdapterItem = bean;
                                }
                            }
                        }
                        if (mAdapterItem == null) {
                            //没有获得的话，将默认选择第一个
                            list.get(0).isSelect = true;
                            mAdapterItem = list.get(0);
                        }

                        // mSaleNum changes only if the balance covers the chosen option; otherwise
                        // it keeps its previous value.
                        if (mOrderDetails.myCoupon >= mAdapterItem.coupon * mBuyNum) {
                            mSaleNum = mAdapterItem.coupon * mBuyNum;
                        }
                        mTvSaleAllNum.setText(String.valueOf(mSaleNum));
                        double allMoney = new BigDecimal(mAdapterItem.price * mBuyNum).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                        mTvAllMoneyB.setText(String.valueOf(allMoney));
                        // The list is handed to the adapter only after the selection flags are
                        // set, so the chosen row appears selected on first draw.
                        mSpecialPriceAdapter.setNewData(list);
                        // Without a refund agreement the section is hidden; otherwise each line is
                        // numbered from 1, so position 0 shows "1.".
                        if (mOrderDetails.refundAgreement == null) {
                            mLlRefund.setVisibility(View.GONE);
                        } else {
                            mTvRefundTitle.setText(mOrderDetails.refundAgreement.agreementName);
                            mRvRefundContent.setLayoutManager(new LinearLayoutManager(StoreBuyOrderActivity.this));
                            mRvRefundContent.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_refund_agreement_order,mOrderDetails.refundAgreement.agreementInfo) {
                                @Override
                                protected void convert(BaseViewHolder helper, String item) {
                                    helper.setText(R.id.tv_refund_index,String.format("%s.",helper.getAdapterPosition() + 1));
                                    helper.setText(R.id.tv_refund_content,item);
                                }
                            });
                            mLlRefund.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null response shows a generic error message; any non-200 code shows the
                    // server's message.
                    ToastUtil.showToast(response == null ? "服务器异常" : response.msg);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                // Network errors show the same generic message as a null response.
                ToastUtil.showToast("服务器异常");
            }
        });
    }


}
