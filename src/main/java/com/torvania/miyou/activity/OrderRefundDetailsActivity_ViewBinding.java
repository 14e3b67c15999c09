/*
 * Connects OrderRefundDetailsActivity to its inflated layout. The constructor looks up nine refund
 * and goods views by id and writes them into the activity's fields. It then gives the back icon a
 * debouncing click listener that forwards to onClickView. unbind reverses all of this once,
 * nulling every field and detaching the listener. Between the two calls this object keeps target
 * and backView so that unbind knows what to clear.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class OrderRefundDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    private OrderRefundDetailsActivity target;
    /**
     * Kept only so unbind can remove the listener; the other views get no listener and so need no
     * reference.
     */
    private View backView;

    public OrderRefundDetailsActivity_ViewBinding(final OrderRefundDetailsActivity target, View source) {
        this.target = target;
        target.mTvorderrefundstatu = Utils.findRequiredViewAsType(source, R.id.tv_orderrefund_statu, "field 'mTvorderrefundstatu'", TextView.class);
        target.mIvorderrefundgoodpic = Utils.findRequiredViewAsType(source, R.id.iv_orderrefund_goodpic, "field 'mIvorderrefundgoodpic'", ImageView.class);
        target.mTvorderrefundgoodtitle = Utils.findRequiredViewAsType(source, R.id.tv_orderrefund_goodtitle, "field 'mTvorderrefundgoodtitle'", TextView.class);
        target.mTvorderrefundgoodbar = Utils.findRequiredViewAsType(source, R.id.tv_orderrefund_goodbar, "field 'mTvorderrefundgoodbar'", TextView.class);
        target.mTvorderrefundgoodnum = Utils.findRequiredViewAsType(source, R.id.tv_orderrefund_goodnum, "field 'mTvorderrefundgoodnum'", TextView.class);
        target.mTvorderrefundgoodprice = Utils.findRequiredViewAsType(source, R.id.tv_orderrefund_goodprice, "field 'mTvorderrefundgoodprice'", TextView.class);
        target.mTvorderrefundinforeason = Utils.findRequiredViewAsType(source, R.id.tv_orderrefund_inforeason, "field 'mTvorderrefundinforeason'", TextView.class);
        target.mTvorderrefundinfoprice = Utils.findRequiredViewAsType(source, R.id.tv_orderrefund_infoprice, "field 'mTvorderrefundinfoprice'", TextView.class);
        target.mTvorderrefundinfomethods = Utils.findRequiredViewAsType(source, R.id.tv_orderrefund_infomethods, "field 'mTvorderrefundinfomethods'", TextView.class);
        // findRequiredView throws if iv_back is missing from source, so the layout must contain
        // it; the string names the bound method for that error message.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        this.backView = view;
        // ButterKnife's DebouncingOnClickListener filters rapid repeat taps before doClick, so a
        // double tap does not run onClickView twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        OrderRefundDetailsActivity target = this.target;
        if (target == null) {
            // A second unbind stops here instead of going on to use the already cleared backView.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTvorderrefundstatu = null;
        target.mIvorderrefundgoodpic = null;
        target.mTvorderrefundgoodtitle = null;
        target.mTvorderrefundgoodbar = null;
        target.mTvorderrefundgoodnum = null;
        target.mTvorderrefundgoodprice = null;
        target.mTvorderrefundinforeason = null;
        target.mTvorderrefundinfoprice = null;
        target.mTvorderrefundinfomethods = null;
        // The anonymous listener captures target, so detaching it removes the view's path back to
        // the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
