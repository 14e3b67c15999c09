/*
 * Connects IdentificationCenterActivity's view fields and click handling to an inflated layout, as
 * a ButterKnife Unbinder. The constructor looks up each view by id inside source and writes it
 * into the activity's fields. It sends clicks from the back icon and the three action views
 * (video, phone, id card) to the activity's single onClick, which must tell them apart by view id.
 * unbind reverses all of this once, and may run only after the constructor.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.ObservableScrollView;

public class IdentificationCenterActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views and clicks. unbind sets it to null, so a non-null value
   * means the bindings are still live.
   */
  private IdentificationCenterActivity target;

  /**
   * Kept only so unbind can detach the click listener; the other View fields below serve the same
   * role for their own ids.
   */
  private View ivBackView;

  private View tvIdcardDoView;

  private View tvPhoneDoView;

  private View tvVideoDoView;

  public IdentificationCenterActivity_ViewBinding(final IdentificationCenterActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The back icon is both a field and a click source, so it is found once as a plain View and
    // cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to doClick, so a
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvDes1 = Utils.findRequiredViewAsType(source, R.id.tv_des1, "field 'mTvDes1'", TextView.class);
    target.mTvDes2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'mTvDes2'", TextView.class);
    target.mObservableScrollView = Utils.findRequiredViewAsType(source, R.id.observableScrollView, "field 'mObservableScrollView'", ObservableScrollView.class);
    target.mLlheadercontent = Utils.findRequiredViewAsType(source, R.id.lv_headercontent, "field 'mLlheadercontent'", RelativeLayout.class);
    target.mIvimgtop = Utils.findRequiredViewAsType(source, R.id.iv_imgtop, "field 'mIvimgtop'", ImageView.class);
    // These three ids have no field in the activity; only their View is kept here, for later
    // listener removal.
    view = Utils.findRequiredView(source, R.id.tv_video_do, "method 'onClick'");
    tvVideoDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_do, "method 'onClick'");
    tvPhoneDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_idcard_do, "method 'onClick'");
    tvIdcardDoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IdentificationCenterActivity target = this.target;
    // Because target is cleared on the first call, a second unbind call fails here rather than
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvBack = null;
    target.mTvDes1 = null;
    target.mTvDes2 = null;
    target.mObservableScrollView = null;
    target.mLlheadercontent = null;
    target.mIvimgtop = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvVideoDoView.setOnClickListener(null);
    tvVideoDoView = null;
    tvPhoneDoView.setOnClickListener(null);
    tvPhoneDoView = null;
    tvIdcardDoView.setOnClickListener(null);
    tvIdcardDoView = null;
  }
}
