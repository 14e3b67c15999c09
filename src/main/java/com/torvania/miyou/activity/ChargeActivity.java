/*
 * Recharge screen: the gold packages (ChargeListAdapter) and the pay options (PayOptionAdapter)
 * are loaded from the server, the current balance is shown at the top. go_pay_tv checks that the
 * agreement is ticked and that a package and a pay option are chosen, then hands the order to
 * PayHelper.openGoldPay, which creates it on the server and starts the chosen payment.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ChargeListAdapter;
import com.torvania.miyou.adapter.PayOptionAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.BalanceBean;
import com.torvania.miyou.bean.ChargeListBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PayOptionBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.PayHelper;
import com.torvania.miyou.util.AppBarStateListener;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The balance, the packages and the pay options load independently once the content is added. The
 * adapters report the user's choices into mSelectedCharge and mSelectedPay, which goPay checks.
 * The screen is subscribed to EventBus from onContentAdded until onDestroy, so a finished payment
 * refreshes the balance.
 */
public class ChargeActivity extends BaseActivity {

    @BindView(R.id.view_app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.iv_back)
    AppCompatImageButton mBtnIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.gold_number_tv)
    TextView mGoldNumberTv;
    @BindView(R.id.pay_option_rv)
    RecyclerView mPayOptionRv;
    @BindView(R.id.account_detail_tv)
    TextView mTvDetails;
    @BindView(R.id.tv_xy_checked)
    TextView mTvChecked;

    private ChargeListAdapter mChargeAdapter;
    private PayOptionAdapter mPayOptionAdapter;
    /**
     * Written only by the charge adapter's callback. goPay refuses to go on while it is null.
     */
    private ChargeListBean mSelectedCharge;
    /**
     * Written only by the pay option adapter's callback. goPay refuses to go on while it is null.
     */
    private PayOptionBean mSelectedPay;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_charge);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // Paired with the unregister in onDestroy. Without that call, EventBus would keep a
        // reference to the destroyed activity and keep delivering events to it.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The agreement box starts ticked. Each tap on tv_xy_checked toggles it, and goPay
        // requires it to be ticked.
        mTvChecked.setSelected(true);
        mAppBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // 折叠时标题和返回键变黑, 其余状态保持白色
                int color = state == AppBarState.COLLAPSED ? Color.BLACK : Color.WHITE;
                mBtnIvBack.setColorFilter(color);
                mTvTitle.setTextColor(color);
            }
        });

        // Three packages per row. Nested scrolling is off so the grid moves with the enclosing
        // scroll and app bar rather than scrolling on its own.
        mContentRv.setLayoutManager(new GridLayoutManager(this, 3));
        mContentRv.setNestedScrollingEnabled(false);
        mChargeAdapter = new ChargeListAdapter(this);
        mChargeAdapter.setOnChargeSelectedListener(new ChargeListAdapter.OnChargeSelectedListener() {
            @Override
            public void onChargeSelected(ChargeListBean selected) {
                mSelectedCharge = selected;
            }
        });
        mContentRv.setAdapter(mChargeAdapter);

        mPayOptionRv.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off here too, so this list scrolls with the page like the package
        // grid.
        mPayOptionRv.setNestedScrollingEnabled(false);
        mPayOptionAdapter = new PayOptionAdapter(this);
        mPayOptionAdapter.setOnSelectListener(new PayOptionAdapter.OnPaySelectedListener() {
            @Override
            public void onPaySelected(PayOptionBean payOption) {
                mSelectedPay = payOption;
            }
        });
        mPayOptionRv.setAdapter(mPayOptionAdapter);

        // Only getChargeList shows the loading dialog. The balance and the pay options fill in
        // silently when they arrive.
        getBalance();
        getChargeList();
        getPayOptions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.account_detail_tv, R.id.tv_xy_checked, R.id.right_text, R.id.go_pay_tv,
            R.id.recharge_agree_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // right_text and account_detail_tv both open the balance detail screen.
            case R.id.right_text:
            case R.id.account_detail_tv:
                startActivity(new Intent(this, NewAccountBalanceActivity.class));
                break;
            case R.id.tv_xy_checked:
                mTvChecked.setSelected(!mTvChecked.isSelected());
                break;
            case R.id.recharge_agree_tv:
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("title", "充值协议");
                intent.putExtra("url", "http://h5.chatservice.example/RechargeAgreement.html");
                startActivity(intent);
                break;
            case R.id.go_pay_tv:
                goPay();
                break;
        }
    }

    /**
     * The checks run in a fixed order (agreement, then package, then pay option), so the user is
     * told about the first missing step. Only when all three pass does PayHelper get the package
     * id, the pay type and the option's own id.
     */
    private void goPay() {
        if (!mTvChecked.isSelected()) {
            ToastUtil.showToast("请先同意充值协议");
            return;
        }
        if (mSelectedCharge == null) {
            ToastUtil.showToast("请选择充值金额");
            return;
        }
        if (mSelectedPay == null) {
            ToastUtil.showToast("请选择支付方式");
            return;
        }
        // payType: 微信 -2, 支付宝 -1, 其余见 PayHelper
        PayHelper.openGoldPay(this, mSelectedCharge.t_id, mSelectedPay.payType, mSelectedPay.t_id);
    }

    /**
     * 充值成功后 PayHelper 发出 recharge_chognzhi_refresh, 这里刷新余额
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeResult(EventMessage event) {
        // Events with other titles are ignored. TextUtils.equals also accepts a null title without
        // throwing.
        if (TextUtils.equals(event.title, "recharge_chognzhi_refresh")) {
            getBalance();
        }
    }

    private Map<String, Object> userParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        return map;
    }

    /**
     * On a failed or empty reply, the amount already on screen stays as it is.
     */
    private void getBalance() {
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/getQueryUserBalance.html")
                .addParams("param", JsonUtils.toJson(userParams()))
                .build()
                .execute(new ResponseCallback<BaseResponse<BalanceBean>>() {
                    @Override
                    public void onResponse(BaseResponse<BalanceBean> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            mGoldNumberTv.setText(response.m_object.amount);
                        }
                    }
                });
    }

    /**
     * 金币充值套餐, 第一个默认选中
     */
    private void getChargeList() {
        // The dialog is dismissed both in onResponse and in onError.
        showLoadingDialog();
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/getGoldSetMealList.html")
                .addParams("param", JsonUtils.toJson(userParams()))
                .build()
                .execute(new ResponseCallback<BaseListResponse<ChargeListBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<ChargeListBean> response, int id) {
                        if (isFinishing()) return;
                        dismissLoadingDialog();
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            List<ChargeListBean> list = response.m_object;
                            // The first package is marked selected in the data before it goes to
                            // the adapter. An empty list is passed on with nothing selected.
                            if (list.size() > 0) {
                                list.get(0).isSelected = true;
                            }
                            mChargeAdapter.setData(list);
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // A failed request closes the dialog and shows the generic error, and the
                        // package grid stays as it was.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }

    /**
     * 支付方式, isdefault == 1 的默认选中, 没有则选第一个
     */
    private void getPayOptions() {
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/getPayTypeList.html")
                .addParams("param", JsonUtils.toJson(userParams()))
                .build()
                .execute(new ResponseCallback<BaseListResponse<PayOptionBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<PayOptionBean> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            List<PayOptionBean> list = response.m_object;
                            boolean hasDefault = false;
                            // Only the first option with isdefault == 1 stays selected, because
                            // hasDefault blocks later ones; for example, flags [0,1,1] give
                            // selections [false,true,false]. Every other option's isSelected is
                            // reset to false, whatever the server sent.
                            for (PayOptionBean bean : list) {
                                bean.isSelected = !hasDefault && bean.isdefault == 1;
                                if (bean.isSelected) hasDefault = true;
                            }
                            // With no default, for example flags [0,0], the first option is
                            // selected. An empty list leaves nothing selected.
                            if (!hasDefault && list.size() > 0) {
                                list.get(0).isSelected = true;
                            }
                            mPayOptionAdapter.setPayOptions(list);
                        }
                    }
                });
    }
}
