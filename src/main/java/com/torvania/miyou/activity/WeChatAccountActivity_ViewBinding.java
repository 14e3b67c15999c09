/*
 * Looks up the activity's views by id in the source view and stores them in the target's fields.
 * It routes clicks on two of those views, through debouncing listeners, to the target's single
 * onClick method. unbind reverses this and may run only once per binding.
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

public class WeChatAccountActivity_ViewBinding implements Unbinder {
    private WeChatAccountActivity target;

    /**
     * These two views are kept here so unbind can detach their listeners.
     */
    private View submitTvView;
    private View codeFlView;

    public WeChatAccountActivity_ViewBinding(final WeChatAccountActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the field in the message.
        target.mWeChatAccountEt = Utils.findRequiredViewAsType(source,R.id.we_chat_account_et,"field 'mWeChatAccountEt'", EditText.class);
        target.mRealNameEt = Utils.findRequiredViewAsType(source,R.id.real_name_et,"field 'mRealNameEt'", EditText.class);

        submitTvView = Utils.findRequiredView(source,R.id.submit_tv,"field 'mSubmitTv' and method 'onClick'");
        target.mSubmitTv = Utils.castView(submitTvView,R.id.submit_tv,"field 'mSubmitTv'", TextView.class);
        // Submit and code-frame clicks both reach target.onClick, which must tell them apart by
        // the view passed in.
        submitTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.mMoneyCodeIv = Utils.findRequiredViewAsType(source,R.id.money_code_iv,"field 'mMoneyCodeIv'", ImageView.class);
        target.mMoneyDesTv = Utils.findRequiredViewAsType(source,R.id.money_des_tv,"field 'mMoneyDesTv'", TextView.class);

        // This view only gets a listener, so no target field is set.
        codeFlView = Utils.findRequiredView(source,R.id.code_fl,"method 'onClick'");
        codeFlView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        WeChatAccountActivity target = this.target;
        // A second unbind call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeChatAccountEt = null;
        target.mRealNameEt = null;
        target.mSubmitTv = null;
        target.mMoneyCodeIv = null;
        target.mMoneyDesTv = null;

        // Removing the listeners drops the anonymous classes' references to the target.
        submitTvView.setOnClickListener(null);
        submitTvView = null;
        codeFlView.setOnClickListener(null);
        codeFlView = null;
    }
}
