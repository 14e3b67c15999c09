/*
 * Connects TasksListActivity's layout views to its fields through ButterKnife's Utils lookups, and
 * sends clicks on the push-task and back views to the activity's onClick. The constructor needs
 * the inflated layout, because each required lookup fails if its id is missing or has the wrong
 * type. unbind reverses every assignment and may run only once.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TasksListActivity_ViewBinding implements Unbinder {
    private TasksListActivity target;

    /**
     * Kept only so that unbind can remove the click listener again.
     */
    private View viewPushTask;
    private View viewBack;

    public TasksListActivity_ViewBinding(final TasksListActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error message if the view is missing. The same
        // view then serves both as a field and as a click target.
        view = Utils.findRequiredView(source, R.id.tv_push_task, "field 'mTvPushTask' and method 'onClick'");
        target.mTvPushTask = Utils.castView(view, R.id.tv_push_task, "field 'mTvPushTask'", TextView.class);
        viewPushTask = view;
        // DebouncingOnClickListener forwards to doClick while ignoring rapid repeat clicks. Both
        // buttons share the activity's single onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTaskNum = Utils.findRequiredViewAsType(source, R.id.tv_today_task_num, "field 'mTvTaskNum'", TextView.class);
        target.mTvTaskAll = Utils.findRequiredViewAsType(source, R.id.tv_today_task_all, "field 'mTvTaskAll'", TextView.class);
        target.mTvRedNum = Utils.findRequiredViewAsType(source, R.id.tv_red_num, "field 'mTvRedNum'", TextView.class);
        target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mLlEmpty = Utils.findRequiredView(source, R.id.include_empty, "field 'mLlEmpty'");
        target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        TasksListActivity target = this.target;
        // A second call fails fast, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPushTask = null;
        target.mTvTaskNum = null;
        target.mTvTaskAll = null;
        target.mTvRedNum = null;
        target.mSrlRefresh = null;
        target.mRvContent = null;
        target.mLlEmpty = null;
        target.mIvEmpty = null;
        target.mTvEmpty = null;

        // Removes the listeners so the views no longer hold anonymous classes that reference the
        // activity.
        viewPushTask.setOnClickListener(null);
        viewPushTask = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

    }
}
