/*
 * Binds GroupMemberSelectActivity's annotated fields and click handler to views inside source, and
 * unbind later detaches them. The constructor fills the list and side bar fields and routes clicks
 * on the back and submit views to target.onClick. It keeps those two views so that unbind can
 * remove their listeners.
 */
package com.torvania.miyou.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.SideBar;

public class GroupMemberSelectActivity_ViewBinding implements Unbinder {
    private GroupMemberSelectActivity target;
    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View viewIvBack;
    private View viewTvSubmit;

    public GroupMemberSelectActivity_ViewBinding(final GroupMemberSelectActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or one of the wrong type raises an exception naming the field instead of
        // leaving the field null.
        target.mRvMember = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvMember'", RecyclerView.class);
        target.mSb = Utils.findRequiredViewAsType(source, R.id.sb_right, "field 'mSb'", SideBar.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
        this.viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    public void unbind() {
        GroupMemberSelectActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding may be unbound
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRvMember = null;
            target.mSb = null;
            this.viewIvBack.setOnClickListener(null);
            this.viewIvBack = null;
            this.viewTvSubmit.setOnClickListener(null);
            this.viewTvSubmit = null;
        }
    }
}
