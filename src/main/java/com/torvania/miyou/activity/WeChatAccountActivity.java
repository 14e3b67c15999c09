/*
 * Binds the WeChat account that withdrawals are paid to; the same screen as AlipayAccountActivity
 * with the WeChat account field (account type 1).
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.torvania.miyou.R;

public class WeChatAccountActivity extends AlipayAccountActivity {

    @BindView(R.id.we_chat_account_et)
    EditText mWeChatAccountEt;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_we_chat_account);
    }

    @Override
    protected int getAccountType() {
        return 1;
    }

    @Override
    protected EditText getAccountEt() {
        return mWeChatAccountEt;
    }
}
