/*
 * Connects FollowMessageActivity's annotated fields and back-icon click to real views: the
 * constructor finds the refresh layout and list by id with type checks, and routes back-icon
 * clicks through a debouncing listener to onClickView. unbind clears those fields and the listener
 * and works only once; a second call throws IllegalStateException.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowMessageActivity_ViewBinding implements Unbinder {
    private FollowMessageActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View viewBack;

    public FollowMessageActivity_ViewBinding(final FollowMessageActivity target, View source) {
        this.target = target;

        View view;
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.rv_comment_ait, "field 'mContentRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        FollowMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefresh = null;
        target.mContentRv = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
