/*
 * Connects BarsDetailsActivity's fields and click handling to views found in an inflated layout,
 * using Butter Knife's helper methods. The constructor looks up each required view by id, stores
 * it in the target's field, and routes clicks on six of them to target.onClick through debouncing
 * listeners. The clickable views are also kept in this object's own fields so that unbind can
 * detach their listeners. unbind must run at most once after construction, and it drops every
 * reference the constructor set up.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.google.android.material.appbar.AppBarLayout;

public class BarsDetailsActivity_ViewBinding implements Unbinder {
    private BarsDetailsActivity target;
    /**
     * These six views are the only ones given click listeners. They are kept here, apart from the
     * target's fields, so unbind can still reach them after it has nulled the target's fields.
     */
    private View mIvThemeView;
    private View mIvBackView;
    private View mTvPhoneView;
    private View mTvAddressView;
    private View mRlGroupBuyView;
    private View mBtnServiceView;

    /**
     * If any id is missing from source, Butter Knife's lookup throws and names the field or method
     * in the text passed as the last argument. A view of the wrong class also fails inside
     * castView or findRequiredViewAsType, so a layout change that renames or retypes a view breaks
     * here at binding time.
     */
    public BarsDetailsActivity_ViewBinding(final BarsDetailsActivity target, View source) {
        this.target = target;

        View view;
        // The view is found once and then used twice: it is cast into mIvTheme and it gets the
        // click listener. Every clickable view below follows this same find, cast, store and
        // listen sequence.
        view = Utils.findRequiredView(source, R.id.iv_theme, "field 'mIvTheme' and method 'onClick'");
        target.mIvTheme = Utils.castView(view, R.id.iv_theme, "field 'mIvTheme'", ImageView.class);
        mIvThemeView = view;
        // Butter Knife's DebouncingOnClickListener filters rapid repeated taps before doClick
        // runs. All six clickable views share target.onClick, which has to tell them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views that only need a field and no click handling are found and type-checked in one
        // call.
        target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
        target.mTvContentTitle = Utils.findRequiredViewAsType(source, R.id.tv_content_title, "field 'mTvContentTitle'", TextView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_store_describe, "field 'mTvDescribe'", TextView.class);
        target.mTvBusinessHours = Utils.findRequiredViewAsType(source, R.id.tv_business_hours, "field 'mTvBusinessHours'", TextView.class);
        target.mTvConsume = Utils.findRequiredViewAsType(source, R.id.tv_per_consume, "field 'mTvConsume'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        mIvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_store_phone, "field 'mTvPhone' and method 'onClick'");
        target.mTvPhone = Utils.castView(view, R.id.tv_store_phone, "field 'mTvPhone'", TextView.class);
        mTvPhoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_store_address, "field 'mTvAddress' and method 'onClick'");
        target.mTvAddress = Utils.castView(view, R.id.tv_store_address, "field 'mTvAddress'", TextView.class);
        mTvAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mRvBuy, mRvEvents and mRvImageContent must all be RecyclerView instances in the layout,
        // or binding fails.
        target.mRvBuy = Utils.findRequiredViewAsType(source, R.id.rv_buy, "field 'mRvBuy'", RecyclerView.class);
        target.mRvEvents = Utils.findRequiredViewAsType(source, R.id.rv_events, "field 'mRvEvents'", RecyclerView.class);
        target.mTvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvBarTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_group_buy, "field 'mRlGroupBuy' and method 'onClick'");
        target.mRlGroupBuy = Utils.castView(view, R.id.rl_group_buy, "field 'mRlGroupBuy'", RelativeLayout.class);
        mRlGroupBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvEventLabel = Utils.findRequiredViewAsType(source, R.id.tv_event_label, "field 'mTvEventLabel'", TextView.class);
        target.mRvImageContent = Utils.findRequiredViewAsType(source, R.id.rv_details_content, "field 'mRvImageContent'", RecyclerView.class);
        // The service button has to be an AppCompatButton; a plain Button in the layout would fail
        // the cast.
        view = Utils.findRequiredView(source, R.id.btn_bar_service, "field 'mBtnService' and method 'onClick'");
        target.mBtnService = Utils.castView(view, R.id.btn_bar_service, "field 'mBtnService'", AppCompatButton.class);
        mBtnServiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and this.target is nulled before the work starts. A second
        // call then finds null and throws instead of clearing twice.
        BarsDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets the views be collected and makes any later use of
        // them fail fast with a NullPointerException.
        target.mIvTheme = null;
        target.mAppBar = null;
        target.mTvContentTitle = null;
        target.mTvDescribe = null;
        target.mTvBusinessHours = null;
        target.mTvConsume = null;
        target.mIvBack = null;
        target.mTvPhone = null;
        target.mTvAddress = null;
        target.mRvBuy = null;
        target.mRvEvents = null;
        target.mTvBarTitle = null;
        target.mRlGroupBuy = null;
        target.mTvEventLabel = null;
        target.mRvImageContent = null;
        target.mBtnService = null;

        // Each stored view drops its listener, because the listener's inner class still refers to
        // the activity.
        mIvThemeView.setOnClickListener(null);
        mIvThemeView = null;
        mIvBackView.setOnClickListener(null);
        mIvBackView = null;
        mTvPhoneView.setOnClickListener(null);
        mTvPhoneView = null;
        mTvAddressView.setOnClickListener(null);
        mTvAddressView = null;
        mRlGroupBuyView.setOnClickListener(null);
        mRlGroupBuyView = null;
        mBtnServiceView.setOnClickListener(null);
        mBtnServiceView = null;
    }
}
