/*
 * Connects MyClubActivity to its views. The constructor stores the required RecyclerView in the
 * activity's field and routes back-icon clicks to the activity's onClick. unbind releases both
 * references and may run only once.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class MyClubActivity_ViewBinding implements Unbinder {
    private MyClubActivity target;

    private View viewBack;

    public MyClubActivity_ViewBinding(final MyClubActivity target, View source) {
        this.target = target;

        View view;
        target.mRvClub = Utils.findRequiredViewAsType(source, R.id.rv_club_content, "field 'mRvClub'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        // DebouncingOnClickListener drops clicks that repeat in quick succession, then forwards
        // the accepted click to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyClubActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvClub = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
