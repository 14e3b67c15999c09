/*
 * Binds GroupAddressActivity's views with Butter Knife. It assigns the content RecyclerView field
 * and routes clicks on the back, finish and search views to the single target.onClick(View). That
 * handler tells the three apart by the view it receives. unbind undoes all of this once.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class GroupAddressActivity_ViewBinding implements Unbinder {
    private GroupAddressActivity target;

    private View ivBack;
    private View finishTv;
    private View searchRl;

    public GroupAddressActivity_ViewBinding(final GroupAddressActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has a different type,
        // and the quoted text names the field in that error.
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
        ivBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // DebouncingOnClickListener suppresses rapid repeat clicks, so one tap calls onClick once.
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        finishTv = Utils.findRequiredView(source, R.id.finish_tv, "method 'onClick'");
        finishTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        searchRl = Utils.findRequiredView(source, R.id.search_rl, "method 'onClick'");
        searchRl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GroupAddressActivity target = this.target;
        // Calling unbind a second time throws, because the target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentRv = null;

        // Clearing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer keep it alive.
        ivBack.setOnClickListener(null);
        ivBack = null;
        finishTv.setOnClickListener(null);
        finishTv = null;
        searchRl.setOnClickListener(null);
        searchRl = null;
    }
}
