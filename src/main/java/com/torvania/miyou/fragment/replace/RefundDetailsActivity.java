/*
 * Shows refund details in views bound by id, with no header and its own ImmersionBar setup, and
 * closes when the back icon is tapped.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class RefundDetailsActivity extends BaseActivity {

    /**
     * All these fields are assigned by RefundDetailsActivity_ViewBinding, which throws if
     * activity_refund_details lacks any of the ids.
     */
    @BindView(R.id.tv_refund_status)
    TextView mTvStatus;
    @BindView(R.id.tv_refund_status_describe)
    TextView mTvStatusDescribe;
    @BindView(R.id.iv_goods_image)
    ImageView mIvImage;
    @BindView(R.id.tv_goods_name)
    TextView mTvName;
    @BindView(R.id.tv_goods_num)
    TextView mTvNum;
    @BindView(R.id.tv_goods_address)
    TextView mTvAddress;
    @BindView(R.id.tv_goods_price)
    TextView mTvPrice;
    @BindView(R.id.tv_refund_reason)
    TextView mTvReason;
    @BindView(R.id.tv_refund_money)
    TextView mTvMoney;
    @BindView(R.id.tv_refund_way)
    TextView mTvWay;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_refund_details);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Passing 0 for all four positions removes any start, top, end or bottom drawable from the
        // reason text.
        mTvReason.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        mTvWay.setTextColor(ContextCompat.getColor(this, R.color.gray_969799));
        // The plain float overload of setTextSize uses sp units, so this is 12sp.
        mTvWay.setTextSize(12);
    }

    @OnClick({R.id.iv_back})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                break;
            default:
                break;
        }
        // finish runs after the switch for every id, so the back case needs no body.
        finish();
    }
}
