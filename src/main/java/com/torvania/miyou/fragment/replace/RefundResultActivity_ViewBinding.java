/*
 * Sends taps on iv_back, btn_complete and btn_check_detail of a RefundResultActivity to its
 * onClickView, and keeps each view so unbind can detach the listeners. No activity fields are set,
 * so unbind only clears listeners and may run once.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class RefundResultActivity_ViewBinding implements Unbinder {
    private RefundResultActivity target;
    private View viewIvBack;
    private View viewBtnComplete;
    private View viewBtnCheckDetail;

    public RefundResultActivity_ViewBinding(final RefundResultActivity target, View source) {
        this.target = target;

        View view;
        // The lookup throws if the layout lacks this id; the string names the method in that
        // error.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClickView'");
        viewBtnComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_check_detail, "method 'onClickView'");
        viewBtnCheckDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        // There are no activity fields to clear, so the field itself is tested and nulled
        // directly, and a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Each listener closes over the constructor's target parameter, so removing it is what
        // stops further calls to onClickView.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnComplete.setOnClickListener(null);
        viewBtnComplete = null;
        viewBtnCheckDetail.setOnClickListener(null);
        viewBtnCheckDetail = null;
    }
}
