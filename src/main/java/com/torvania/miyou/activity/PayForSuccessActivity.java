/*
 * Result page after a store order payment succeeded (StoreBuyOrderActivity): "支付成功" and a
 * button that returns.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;

public class PayForSuccessActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_pay_result);
    }

    @Override
    protected void onContentAdded() {
        setTitle("支付成功");
        ((TextView) findViewById(R.id.des_tv)).setText("支付成功");
        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
