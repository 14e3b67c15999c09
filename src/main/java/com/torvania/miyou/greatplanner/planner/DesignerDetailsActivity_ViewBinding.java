/*
 * Connects DesignerDetailsActivity to its layout. The constructor assigns the required
 * RecyclerView and forwards clicks on iv_back to the activity's onClick, and unbind undoes both.
 * unbind may run only once, because it clears the activity reference and throws on a second call.
 */
package com.torvania.miyou.greatplanner.planner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvania.miyou.R;

public class DesignerDetailsActivity_ViewBinding implements Unbinder {
    private DesignerDetailsActivity activity;

    private View backView;

    public DesignerDetailsActivity_ViewBinding(DesignerDetailsActivity target, View source) {
        this.activity = target;

        target.mRvContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_designer_details_content, "field 'mRvContent'"
                , RecyclerView.class
            );


        backView = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        // The debouncing listener ignores a rapid second tap, so a quick double tap does not
        // request finish twice.
        backView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DesignerDetailsActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mRvContent = null;

        // The listener is removed before the view reference is dropped, so the view no longer
        // points back at the activity.
        backView.setOnClickListener(null);
        backView = null;

    }
}
