/*
 * Finds iv_back in BrowseActivity's layout and sends its debounced clicks to target.onClick.
 * unbind detaches the listener and throws if it is called twice.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class BrowseActivity_ViewBinding implements Unbinder {
    private BrowseActivity target;
    private View mIvBackView;

    public BrowseActivity_ViewBinding(final BrowseActivity target, View source) {
        this.target = target;

        View view;
        // The view has no field in the activity and is stored only so its listener can be removed
        // later.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        mIvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        BrowseActivity target = this.target;
        // A null target means unbind has already run, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        mIvBackView.setOnClickListener(null);
        mIvBackView = null;
    }
}
