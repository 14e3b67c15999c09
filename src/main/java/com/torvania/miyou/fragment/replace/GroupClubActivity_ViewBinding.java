/*
 * Binds GroupClubActivity's tab strip and pager fields and wires the back and create views to the
 * target's no-argument handlers. Debouncing listeners suppress rapid repeat taps. unbind nulls the
 * fields and detaches the listeners exactly once.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout2;

public class GroupClubActivity_ViewBinding implements Unbinder {
    private GroupClubActivity target;

    private View ivBack;
    private View btnCreate;

    public GroupClubActivity_ViewBinding(final GroupClubActivity target, View source) {
        this.target = target;

        // Both fields must be bound before onContentAdded uses them, and a missing or wrongly
        // typed view throws here.
        target.mTab2 = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'mTab2'", TabPagerLayout2.class);
        target.mVp2 = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mVp2'", ViewPager2.class);
        ivBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The clicked view is ignored because onClick takes no argument.
                target.onClick();
            }
        });
        btnCreate = Utils.findRequiredView(source, R.id.btn_create, "method 'onCreateClick'");
        btnCreate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onCreateClick();
            }
        });
    }

    @Override
    public void unbind() {
        GroupClubActivity target = this.target;
        // A second unbind throws instead of silently clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTab2 = null;
        target.mVp2 = null;

        // Removing the listeners releases their hold on the activity before the view references
        // are dropped.
        ivBack.setOnClickListener(null);
        ivBack = null;
        btnCreate.setOnClickListener(null);
        btnCreate = null;
    }
}
