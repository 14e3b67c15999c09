/*
 * A refund-application screen that inflates its own layout without the base header and turns on
 * dark status-bar text. invoke starts it for an order id passed under the extra "orderid".
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class OrderRefundApplyActivity extends BaseActivity {


    /**
     * Starts the screen from any Context and puts the order id in the intent under "orderid".
     */
    public static void invoke(Context context, String orderId) {
        Intent intent = new Intent(context, OrderRefundApplyActivity.class);
        intent.putExtra("orderid", orderId);
        context.startActivity(intent);
    }


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_orderrefundapply);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }
}
