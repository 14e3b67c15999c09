/*
 * Binds CodeLoginPhoneActivity's views and click handlers, and unbinds them later. The constructor
 * finds the four views in source and assigns them to the activity's fields; a missing id fails
 * there. Clicks on tv_time and iv_back go to the activity's onClick. unbind clears all of it and
 * may run only once.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.fragment.replace.view.CodeEditText;

public class CodeLoginPhoneActivity_ViewBinding implements Unbinder {
    private CodeLoginPhoneActivity target;

    private View tvTimeView;
    private View ivBackView;

    /**
     * source must hold every bound id; tv_time is both a field and a click target.
     */
    public CodeLoginPhoneActivity_ViewBinding(final CodeLoginPhoneActivity target, View source) {
        this.target = target;

        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mCetCode = Utils.findRequiredViewAsType(source, R.id.cet_code, "field 'mCetCode'", CodeEditText.class);
        tvTimeView = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onClick'");
        target.mTvTime = Utils.castView(tvTimeView, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // The debouncing listener drops a repeated click that comes in too quickly.
        tvTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'mTvHelp'", TextView.class);
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CodeLoginPhoneActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvPhone = null;
        target.mCetCode = null;
        target.mTvTime = null;
        target.mTvHelp = null;

        // Removes the listeners so the views no longer call back into the released activity.
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
