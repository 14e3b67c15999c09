/*
 * Shown when the gold balance is too low for an action (GoldNotEnoughNavigator): recharge opens
 * ChargeActivity, cancel closes.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;

public class GoldNotEnoughActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_gold_not_enough);
    }

    @Override
    protected void onContentAdded() {
        // Hides the header bar that BaseActivity provides.
        needHeader(false);
        ((TextView) findViewById(R.id.des_tv)).setText("金币不足，请先充值");
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GoldNotEnoughActivity.this, ChargeActivity.class));
                // Finishing right after starting ChargeActivity takes this prompt off the back
                // stack, so pressing back on the recharge screen does not return here.
                finish();
            }
        });
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel just closes the prompt and sets no result.
                finish();
            }
        });
    }
}
