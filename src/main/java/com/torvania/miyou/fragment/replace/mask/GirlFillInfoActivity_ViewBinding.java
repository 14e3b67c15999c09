/*
 * Butter Knife binding for GirlFillInfoActivity. It finds the tip text and grid views and sends
 * btn_next clicks to the activity's onClick through a debouncing listener. unbind clears both
 * fields, detaches the click listener and drops the button reference, and throws if the bindings
 * were already cleared.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class GirlFillInfoActivity_ViewBinding implements Unbinder {
    private GirlFillInfoActivity target;

    /**
     * The button is kept so that unbind can remove its listener.
     */
    private View nextButton;

    public GirlFillInfoActivity_ViewBinding(final GirlFillInfoActivity target, View source) {
        this.target = target;

        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
        nextButton = view;
        // Butter Knife's debouncing listener ignores further clicks posted in the same frame, so
        // one quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        GirlFillInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTip = null;
        target.mRvContent = null;

        nextButton.setOnClickListener(null);
        nextButton = null;
    }
}
