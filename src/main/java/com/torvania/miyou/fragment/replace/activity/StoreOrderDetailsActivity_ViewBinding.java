/*
 * Binds views and click handlers for StoreOrderDetailsActivity. The constructor finds each
 * required view by id in source and writes it into the activity's field, cast to the field's type.
 * Five clickable views each get a DebouncingOnClickListener that forwards to onClickView. Each
 * clickable view is also kept here, including the two that have no activity field. unbind clears
 * the activity fields and those listeners, and a second call throws.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class StoreOrderDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills; unbind sets it to null to mark the binding as
     * cleared.
     */
    private StoreOrderDetailsActivity target;

    /**
     * These clickable views are kept so unbind can remove their listeners, including back and
     * buy-again, which have no activity field.
     */
    private View viewContentMore;
    private View viewComplete;
    private View viewContractStore;
    private View viewBack;
    private View viewBuyAgain;

    public StoreOrderDetailsActivity_ViewBinding(final StoreOrderDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'mTvPayTime'", TextView.class);
        target.mTvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'mTvBuyNum'", TextView.class);
        target.mTvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'mTvOrderMoney'", TextView.class);
        target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
        target.mTvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "", TextView.class);
        target.mTvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'mTvWxPay'", TextView.class);
        target.mRvBuyContent = Utils.findRequiredViewAsType(source, R.id.rv_buy_content, "field 'mRvBuyContent'", RecyclerView.class);
        target.mLlCAOMoney = Utils.findRequiredViewAsType(source, R.id.ll_content_all_old_money, "field 'mLlCAOMoney'", LinearLayout.class);
        target.mTvCAOMoney = Utils.findRequiredViewAsType(source, R.id.tv_content_all_old_money, "field 'mTvCAOMoney'", TextView.class);
        target.mLlCAMoney = Utils.findRequiredViewAsType(source, R.id.ll_content_all_money, "field 'mLlCAMoney'", LinearLayout.class);
        target.mTvCAMoney = Utils.findRequiredViewAsType(source, R.id.tv_content_all_money, "field 'mTvCAMoney'", TextView.class);
        // The view is found once and then cast, so the same view serves as the mFlCMore field and
        // as a click source.
        view = Utils.findRequiredView(source, R.id.fl_content_more, "field 'mFlCMore' and method 'onClickView'");
        target.mFlCMore = Utils.castView(view, R.id.fl_content_more, "field 'mFlCMore'", FrameLayout.class);
        viewContentMore = view;
        // The debouncing listener drops repeat clicks that come before the main thread's next
        // frame, then forwards to onClickView, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.mWvBuyTips = Utils.findRequiredViewAsType(source, R.id.wv_buy_tips, "field 'mWvBuyTips'", WebView.class);
        // A plain View lookup, because the field's type is View and needs no cast.
        target.mViewMealDetails = Utils.findRequiredView(source, R.id.view_meal_details, "field 'mViewMealDetails'");
        target.mTvBuyTips = Utils.findRequiredViewAsType(source, R.id.tv_buy_tips, "field 'mTvBuyTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'mTvComplete' and method 'onClickView'");
        target.mTvComplete = Utils.castView(view, R.id.tv_complete, "field 'mTvComplete'", TextView.class);
        viewComplete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contract_store, "field 'mTvContract' and method 'onClickView'");
        target.mTvContract = Utils.castView(view, R.id.tv_contract_store, "field 'mTvContract'", TextView.class);
        viewContractStore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        // A click-only target with no activity field, so its view is held only in viewBack.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_buy_again, "method 'onClickView'");
        viewBuyAgain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local and the field cleared first, so a second unbind fails with
        // IllegalStateException instead of running twice.
        StoreOrderDetailsActivity target = this.target;
        if (target == null)throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view references so the views are not used after unbinding.
        target.mTvOrderNum = null;
        target.mTvPhone = null;
        target.mTvPayTime = null;
        target.mTvBuyNum = null;
        target.mTvOrderMoney = null;
        target.mTvPayMoney = null;
        target.mTvAliPay = null;
        target.mTvWxPay = null;
        target.mRvBuyContent = null;
        target.mLlCAOMoney = null;
        target.mTvCAOMoney = null;
        target.mLlCAMoney = null;
        target.mTvCAMoney = null;
        target.mFlCMore = null;
        target.mWvBuyTips = null;
        target.mViewMealDetails = null;
        target.mTvBuyTips = null;
        target.mTvComplete = null;
        target.mTvContract = null;
        // Removing the listeners breaks the links from each view back to the activity held through
        // the listener objects.
        viewContentMore.setOnClickListener(null);
        this.viewContentMore = null;
        viewComplete.setOnClickListener(null);
        this.viewComplete = null;
        viewContractStore.setOnClickListener(null);
        this.viewContractStore = null;
        viewBack.setOnClickListener(null);
        this.viewBack = null;
        viewBuyAgain.setOnClickListener(null);
        this.viewBuyAgain = null;
    }
}
