/*
 * Shows the result of a refund request for one order. invoke passes the order id under the extra
 * "orderid", and onContentAdded reads it back. Both the done button and the check-detail button
 * open OrderRefundDetailsActivity for that order, while the back button closes the screen.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class OrderApplyRefundResultsActivity extends BaseActivity {
    private String orderId;


    /**
     * The extra key must match the one read in onContentAdded; if it is absent, orderId is null
     * and that null reaches the details screen.
     */
    public static void invoke(Context context, String orderId) {
        Intent intent = new Intent(context, OrderApplyRefundResultsActivity.class);
        intent.putExtra("orderid", orderId);
        context.startActivity(intent);
    }


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_orderapplyrefundresults);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        orderId = getIntent().getStringExtra("orderid");
    }

    @OnClick({R.id.iv_back, R.id.btn_refundersults_done,R.id.btn_check_detail})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // default shares the back branch, so any click not matched below closes the screen.
            default:
                finish();
                break;

            // Both buttons fall through to the same call, which opens the refund details for the
            // stored order id.
            case R.id.btn_refundersults_done:
            case R.id.btn_check_detail:
                OrderRefundDetailsActivity.invoke(mContext,orderId);
                break;
        }
    }


}
