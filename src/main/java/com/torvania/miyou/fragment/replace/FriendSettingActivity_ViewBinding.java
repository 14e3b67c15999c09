/*
 * Binds FriendSettingActivity's views and clicks for ButterKnife. The constructor looks up each
 * view in source, fills the five view fields plus mRlRemark, and sends clicks on six views to
 * viewOnClick. unbind reverses this and may run only once.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class FriendSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private FriendSettingActivity target;

  /**
   * Each clicked view is kept so that unbind can remove its listener.
   */
  private View viewRemark;

  private View viewBack;

  private View viewToTop;

  private View viewNotDisturb;

  private View viewAddBlank;

  private View viewReport;

  public FriendSettingActivity_ViewBinding(FriendSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    target.mIvDisturb = Utils.findRequiredViewAsType(source, R.id.iv_not_disturb, "field 'mIvDisturb'", ImageView.class);
    target.mIvBlank = Utils.findRequiredViewAsType(source, R.id.iv_add_blank, "field 'mIvBlank'", ImageView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // rl_remark is both a field and a click target, so it is looked up once and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.rl_remark, "field 'mRlRemark' and method 'viewOnClick'");
    target.mRlRemark = Utils.castView(view, R.id.rl_remark, "field 'mRlRemark'", RelativeLayout.class);
    viewRemark = view;
    // DebouncingOnClickListener drops a click that follows another too closely, then forwards to
    // viewOnClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewOnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_to_top, "method 'viewOnClick'");
    viewToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_not_disturb, "method 'viewOnClick'");
    viewNotDisturb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_blank, "method 'viewOnClick'");
    viewAddBlank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_report, "method 'viewOnClick'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FriendSettingActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTop = null;
    target.mIvDisturb = null;
    target.mIvBlank = null;
    target.mTvRemark = null;
    target.mTvTitle = null;
    target.mRlRemark = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    viewRemark.setOnClickListener(null);
    viewRemark = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewToTop.setOnClickListener(null);
    viewToTop = null;
    viewNotDisturb.setOnClickListener(null);
    viewNotDisturb = null;
    viewAddBlank.setOnClickListener(null);
    viewAddBlank = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
