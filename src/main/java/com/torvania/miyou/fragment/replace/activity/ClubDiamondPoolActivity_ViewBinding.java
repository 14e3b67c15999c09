/*
 * Binds a ClubDiamondPoolActivity's six view fields from a source view. The back icon and the date
 * label also get debouncing click listeners that forward to the activity's onClick. The other four
 * views are looked up, type-checked and stored, with no listener. unbind may run once: it nulls
 * all six fields and detaches both listeners, and a second call throws IllegalStateException.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClubDiamondPoolActivity_ViewBinding implements Unbinder {
    private ClubDiamondPoolActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View viewIvBack;
    private View viewTvClubdate;

    public ClubDiamondPoolActivity_ViewBinding(ClubDiamondPoolActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Repeated rapid taps are filtered before onClick runs, so the date picker is not opened
        // several times by one burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clubdate, "field 'mTvClubdate' and method 'onClick'");
        target.mTvClubdate = Utils.castView(view, R.id.tv_clubdate, "field 'mTvClubdate'", TextView.class);
        viewTvClubdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredViewAsType combines the lookup and the cast, and throws if the id is missing
        // or the view has another type.
        target.mTvGroupspendingorincome = Utils.findRequiredViewAsType(source, R.id.tv_groupspendingorincome, "field 'mTvGroupspendingorincome'", TextView.class);
        target.mTvGrouptotalrevenue = Utils.findRequiredViewAsType(source, R.id.tv_group_totalrevenue, "field 'mTvGrouptotalrevenue'", TextView.class);
        target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ClubDiamondPoolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target field is nulled first, so any later unbind call hits the check above and
        // throws.
        this.target = null;

        target.ivBack = null;
        target.mTvClubdate = null;
        target.mTvGroupspendingorincome = null;
        target.mTvGrouptotalrevenue = null;
        target.contentRv = null;
        target.refreshLayout = null;

        // Removing the listeners drops the views' references to the activity held by the anonymous
        // listeners.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvClubdate.setOnClickListener(null);
        viewTvClubdate = null;
    }
}
