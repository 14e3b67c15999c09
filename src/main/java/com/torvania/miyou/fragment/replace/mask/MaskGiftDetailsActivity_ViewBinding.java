/*
 * Binds MaskGiftDetailsActivity to its layout. The constructor finds each required view in source,
 * assigns the activity's eight view fields, and attaches a debouncing click listener to six views,
 * each of which forwards the click to target.onClick. unbind reverses this by clearing the fields,
 * detaching the listeners and dropping the stored references, and it works only once for each
 * binding.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class MaskGiftDetailsActivity_ViewBinding implements Unbinder {
    private MaskGiftDetailsActivity target;

    /**
     * These six views are kept only so unbind can take their listeners off again.
     */
    private View ivPrivateView;
    private View btnSureView;
    private View ivBackView;
    private View ivReduceView;
    private View ivAddView;
    private View btnChangeView;

    /**
     * Each lookup fails if its id is missing from source, so binding stops at the first missing
     * view; the description string names the field or method in that failure.
     */
    public MaskGiftDetailsActivity_ViewBinding(MaskGiftDetailsActivity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
        target.mTvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvGiftNum'", TextView.class);
        target.mEtText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'mEtText'", EditText.class);
        View view;
        // iv_private and btn_sure both fill a field and get a listener, so each is found once and
        // then cast instead of being looked up twice.
        view = Utils.findRequiredView(source, R.id.iv_private, "field 'mIvPrivate' and method 'onClick'");
        target.mIvPrivate = Utils.castView(view, R.id.iv_private, "field 'mIvPrivate'", ImageView.class);
        ivPrivateView = view;
        // The debouncing listener ignores further clicks until it is re-enabled on the main
        // thread, so a quick double tap on confirm reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
        target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
        btnSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvshowtip = Utils.findRequiredViewAsType(source, R.id.tv_showtip, "field 'mTvshowtip'", TextView.class);
        // iv_back, iv_reduce, iv_add and btn_change have no field in the activity; they get only
        // the click binding.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onClick'");
        ivReduceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onClick'");
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change, "method 'onClick'");
        btnChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied and this.target is cleared before any other work, so a second unbind
        // throws IllegalStateException instead of clearing fields again.
        MaskGiftDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvTitle = null;
        target.mTvPrice = null;
        target.mIvGift = null;
        target.mTvGiftNum = null;
        target.mEtText = null;
        target.mIvPrivate = null;
        target.mBtnSure = null;
        target.mTvshowtip = null;

        // Each listener is removed before its reference is dropped, so the views stop holding an
        // anonymous listener that captures the activity.
        ivPrivateView.setOnClickListener(null);
        ivPrivateView = null;
        btnSureView.setOnClickListener(null);
        btnSureView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivReduceView.setOnClickListener(null);
        ivReduceView = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
        btnChangeView.setOnClickListener(null);
        btnChangeView = null;
    }
}
