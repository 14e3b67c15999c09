/*
 * Wires RecommendedpackagesActivity to its inflated layout by filling its ViewPager and tab layout
 * fields and sending taps on the back image to target.onClick through a debouncing listener. The
 * findRequired calls throw if an id is absent or the view has the wrong type, so the layout must
 * contain all three ids. unbind undoes every step and may run only once.
 */
package com.torvania.miyou.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class RecommendedpackagesActivity_ViewBinding implements Unbinder {
    private RecommendedpackagesActivity target;

    /**
     * Kept so unbind can detach the listener it set.
     */
    private View backView;

    public RecommendedpackagesActivity_ViewBinding(RecommendedpackagesActivity target, View source) {
        this.target = target;

        target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
        target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'tabPagerLayout'", TabPagerLayout.class);
        backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RecommendedpackagesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind finds null and throws instead of running
        // twice.
        this.target = null;

        target.mContentVp = null;
        target.tabPagerLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
