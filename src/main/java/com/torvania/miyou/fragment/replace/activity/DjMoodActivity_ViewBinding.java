/*
 * Connects DjMoodActivity's refresh layout and list fields to views in the source tree, and sends
 * back-button clicks to target.onClick. unbind reverses this: it clears the target first, nulls
 * the fields and detaches the listener. A second unbind therefore throws.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DjMoodActivity_ViewBinding implements Unbinder {
    private DjMoodActivity target;
    /**
     * The back button is kept here so unbind can remove its click listener.
     */
    private View view;

    public DjMoodActivity_ViewBinding(final DjMoodActivity target, View source) {
        this.target = target;

        target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // The debouncing listener filters rapid repeated clicks before doClick forwards the view
        // to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DjMoodActivity target = this.target;
        // target is cleared before the fields are nulled, so calling unbind twice fails fast
        // instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSrlRefresh = null;
        target.mRvContent = null;

        view.setOnClickListener(null);
        view = null;
    }
}
