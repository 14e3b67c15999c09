/*
 * Wires a StoreBuyOrderActivity to its inflated layout. The constructor looks up each required
 * view under source by id and assigns the typed ones straight into the activity's fields. Clicks
 * from fourteen of those views all go to the one handler, target.onClickView. Those clickable
 * views are also kept in this object's own fields so unbind can later detach their listeners.
 * unbind is the only teardown path: it clears the activity's 22 view fields and those listeners,
 * and it may run once per instance.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object calls unbind to release the
 * views bound here.
 */
public class StoreBuyOrderActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null first and treats that null as
     * the marker that the bindings are already cleared.
     */
    private StoreBuyOrderActivity target;

    /**
     * Each field here holds a view that got a click listener, whether or not the activity also has
     * a field for it. Without these references unbind could not reach views such as iv_back, which
     * are never stored on the target.
     */
    private View tvVoucherView;
    private View tvBuyNumView;
    private View rbAliPayView;
    private View rbWxPayView;
    private View btnBuyView;
    private View rlChangephoneView;
    private View ivBackView;
    private View ibReduceView;
    private View ibAddView;
    private View ivAliLogoView;
    private View tvAliLabelView;
    private View ivWxLogoView;
    private View tvWxLabelView;
    private View llSaleNumView;

    /**
     * Must run after the layout containing every listed id is inflated under source, because every
     * lookup is required. A missing id, or a view of the wrong class, makes ButterKnife throw
     * IllegalStateException, and the fields assigned before that point stay set.
     */
    public StoreBuyOrderActivity_ViewBinding(final StoreBuyOrderActivity target, View source) {
        this.target = target;

        // One scratch variable is reused for every view that needs both a field and a listener, so
        // each find, cast, store and setOnClickListener group must stay together in this order.
        View view;
        // The quoted text only feeds the error message. For example, if iv_meal_cover were absent
        // from the layout, the thrown IllegalStateException would name field 'mIvCover', pointing
        // at the failing binding.
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.iv_meal_cover, "field 'mIvCover'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_meal_name, "field 'mTvName'", TextView.class);
        target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
        target.mLlTableNum = Utils.findRequiredViewAsType(source, R.id.ll_table_num, "field 'mLlTableNum'", LinearLayout.class);
        // Lookup and cast are split here because the same view also needs a listener.
        // findRequiredView checks that the view is present, then castView checks that it is a
        // TextView before it goes into mTvVoucher.
        view = Utils.findRequiredView(source, R.id.tv_voucher, "field 'mTvVoucher' and method 'onClickView'");
        target.mTvVoucher = Utils.castView(view, R.id.tv_voucher, "field 'mTvVoucher'", TextView.class);
        tvVoucherView = view;
        // DebouncingOnClickListener uses one enable flag shared by all its instances. A second tap
        // on this or any other bound view is dropped if it arrives before the re-enable step
        // posted to the main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class passes its own view to the same method, so any
                // difference in behaviour has to come from inspecting v, such as its id.
                target.onClickView(v);
            }
        });
        target.mTvAllMoneyB = Utils.findRequiredViewAsType(source, R.id.tv_all_money_b, "field 'mTvAllMoneyB'", TextView.class);
        target.mTvSaleAllNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_all_num, "field 'mTvSaleAllNum'", TextView.class);
        // Only the reference is bound; no WebView settings or content are loaded here.
        target.mWvBuyTips = Utils.findRequiredViewAsType(source, R.id.wv_buy_tips, "field 'mWvBuyTips'", WebView.class);
        view = Utils.findRequiredView(source, R.id.tv_buy_num, "field 'mTvBuyNum' and method 'onClickView'");
        target.mTvBuyNum = Utils.castView(view, R.id.tv_buy_num, "field 'mTvBuyNum'", TextView.class);
        tvBuyNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // A RadioButton's own click handling toggles its checked state before the click listener
        // runs, so onClickView sees mRbAliPay already checked. If a tap is swallowed by the
        // debounce, the button still toggles but onClickView is not called.
        view = Utils.findRequiredView(source, R.id.rb_ali_pay, "field 'mRbAliPay' and method 'onClickView'");
        target.mRbAliPay = Utils.castView(view, R.id.rb_ali_pay, "field 'mRbAliPay'", RadioButton.class);
        rbAliPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_wx_pay, "field 'mRbWxPay' and method 'onClickView'");
        target.mRbWxPay = Utils.castView(view, R.id.rb_wx_pay, "field 'mRbWxPay'", RadioButton.class);
        rbWxPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // btn_buy goes through the same debouncing, which limits a rapid double press to one
        // onClickView call per re-enable cycle.
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBuynow' and method 'onClickView'");
        target.mBuynow = Utils.castView(view, R.id.btn_buy, "field 'mBuynow'", Button.class);
        btnBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_changephone, "field 'mChangephone' and method 'onClickView'");
        target.mChangephone = Utils.castView(view, R.id.rl_changephone, "field 'mChangephone'", RelativeLayout.class);
        rlChangephoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'mTvOldPrice'", TextView.class);
        target.mTvResidue = Utils.findRequiredViewAsType(source, R.id.tv_residue, "field 'mTvResidue'", TextView.class);
        target.mTvCurrentVoucher = Utils.findRequiredViewAsType(source, R.id.tv_current_voucher, "field 'mTvCurrentVoucher'", TextView.class);
        target.mTvOldMoney = Utils.findRequiredViewAsType(source, R.id.tv_old_money, "field 'mTvOldMoney'", TextView.class);
        // Only looked up; no adapter or layout manager is set here, so the activity has to attach
        // them before the list shows anything.
        target.mRvPrices = Utils.findRequiredViewAsType(source, R.id.rv_prices, "field 'mRvPrices'", RecyclerView.class);
        target.mLlRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'mLlRefund'", LinearLayout.class);
        target.mRvRefundContent = Utils.findRequiredViewAsType(source, R.id.rv_refund_content, "field 'mRvRefundContent'", RecyclerView.class);
        target.mTvRefundTitle = Utils.findRequiredViewAsType(source, R.id.tv_refund_title, "field 'mTvRefundTitle'", TextView.class);
        // Views from here on have a listener but no field on the target, so this binding holds the
        // only reference to them; the description names only the method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_reduce, "method 'onClickView'");
        ibReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_add, "method 'onClickView'");
        ibAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // The ali logo and label get their own listeners besides rb_ali_pay, so the handler can
        // receive any of three different ids for that group and must cover each one.
        view = Utils.findRequiredView(source, R.id.iv_ali_logo, "method 'onClickView'");
        ivAliLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ali_label, "method 'onClickView'");
        tvAliLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_wx_logo, "method 'onClickView'");
        ivWxLogoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wx_label, "method 'onClickView'");
        tvWxLabelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sale_num, "method 'onClickView'");
        llSaleNumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    /**
     * Must be called at most once. Afterwards the activity's bound fields are null, so code that
     * dereferences them after unbind gets a NullPointerException.
     */
    @Override
    public void unbind() {
        StoreBuyOrderActivity target = this.target;
        // A second call finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so this binding stops referencing the activity while the
        // rest of the method keeps using the local copy.
        this.target = null;

        // Nulling each view field lets the activity drop its view references. Every field the
        // constructor assigned appears here once; keep both lists in step when adding a binding.
        target.mIvCover = null;
        target.mTvName = null;
        target.mTvDescribe = null;
        target.mLlTableNum = null;
        target.mTvVoucher = null;
        target.mTvAllMoneyB = null;
        target.mTvSaleAllNum = null;
        target.mWvBuyTips = null;
        target.mTvBuyNum = null;
        target.mRbAliPay = null;
        target.mRbWxPay = null;
        target.mBuynow = null;
        target.mChangephone = null;
        target.mTvPhone = null;
        target.mTvOldPrice = null;
        target.mTvResidue = null;
        target.mTvCurrentVoucher = null;
        target.mTvOldMoney = null;
        target.mRvPrices = null;
        target.mLlRefund = null;
        target.mRvRefundContent = null;
        target.mTvRefundTitle = null;

        // Listener removal goes through the binding's own view fields because the anonymous
        // listeners capture target. Left attached, they would keep the activity reachable from the
        // views.
        tvVoucherView.setOnClickListener(null);
        tvVoucherView = null;
        tvBuyNumView.setOnClickListener(null);
        tvBuyNumView = null;
        rbAliPayView.setOnClickListener(null);
        rbAliPayView = null;
        rbWxPayView.setOnClickListener(null);
        rbWxPayView = null;
        btnBuyView.setOnClickListener(null);
        btnBuyView = null;
        rlChangephoneView.setOnClickListener(null);
        rlChangephoneView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ibReduceView.setOnClickListener(null);
        ibReduceView = null;
        ibAddView.setOnClickListener(null);
        ibAddView = null;
        ivAliLogoView.setOnClickListener(null);
        ivAliLogoView = null;
        tvAliLabelView.setOnClickListener(null);
        tvAliLabelView = null;
        ivWxLogoView.setOnClickListener(null);
        ivWxLogoView = null;
        tvWxLabelView.setOnClickListener(null);
        tvWxLabelView = null;
        llSaleNumView.setOnClickListener(null);
        llSaleNumView = null;
    }
}
