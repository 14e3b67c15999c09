/*
 * Withdraw from the wallet: shows the withdrawable amount (app/getMyWallet.html), takes the
 * amount to withdraw and sends the request to the bound Alipay account (account_tv opens
 * AlipayAccountActivity to bind or change it). A sent request posts "recharge_chognzhi_refresh"
 * so the wallet reloads.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.WalletBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Both fields are looked up in onContentAdded and are null before it runs. This activity is the
 * click listener for both the account row and the submit button.
 */
public class WithDrawActivity extends BaseActivity implements View.OnClickListener {

    private TextView mGoldNumberTv;
    private EditText mMoneyEt;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_with_draw);
    }

    @Override
    protected void onContentAdded() {
        setTitle("提现");
        mGoldNumberTv = findViewById(R.id.gold_number_tv);
        mMoneyEt = findViewById(R.id.money_et);
        findViewById(R.id.account_tv).setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
        // The wallet is read once, when the content is added.
        getWallet();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_tv:
                // The account screen is opened without waiting for a result.
                startActivity(new Intent(this, AlipayAccountActivity.class));
                break;
            case R.id.submit_tv:
                withDraw();
                break;
        }
    }

    private void getWallet() {
        // The map is turned into JSON and sent as a single form field named param, the same shape
        // withDraw uses.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://api.app.example:8080/chat_app/app/getMyWallet.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<WalletBean>>() {
                    @Override
                    public void onResponse(BaseResponse<WalletBean> response, int id) {
                        if (isFinishing()) return;
                        // The amount is shown only for status 1 with a body. Otherwise the text
                        // already in the view stays.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            mGoldNumberTv.setText(response.m_object.extractGold);
                        }
                    }
                });
    }

    private void withDraw() {
        String money = mMoneyEt.getText().toString().trim();
        // Only emptiness is checked here. The trimmed text is sent as it is, with no number format
        // or range check before the request.
        if (TextUtils.isEmpty(money)) {
            ToastUtil.showToast("请输入提现金额");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("money", money);
        map.put("t_type", 0);
        OkHttpUtils.post()
                .url("http://api.app.example:8080/chat_app/app/withDraw.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) return;
                        // On success the refresh event is posted before finish, so listening
                        // screens hear it as this one closes.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil.showToast("提现申请已提交");
                            EventBus.getDefault().post(new EventMessage("recharge_chognzhi_refresh"));
                            finish();
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil.showToast(response.m_strMessage);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
