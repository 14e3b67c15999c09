/*
 * Connects four clickable views inside a fragment's layout to that fragment's onClick method, and
 * later disconnects them. The constructor looks up each view by id in the given root, keeps it in
 * a field and installs a Butter Knife debouncing listener that forwards the clicked view. unbind
 * must run after the constructor, exactly once, to detach every listener and drop every reference.
 */
package com.torvania.miyou.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
    /**
     * Each view is kept only so unbind can remove its listener; the fragment itself gets no field
     * for any of them.
     */
    private View followTvView;
    private View backIvView;
    private View dianBlackIvView;
    private View chatImView;
    private UserInfoFragment target;

    public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text names the
        // binding in that error.
        view = Utils.findRequiredView(source, R.id.follow_tv, "method 'onClick'");
        followTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
        backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.dian_black_iv, "method 'onClick'");
        dianBlackIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.chat_im, "method 'onClick'");
        chatImView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, so a second call fails instead of touching the
        // cleared fields.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            this.followTvView.setOnClickListener(null);
            this.followTvView = null;
            this.backIvView.setOnClickListener(null);
            this.backIvView = null;
            this.dianBlackIvView.setOnClickListener(null);
            this.dianBlackIvView = null;
            this.chatImView.setOnClickListener(null);
            this.chatImView = null;
        }
    }
}
