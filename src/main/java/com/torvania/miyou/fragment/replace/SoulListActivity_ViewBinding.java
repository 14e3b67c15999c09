/*
 * Links SoulListActivity's annotated fields and click handler to views found in the given root
 * view, and undoes that link in unbind. Each required lookup fails with an exception naming the
 * field or method if the id is missing or the view has the wrong type. The back and add buttons
 * both forward their clicks to target.onclick through debouncing listeners, which hold back
 * repeated taps.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SoulListActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private SoulListActivity target;

    /**
     * The two clickable views are kept so unbind can remove their listeners.
     */
    private View backView;
    private View addSoulView;

    public SoulListActivity_ViewBinding(final SoulListActivity target, View source) {
        this.target = target;

        View view;
        target.mSrl = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'mSrl'", SmartRefreshLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.include_empty, "field 'mEmptyLayout'");
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add_soul, "method 'onclick'");
        addSoulView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SoulListActivity target = this.target;
        // Calling unbind twice is an error, not a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSrl = null;
        target.mRvContent = null;
        target.mEmptyLayout = null;
        target.mIvEmpty = null;
        target.mTvEmpty = null;

        // Removing the listeners stops the buttons from holding a reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        addSoulView.setOnClickListener(null);
        addSoulView = null;
    }
}
