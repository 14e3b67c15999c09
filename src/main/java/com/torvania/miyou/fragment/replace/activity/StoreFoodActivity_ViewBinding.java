/*
 * Connects StoreFoodActivity's views and click handlers to an inflated view tree and undoes that
 * on unbind. The constructor finds each required view by id, fills the four @BindView fields on
 * the target, and puts debouncing click listeners on tv_category and iv_back, both calling
 * onClickView. It keeps those two views so unbind can detach their listeners. unbind works once:
 * it nulls the target's fields and listeners, and a second call throws IllegalStateException.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.recycle.BackgroundRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreFoodActivity_ViewBinding implements Unbinder {
    private StoreFoodActivity target;

    /**
     * Kept only so unbind can clear their listeners.
     */
    private View tvCategoryView;
    private View backView;

    public StoreFoodActivity_ViewBinding(final StoreFoodActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
        target.mRvParty = Utils.findRequiredViewAsType(source, R.id.rv_party_list, "field 'mRvParty'", BackgroundRecyclerView.class);
        // tv_category is both a field and a click target, so one lookup serves both.
        View view = Utils.findRequiredView(source, R.id.tv_category, "field 'mTvCategory' and method 'onClickView'");
        target.mTvCategory = Utils.castView(view, R.id.tv_category, "field 'mTvCategory'", TextView.class);
        tvCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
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
        StoreFoodActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mSrlView = null;
        target.mRvParty = null;
        target.mTvCategory = null;

        tvCategoryView.setOnClickListener(null);
        tvCategoryView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
