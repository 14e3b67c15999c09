/*
 * ButterKnife binding for CloseRankActivity. The constructor assigns loadPb and errorBtn from the
 * source view and routes clicks on back_iv to target.onClick through a DebouncingOnClickListener.
 * unbind nulls those fields and removes the click listener; a second call throws
 * IllegalStateException because target is already null.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class CloseRankActivity_ViewBinding implements Unbinder {
    private CloseRankActivity target;

    /**
     * Kept so unbind can remove the click listener from the back view.
     */
    private View backIvView;

    public CloseRankActivity_ViewBinding(final CloseRankActivity target, View source) {
        this.target = target;

        View view;
        target.loadPb = Utils.findRequiredViewAsType(source, R.id.load_pb, "field 'loadPb'", ProgressBar.class);
        target.errorBtn = Utils.findRequiredView(source, R.id.error_btn, "field 'errorBtn'");
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        CloseRankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadPb = null;
        target.errorBtn = null;

        backIvView.setOnClickListener(null);
        backIvView = null;
    }
}
