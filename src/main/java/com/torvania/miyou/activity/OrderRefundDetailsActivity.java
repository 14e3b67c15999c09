/*
 * Shows the refund details for one order. invoke starts the screen with the order id in the
 * "orderid" extra. onContentAdded hides the base header, applies the ImmersionBar chain and then
 * calls initView. The nine view fields are filled from activity_orderrefunddetails by the matching
 * _ViewBinding class, and the only click handler closes the screen.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class OrderRefundDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_orderrefund_statu)
    TextView mTvorderrefundstatu;
    @BindView(R.id.iv_orderrefund_goodpic)
    ImageView mIvorderrefundgoodpic;
    @BindView(R.id.tv_orderrefund_goodtitle)
    TextView mTvorderrefundgoodtitle;
    @BindView(R.id.tv_orderrefund_goodbar)
    TextView mTvorderrefundgoodbar;
    @BindView(R.id.tv_orderrefund_goodnum)
    TextView mTvorderrefundgoodnum;
    @BindView(R.id.tv_orderrefund_goodprice)
    TextView mTvorderrefundgoodprice;
    @BindView(R.id.tv_orderrefund_inforeason)
    TextView mTvorderrefundinforeason;
    @BindView(R.id.tv_orderrefund_infoprice)
    TextView mTvorderrefundinfoprice;
    @BindView(R.id.tv_orderrefund_infomethods)
    TextView mTvorderrefundinfomethods;

    /**
     * The order id travels under the key "orderid", so any code reading it from the intent must
     * use the same string.
     */
    public static void invoke(Context context,String orderid) {
        Intent intent = new Intent(context, OrderRefundDetailsActivity.class);
        intent.putExtra("orderid",orderid);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_orderrefunddetails);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        initView();
    }

    private void initView(){

    }




    /**
     * The binding class attaches this handler only to the back icon, so every call ends the
     * activity.
     */
    @OnClick
    public void onClickView(View view) {
        view.getId();
        //返回
        finish();
    }
}
