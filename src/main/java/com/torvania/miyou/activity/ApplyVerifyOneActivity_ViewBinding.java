/*
 * Connects the verification screen's layout to its activity. The constructor looks up four
 * required views by id and stores the two image views in the activity's fields. It routes clicks
 * on all four views to the activity's single onClick handler through debouncing listeners. Each
 * view is also kept in a field here so that unbind can later detach its listener. unbind clears
 * the activity's view fields and every listener, and a second call throws IllegalStateException.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ApplyVerifyOneActivity_ViewBinding implements Unbinder {
  private ApplyVerifyOneActivity target;

  private View headImgView;

  private View selfView;

  private View submitNowView;

  private View agreeView;

  public ApplyVerifyOneActivity_ViewBinding(final ApplyVerifyOneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that failure message.
    view = Utils.findRequiredView(source, R.id.head_img_iv, "field 'mHeadImgIv' and method 'onClick'");
    target.mHeadImgIv = Utils.castView(view, R.id.head_img_iv, "field 'mHeadImgIv'", ImageView.class);
    headImgView = view;
    // The debouncing listener filters rapid repeated taps, so one quick double tap reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_iv, "field 'mSelfIv' and method 'onClick'");
    target.mSelfIv = Utils.castView(view, R.id.self_iv, "field 'mSelfIv'", ImageView.class);
    selfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit and agree views are only wired for clicks, so unlike the two images they get no
    // field in the activity.
    view = Utils.findRequiredView(source, R.id.submit_now_tv, "method 'onClick'");
    submitNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyVerifyOneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the views are released, so any later unbind call hits the guard
    // above instead of touching null views.
    this.target = null;

    target.mHeadImgIv = null;
    target.mSelfIv = null;

    headImgView.setOnClickListener(null);
    headImgView = null;
    selfView.setOnClickListener(null);
    selfView = null;
    submitNowView.setOnClickListener(null);
    submitNowView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
  }
}
