/*
 * Binds a RefundDetailsActivity to its layout. Ten views are looked up by id and stored in the
 * activity's fields, and iv_back gets a listener that forwards to onClickView. unbind clears those
 * fields, detaches that listener, and throws if it is called again.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class RefundDetailsActivity_ViewBinding implements Unbinder {
    private RefundDetailsActivity target;
    /**
     * Kept so unbind can remove the iv_back listener, because iv_back has no field on the
     * activity.
     */
    private View viewIvBack;

    public RefundDetailsActivity_ViewBinding(final RefundDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another class makes the lookup throw; the string names the
        // field in that error.
        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_refund_status, "field 'mTvStatus'", TextView.class);
        target.mTvStatusDescribe = Utils.findRequiredViewAsType(source, R.id.tv_refund_status_describe, "field 'mTvStatusDescribe'", TextView.class);
        target.mIvImage = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'mIvImage'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvName'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvNum'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_goods_address, "field 'mTvAddress'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'mTvPrice'", TextView.class);
        target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'mTvReason'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'mTvMoney'", TextView.class);
        target.mTvWay = Utils.findRequiredViewAsType(source, R.id.tv_refund_way, "field 'mTvWay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        viewIvBack = view;
        // The listener calls the final target parameter, which stays reachable until
        // setOnClickListener(null) runs in unbind.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local and nulling this.target before clearing the fields lets a second
        // unbind reach the throw above.
        RefundDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvStatus = null;
        target.mTvStatusDescribe = null;
        target.mIvImage = null;
        target.mTvName = null;
        target.mTvNum = null;
        target.mTvAddress = null;
        target.mTvPrice = null;
        target.mTvReason = null;
        target.mTvMoney = null;
        target.mTvWay = null;

        // Clearing the listener is what releases the activity from iv_back; nulling the field
        // alone would not.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
