/*
 * Binds MyWalletActivity's app bar, back button and title from the source view. Clicks on iv_back,
 * btn_with_draw, btn_recharge and tv_recharge_num all go to the single onClick, which switches on
 * the view id. Each clickable view is kept in its own field so unbind can remove its listener.
 * unbind clears the activity's bound fields, may run only once, and throws IllegalStateException
 * on a second call.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.google.android.material.appbar.AppBarLayout;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View viewBack;

  private View viewWithDraw;

  private View viewRecharge;

  private View viewRechargeNum;

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.view_app_bar, "field 'mAppBar'", AppBarLayout.class);
    // iv_back is fetched once and serves both as mBtnIvBack, through the typed Utils.castView call, and as
    // the click target.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBtnIvBack' and method 'onClick'");
    target.mBtnIvBack = Utils.castView(view, R.id.iv_back, "field 'mBtnIvBack'", AppCompatImageButton.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // btn_with_draw, btn_recharge and tv_recharge_num are click targets only; no activity field
    // holds them here.
    view = Utils.findRequiredView(source, R.id.btn_with_draw, "method 'onClick'");
    viewWithDraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onClick'");
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_num, "method 'onClick'");
    viewRechargeNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // target doubles as the already-unbound flag. It is nulled right after this check, so a
    // repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mBtnIvBack = null;
    target.mTvTitle = null;

    // Each listener is removed because each anonymous listener holds a reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewWithDraw.setOnClickListener(null);
    viewWithDraw = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewRechargeNum.setOnClickListener(null);
    viewRechargeNum = null;
  }
}
