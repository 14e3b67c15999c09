/*
 * Shows the logged-in user's wallet: recharge balance, withdrawable amount and coupons, each in a
 * TickerView, loaded by getMyWallet. The load runs on every onResume and again when an EventBus
 * message titled "recharge_chognzhi_refresh" arrives, so returning from the recharge or withdraw
 * screens shows fresh numbers. A collapsing app bar recolours the back button and title. The click
 * handler opens the withdraw, recharge and balance screens.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChargeActivity;
import com.torvania.miyou.activity.NewAccountBalanceActivity;
import com.torvania.miyou.activity.WithDrawActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.UserCenterBean;
import com.torvania.miyou.bean.WalletBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.AppBarStateListener;
import com.torvania.miyou.util.JsonUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.robinhood.ticker.TickerView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.view_app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.iv_back)
    AppCompatImageButton mBtnIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private TickerView mTivRecharge;
    private TickerView mTivCashOut;
    private TickerView mTivcoupon;

    /**
     * Passes bean as the "userBean" extra, so UserCenterBean must fit one of Intent.putExtra's
     * Serializable or Parcelable overloads.
     */
    public static void startActivity(Context context, UserCenterBean bean) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        intent.putExtra("userBean", bean);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_wallet);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        // The EventBus subscription made here is paired with the one removed in onDestroy;
        // refreshWallet receives events only between the two.
        EventBus.getDefault().register(this);
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mTivRecharge = (TickerView) findViewById(R.id.tv_recharge_num);
        mTivCashOut = (TickerView) findViewById(R.id.tv_cash_out_num);
        mTivcoupon = (TickerView) findViewById(R.id.tv_cash_coupons_num);

        mAppBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.AppBarState state) {
                // Only a fully collapsed bar turns the icons black. An expanded bar and every
                // offset in between keep them white, so a half-scrolled bar stays white.
                if (state == AppBarStateListener.AppBarState.EXPANDED) {
                    // 展开
                    mBtnIvBack.setColorFilter(Color.WHITE);
                    mTvTitle.setTextColor(Color.WHITE);
                } else if (state == AppBarStateListener.AppBarState.COLLAPSED) {
                    // 折叠
                    mBtnIvBack.setColorFilter(Color.BLACK);
                    mTvTitle.setTextColor(Color.BLACK);
                } else {
                    // 中间状态
                    mBtnIvBack.setColorFilter(Color.WHITE);
                    mTvTitle.setTextColor(Color.WHITE);
                }
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the balances after ChargeActivity or
        // WithDrawActivity returns, at the cost of one request and one loading dialog per resume.
        getMyWallet();
    }

    private void setTicker(TickerView tickerView, double value) {
        int num = 0;
        try {
            if (!TextUtils.isEmpty(tickerView.getText())) {
                num = Integer.parseInt(tickerView.getText());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (value == num) return;
        if (value > num) {
            tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP);
        } else {
            tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.DOWN);
        }
        tickerView.setText(value + "");
    }

    /**
     * tv_recharge_num is both a balance display and a button that opens NewAccountBalanceActivity.
     */
    @OnClick({R.id.iv_back, R.id.btn_with_draw, R.id.btn_recharge, R.id.tv_recharge_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_with_draw:
                startActivity(new Intent(this, WithDrawActivity.class));
                break;
            case R.id.btn_recharge:
                startActivity(new Intent(this, ChargeActivity.class));
                break;
            case R.id.tv_recharge_num:
                startActivity(new Intent(this, NewAccountBalanceActivity.class));
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWallet(EventMessage event) {
        // Matches the title string exactly; any other EventMessage is ignored.
        if (TextUtils.equals(event.title, "recharge_chognzhi_refresh")) {
            getMyWallet();
        }
    }

    private void getMyWallet() {
        // Both callbacks dismiss this dialog, but onResponse returns before dismissing it if the
        // activity is finishing.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        // Reads t_id from AppManager's user info, so a logged-in user must be present when this
        // runs.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        OkHttpUtils.post()
                .url("http://api.app.example:8080/chat_app/app/getMyWallet.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<WalletBean>>() {

                    @Override
                    public void onResponse(BaseResponse<WalletBean> response, int id) {
                        if (isFinishing()) return;
                        dismissLoadingDialog();
                        // Success requires m_istatus 1 and a non-null m_object; any other response
                        // leaves the previously shown numbers in place.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            mTivRecharge.setText(response.m_object.amount);
                            mTivCashOut.setText(response.m_object.extractGold);
                            // coupon goes through String.valueOf, while amount and extractGold are
                            // passed to setText as they are.
                            mTivcoupon.setText(String.valueOf(response.m_object.coupon));
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }
}
