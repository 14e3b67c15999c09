/*
 * Wires RedPackActivity to its inflated layout by filling its head image and three text view
 * fields, then sends taps on back_iv to target.onClick through a debouncing listener. Each
 * findRequired call throws if the id is missing or the view is not the expected type, so all five
 * ids must be in the layout. unbind clears the fields and the listener and throws if it is called
 * again after the first time.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class RedPackActivity_ViewBinding implements Unbinder {
    private RedPackActivity target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View backView;

    public RedPackActivity_ViewBinding(RedPackActivity target, View source) {
        this.target = target;

        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
        target.mNickOneTv = Utils.findRequiredViewAsType(source, R.id.nick_one_tv, "field 'mNickOneTv'", TextView.class);
        target.mDesTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'mDesTv'", TextView.class);
        target.mGoldNumberTv = Utils.findRequiredViewAsType(source, R.id.gold_number_tv, "field 'mGoldNumberTv'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RedPackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these drops the activity's references to the released views.
        target.mHeadIv = null;
        target.mNickOneTv = null;
        target.mDesTv = null;
        target.mGoldNumberTv = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
