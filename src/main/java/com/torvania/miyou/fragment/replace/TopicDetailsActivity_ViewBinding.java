/*
 * Assigns TopicDetailsActivity's three bound views and routes clicks on the back icon to
 * onclickFinish. unbind clears the fields and removes the listener.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class TopicDetailsActivity_ViewBinding implements Unbinder {
    private TopicDetailsActivity target;

    /**
     * The back view is kept so unbind can remove the listener it set.
     */
    private View Bview;

    public TopicDetailsActivity_ViewBinding(final TopicDetailsActivity target, View source) {
        this.target = target;

        target.mTvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopic'", TextView.class);
        target.mTplCategory = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'mTplCategory'", TabPagerLayout.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mVp'", ViewPager.class);

        Bview = Utils.findRequiredView(source, R.id.iv_back, "method 'onclickFinish'");
        // Debounced listener that forwards a click to the activity's onclickFinish.
        Bview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclickFinish();
            }
        });
    }

    @Override
    public void unbind() {
        TopicDetailsActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTopic = null;
        target.mTplCategory = null;
        target.mVp = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        Bview.setOnClickListener(null);
        Bview = null;
    }
}
