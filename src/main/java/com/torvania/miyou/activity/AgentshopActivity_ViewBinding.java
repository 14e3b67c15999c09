/*
 * Links the back view in AgentshopActivity's layout to its onClickView method and removes that
 * link on unbind. The constructor requires iv_back in the source view and sets a debouncing click
 * listener on it. unbind clears the target and the listener, and throws if it is called a second
 * time.
 */
package com.torvania.miyou.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class AgentshopActivity_ViewBinding implements Unbinder {
    private AgentshopActivity target;

    private View backView;

    public AgentshopActivity_ViewBinding(final AgentshopActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        AgentshopActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
