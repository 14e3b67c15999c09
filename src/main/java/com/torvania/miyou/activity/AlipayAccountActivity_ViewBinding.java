/*
 * Fills five view fields of AlipayAccountActivity from the source layout and sends clicks on the
 * submit and code views to its onClick method. Every lookup is required, so a missing id fails
 * during construction rather than later, when the activity uses the field. unbind nulls the
 * fields, removes both listeners and drops its references to the two clickable views. It may run
 * only once: a second call finds target already null and throws IllegalStateException.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class AlipayAccountActivity_ViewBinding implements Unbinder {
    private AlipayAccountActivity target;

    /**
     * Kept only so unbind can remove the listeners; submit_tv is both a field and a click source.
     */
    private View submitView;
    private View codeView;

    public AlipayAccountActivity_ViewBinding(final AlipayAccountActivity target, View source) {
        this.target = target;

        View view;
        target.mAlipayAccountEt = Utils.findRequiredViewAsType(source, R.id.alipay_account_et, "field 'mAlipayAccountEt'", EditText.class);
        target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'mRealNameEt'", EditText.class);
        // submit_tv is found once as a plain View for the listener, then cast to TextView for
        // mSubmitTv.
        view = Utils.findRequiredView(source, R.id.submit_tv, "field 'mSubmitTv' and method 'onClick'");
        target.mSubmitTv = Utils.castView(view, R.id.submit_tv, "field 'mSubmitTv'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMoneyCodeIv = Utils.findRequiredViewAsType(source, R.id.money_code_iv, "field 'mMoneyCodeIv'", ImageView.class);
        target.mMoneyDesTv = Utils.findRequiredViewAsType(source, R.id.money_des_tv, "field 'mMoneyDesTv'", TextView.class);
        // code_fl has a click listener but no field, so codeView is the only reference to it.
        view = Utils.findRequiredView(source, R.id.code_fl, "method 'onClick'");
        codeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AlipayAccountActivity target = this.target;
        // target is cleared before the views are released, so a repeated call fails at this check
        // instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAlipayAccountEt = null;
        target.mRealNameEt = null;
        target.mSubmitTv = null;
        target.mMoneyCodeIv = null;
        target.mMoneyDesTv = null;

        submitView.setOnClickListener(null);
        submitView = null;
        codeView.setOnClickListener(null);
        codeView = null;
    }
}
