/*
 * Connects a ChargeActivity's view fields to views in its layout and routes clicks from six views
 * to the activity's single onClick(View), which tells them apart by id. The constructor does every
 * lookup and listener hookup at once. The view* fields keep each clickable view so unbind can
 * later detach its listener. unbind may run only once, after which the activity's bound fields are
 * null again.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.google.android.material.appbar.AppBarLayout;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; null here means the bindings were
   * already cleared.
   */
  private ChargeActivity target;

  /**
   * Each view* field exists only so unbind can remove that view's click listener.
   */
  private View viewIvBack;

  private View viewAccountDetailTv;

  private View viewRightText;

  private View viewTvXyChecked;

  private View viewGoPayTv;

  private View viewRechargeAgreeTv;

  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.view_app_bar, "field 'mAppBar'", AppBarLayout.class);
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method that need it, so the failure points at them.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mBtnIvBack' and method 'onClick'");
    target.mBtnIvBack = Utils.castView(view, R.id.iv_back, "field 'mBtnIvBack'", AppCompatImageButton.class);
    viewIvBack = view;
    // All six listeners are DebouncingOnClickListener instances forwarding to the same
    // target.onClick, so rapid repeated taps are collapsed before reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mGoldNumberTv = Utils.findRequiredViewAsType(source, R.id.gold_number_tv, "field 'mGoldNumberTv'", TextView.class);
    target.mPayOptionRv = Utils.findRequiredViewAsType(source, R.id.pay_option_rv, "field 'mPayOptionRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.account_detail_tv, "field 'mTvDetails' and method 'onClick'");
    target.mTvDetails = Utils.castView(view, R.id.account_detail_tv, "field 'mTvDetails'", TextView.class);
    viewAccountDetailTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_xy_checked, "field 'mTvChecked' and method 'onClick'");
    target.mTvChecked = Utils.castView(view, R.id.tv_xy_checked, "field 'mTvChecked'", TextView.class);
    viewTvXyChecked = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // right_text, go_pay_tv and recharge_agree_tv have no field on the activity, so they only get
    // a click listener and are held solely in their view* field for unbind.
    view = Utils.findRequiredView(source, R.id.right_text, "method 'onClick'");
    viewRightText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_pay_tv, "method 'onClick'");
    viewGoPayTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_agree_tv, "method 'onClick'");
    viewRechargeAgreeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChargeActivity target = this.target;
    // target is nulled right after this check, so a second unbind call meets null and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mBtnIvBack = null;
    target.mTvTitle = null;
    target.mContentRv = null;
    target.mGoldNumberTv = null;
    target.mPayOptionRv = null;
    target.mTvDetails = null;
    target.mTvChecked = null;

    // Listeners are removed because the anonymous listener classes capture the activity and would
    // otherwise stay reachable from the views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewAccountDetailTv.setOnClickListener(null);
    viewAccountDetailTv = null;
    viewTvXyChecked.setOnClickListener(null);
    viewTvXyChecked = null;
    viewRightText.setOnClickListener(null);
    viewRightText = null;
    viewGoPayTv.setOnClickListener(null);
    viewGoPayTv = null;
    viewRechargeAgreeTv.setOnClickListener(null);
    viewRechargeAgreeTv = null;
  }
}
