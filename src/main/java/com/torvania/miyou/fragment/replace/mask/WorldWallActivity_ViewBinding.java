/*
 * Binds WorldWallActivity's annotated fields and click handler to views in its layout, and undoes
 * that in unbind. The constructor looks up the two required views by id and wires the back, push
 * and message buttons to the activity's onClick through debouncing listeners. unbind clears every
 * reference, and a second call throws.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorldWallActivity_ViewBinding implements Unbinder {
    private WorldWallActivity activity;
    private View backView;
    private View pushView;
    private View messageView;

    public WorldWallActivity_ViewBinding(WorldWallActivity activity, View view) {
        this.activity = activity;

        // The description string names the target field in the error raised when the view is
        // missing or has the wrong type.
        activity.mSrlRefresh = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
        activity.mRvContent = Utils.findRequiredViewAsType(view, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);

        backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        // The debouncing listener drops a click that comes right after another, so a quick double
        // tap calls onClick once.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        pushView = Utils.findRequiredView(view, R.id.iv_push, "method 'onClick'");
        pushView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
        messageView = Utils.findRequiredView(view, R.id.iv_message, "method 'onClick'");
        messageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        WorldWallActivity activity = this.activity;
        // The activity reference is nulled on the first call, so calling unbind again throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;

        activity.mSrlRefresh = null;
        activity.mRvContent = null;

        // Removes the listeners so the views no longer hold the anonymous listeners, which
        // reference the activity.
        backView.setOnClickListener(null);
        backView = null;
        pushView.setOnClickListener(null);
        pushView = null;
        messageView.setOnClickListener(null);
        messageView = null;
    }
}
