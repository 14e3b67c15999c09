/*
 * Connects MidnightDjActivity's annotated fields and its onClick handler to the views inside
 * source. The constructor fills each field from the view with the matching id. For clickable ids
 * it also sets a listener that forwards to target.onClick and keeps that view in a view* field.
 * unbind reverses this: it clears target first, nulls every bound field, and removes each stored
 * listener so no view keeps referring to the activity. A second unbind finds target null and
 * throws IllegalStateException.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MidnightDjActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind. unbind treats null here as a sign that it was
     * already called.
     */
    private MidnightDjActivity target;
    /**
     * These views are kept only so unbind can detach their click listeners. fl_close, fl_share and
     * ll_mood have no field in the activity and are held only here.
     */
    private View viewIvSearch;
    private View viewLlDjMusic;
    private View viewLlShoppingCenter;
    private View viewRlPlaying;
    private View viewIvClose;
    private View viewIvStartPause;
    private View viewFlClose;
    private View viewFlShare;
    private View viewLlMood;

    /**
     * target is final so the anonymous listeners can capture it. Every listener calls the same
     * onClick, which then switches on the view id.
     */
    public MidnightDjActivity_ViewBinding(final MidnightDjActivity target, View source) {
        this.target = target;
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefresh'", SmartRefreshLayout.class);
        target.mContentRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mContentRv'", RecyclerView.class);
        View view;
        // Each clickable view is read once into view, then stored both in the typed activity field
        // and in the matching view* field.
        view = Utils.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onClick'");
        target.mIvSearch = Utils.castView(view, R.id.iv_search, "field 'mIvSearch'", ImageView.class);
        viewIvSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dj_music, "field 'mLlMusic' and method 'onClick'");
        target.mLlMusic = Utils.castView(view, R.id.ll_dj_music, "field 'mLlMusic'", LinearLayout.class);
        viewLlDjMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shopping_center, "field 'mIvShoppingCenter' and method 'onClick'");
        target.mIvShoppingCenter = Utils.castView(view, R.id.ll_shopping_center, "field 'mIvShoppingCenter'", LinearLayout.class);
        viewLlShoppingCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_playing, "field 'mRlPlaying' and method 'onClick'");
        target.mRlPlaying = Utils.castView(view, R.id.rl_playing, "field 'mRlPlaying'", RelativeLayout.class);
        viewRlPlaying = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mIvTheme and mTvTitle get fields but no listener, matching their absence from the
        // @OnClick id list.
        target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'mIvTheme'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_start_pause, "field 'mIvStartPause' and method 'onClick'");
        target.mIvStartPause = Utils.castView(view, R.id.iv_start_pause, "field 'mIvStartPause'", ImageView.class);
        viewIvStartPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mFlLiving, mClLayout and mIvLivingClose receive fields only. None of them gets a click
        // listener.
        target.mFlLiving = Utils.findRequiredViewAsType(source, R.id.fl_living, "field 'mFlLiving'", FrameLayout.class);
        target.mClLayout = Utils.findRequiredViewAsType(source, R.id.cl_living_layout, "field 'mClLayout'", ConstraintLayout.class);
        target.mIvLivingClose = Utils.findRequiredViewAsType(source, R.id.iv_living_close, "field 'mIvLivingClose'", ImageView.class);
        // fl_close, fl_share and ll_mood are bound only for clicks, so no activity field is
        // assigned for them.
        view = Utils.findRequiredView(source, R.id.fl_close, "method 'onClick'");
        viewFlClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_share, "method 'onClick'");
        viewFlShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mood, "method 'onClick'");
        viewLlMood = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MidnightDjActivity target = this.target;
        // A repeated unbind fails here instead of calling setOnClickListener on view fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above fires on any later call.
        this.target = null;
        // Nulling these fields leaves the activity holding no views once unbinding is done.
        target.mRefresh = null;
        target.mContentRv = null;
        target.mIvSearch = null;
        target.mLlMusic = null;
        target.mIvShoppingCenter = null;
        target.mRlPlaying = null;
        target.mIvClose = null;
        target.mIvTheme = null;
        target.mTvTitle = null;
        target.mIvStartPause = null;
        target.mFlLiving = null;
        target.mClLayout = null;
        target.mIvLivingClose = null;
        // Each listener captures target, so it is removed before the stored view reference is
        // dropped.
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;
        viewLlDjMusic.setOnClickListener(null);
        viewLlDjMusic = null;
        viewLlShoppingCenter.setOnClickListener(null);
        viewLlShoppingCenter = null;
        viewRlPlaying.setOnClickListener(null);
        viewRlPlaying = null;
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvStartPause.setOnClickListener(null);
        viewIvStartPause = null;
        viewFlClose.setOnClickListener(null);
        viewFlClose = null;
        viewFlShare.setOnClickListener(null);
        viewFlShare = null;
        viewLlMood.setOnClickListener(null);
        viewLlMood = null;
    }
}
