/*
 * Assigns TopicMoreActivity's title, grid and refresh layout, and sends back-icon clicks to
 * onBackFinish. unbind reverses both.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopicMoreActivity_ViewBinding implements Unbinder {
    private TopicMoreActivity target;
    /**
     * Kept so unbind can remove the click listener set on the back view.
     */
    private View Bview;

    public TopicMoreActivity_ViewBinding(final TopicMoreActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'mTvTitle'", TextView.class);
        target.mRvTopic = Utils.findRequiredViewAsType(source, R.id.rv_topic_data, "field 'mRvTopic'", RecyclerView.class);
        target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SmartRefreshLayout.class);

        // findRequiredView is used here for the back icon, which has a click binding but no field.
        Bview = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackFinish'");
        Bview.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackFinish();
            }
        });
    }

    @Override
    public void unbind() {
        TopicMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null makes any later unbind call throw IllegalStateException.
        this.target = null;

        target.mTvTitle = null;
        target.mRvTopic = null;
        target.mSrlView = null;

        // Removes the listener before dropping the view, so the anonymous listener no longer
        // refers to the activity.
        Bview.setOnClickListener(null);
        Bview = null;
    }
}
