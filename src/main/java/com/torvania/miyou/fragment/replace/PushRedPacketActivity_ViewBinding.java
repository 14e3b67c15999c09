/*
 * Connects a PushRedPacketActivity to its inflated view tree: the constructor looks up each
 * required view in source by id, stores it in the matching activity field, and sends taps on
 * btn_push and iv_back to the activity's viewOnClick. The two clickable views are also kept here,
 * because unbind must later detach their listeners. The constructor runs once the layout exists,
 * and unbind reverses it and may be called only once.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class PushRedPacketActivity_ViewBinding implements Unbinder {
    private PushRedPacketActivity target;
    /**
     * Kept only so unbind can remove the listener set below. The listener captures target
     * directly, so if it stayed attached it would keep calling the activity after unbind.
     */
    private View viewBtnPush;
    private View viewIvBack;

    public PushRedPacketActivity_ViewBinding(final PushRedPacketActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout has no view with that id or the view is not of the
        // given class. The quoted string only labels the field in that error.
        target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_red_packet_num, "field 'mEtNum'", EditText.class);
        target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
        target.mEtDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'mEtDescribe'", EditText.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        // btn_push is both stored as mBtnPush and made clickable, so it is fetched as a plain View
        // first and then cast to Button.
        view = Utils.findRequiredView(source, R.id.btn_push, "field 'mBtnPush' and method 'viewOnClick'");
        target.mBtnPush = Utils.castView(view, R.id.btn_push, "field 'mBtnPush'", Button.class);
        viewBtnPush = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
        target.mTvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'mTvGroupNum'", TextView.class);
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvRedType = Utils.findRequiredViewAsType(source, R.id.tv_red_type, "field 'mTvRedType'", TextView.class);
        target.mLlRedNum = Utils.findRequiredViewAsType(source, R.id.ll_red_num, "field 'mLlRedNum'", LinearLayout.class);
        target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'mTvAllMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewOnClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewOnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local and nulling the field first means a second unbind call hits
        // the check below and throws, instead of touching fields that are already cleared.
        PushRedPacketActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtNum = null;
        target.mEtMoney = null;
        target.mEtDescribe = null;
        target.mTvMoney = null;
        target.mBtnPush = null;
        target.mTvGroupNum = null;
        target.mTvTip = null;
        target.mTvRedType = null;
        target.mLlRedNum = null;
        target.mTvAllMoney = null;

        viewBtnPush.setOnClickListener(null);
        viewBtnPush = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
