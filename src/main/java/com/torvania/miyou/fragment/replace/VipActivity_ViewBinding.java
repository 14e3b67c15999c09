/*
 * Connects VipActivity to its layout. It looks up each required view by id, stores it in the
 * matching field, and sends clicks from five views to onBackClick through debouncing listeners.
 * unbind undoes all of this once: it clears the fields and removes the listeners.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class VipActivity_ViewBinding implements Unbinder {
    private VipActivity target;

    /**
     * Views that received click listeners, kept so that unbind can detach them.
     */
    private View viewBottomPay;
    private View viewCheckAgreement;
    private View viewBack;
    private View viewAgreementText;
    private View viewVipCheck;

    /**
     * Any missing id or wrong view type causes the required lookup to fail during construction,
     * naming the field or method in the message. Views that are both a field and a click target
     * are looked up once, then cast and stored.
     */
    public VipActivity_ViewBinding(final VipActivity target, View source) {
        this.target = target;

        View view;
        target.mNsv = Utils.findRequiredViewAsType(source, R.id.nsv_view, "field 'mNsv'", NestedScrollView.class);
        target.mVpVip = Utils.findRequiredViewAsType(source, R.id.vp_vip, "field 'mVpVip'", ViewPager.class);
        target.mVpVipContent = Utils.findRequiredViewAsType(source, R.id.vp_vip_content, "field 'mVpVipContent'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ll_bottom_pay, "field 'mLlBottomPay' and method 'onBackClick'");
        target.mLlBottomPay = Utils.castView(view, R.id.ll_bottom_pay, "field 'mLlBottomPay'", LinearLayout.class);
        viewBottomPay = view;
        // Debouncing filters rapid repeat taps, which keeps a double tap from opening two payment
        // dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        target.mTvMoneyTag = Utils.findRequiredViewAsType(source, R.id.tv_money_tag, "field 'mTvMoneyTag'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvCostPrice = Utils.findRequiredViewAsType(source, R.id.tv_cost_price, "field 'mTvCostPrice'", TextView.class);
        target.mTvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'mTvPay'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ck_checkagreement, "field 'mCbAgreement' and method 'onBackClick'");
        target.mCbAgreement = Utils.castView(view, R.id.ck_checkagreement, "field 'mCbAgreement'", CheckBox.class);
        viewCheckAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_checkagreement, "method 'onBackClick'");
        viewAgreementText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_vipcheck, "method 'onBackClick'");
        viewVipCheck = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick(v);
            }
        });
    }

    /**
     * Clears the target first so that a second call fails with the "already cleared" exception
     * rather than running again.
     */
    @Override
    public void unbind() {
        VipActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNsv = null;
        target.mVpVip = null;
        target.mVpVipContent = null;
        target.mLlBottomPay = null;
        target.mTvMoneyTag = null;
        target.mTvPrice = null;
        target.mTvCostPrice = null;
        target.mTvPay = null;
        target.mCbAgreement = null;

        // Listeners are removed before the references are dropped, so views that stay alive no
        // longer reach the activity through a click.
        viewBottomPay.setOnClickListener(null);
        viewBottomPay = null;
        viewCheckAgreement.setOnClickListener(null);
        viewCheckAgreement = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAgreementText.setOnClickListener(null);
        viewAgreementText = null;
        viewVipCheck.setOnClickListener(null);
        viewVipCheck = null;
    }
}
