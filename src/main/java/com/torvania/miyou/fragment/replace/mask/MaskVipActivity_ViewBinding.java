/*
 * Wires MaskVipActivity's @BindView fields and @OnClick handler to views in its layout. The
 * constructor looks up the grid, the card-name label and the pager and stores them into the
 * activity. It then attaches a debouncing click listener to each of four views, each forwarding to
 * the activity's onClick. Those four views are kept so that unbind can detach them. unbind may run
 * only once and releases every reference it set.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class MaskVipActivity_ViewBinding implements Unbinder {
    private MaskVipActivity target;

    /**
     * Clickable views remembered only so unbind can clear their listeners.
     */
    private View backView;
    private View messageView;
    private View settingView;
    private View getVipView;

    public MaskVipActivity_ViewBinding(final MaskVipActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when an id is absent or the view has the wrong type; the
        // description string names the field or method in that error.
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mTvCardName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_vip, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_message, "method 'onClick'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_vip, "method 'onClick'");
        getVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MaskVipActivity target = this.target;
        // A second unbind finds target null and throws, so the bindings are released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContent = null;
        target.mTvCardName = null;
        target.mViewPager = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // listener classes.
        backView.setOnClickListener(null);
        backView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        settingView.setOnClickListener(null);
        settingView = null;
        getVipView.setOnClickListener(null);
        getVipView = null;
    }
}
