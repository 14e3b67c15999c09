/*
 * Connects ConfirmPartyInfoActivity's annotated fields and click handler to a view tree. The
 * constructor fills the five TextView fields and gives the back icon, the arrival row and the sure
 * button listeners that all forward to target.onClick. The clickable views are kept so unbind can
 * detach their listeners.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ConfirmPartyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  private ConfirmPartyInfoActivity target;

  private View viewBack;

  private View viewArriveTime;

  private View viewSure;

  /**
   * Every lookup runs against source, so its layout must contain all the listed ids.
   */
  public ConfirmPartyInfoActivity_ViewBinding(final ConfirmPartyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTheme = Utils.findRequiredViewAsType(source, R.id.tv_party_theme, "field 'mTvTheme'", TextView.class);
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
    target.mTvLocationDetail = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'mTvLocationDetail'", TextView.class);
    target.mTvArriveTime = Utils.findRequiredViewAsType(source, R.id.tv_arrive_time, "field 'mTvArriveTime'", TextView.class);
    // The same local view variable is reused for each clickable view, and each one is also saved
    // in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_arrive_time, "method 'onClick'");
    viewArriveTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmPartyInfoActivity target = this.target;
    // A second unbind throws instead of passing silently, because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTheme = null;
    target.mTvStartTime = null;
    target.mTvLocation = null;
    target.mTvLocationDetail = null;
    target.mTvArriveTime = null;

    // Removing the listeners drops their references to the activity along with the field
    // references.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewArriveTime.setOnClickListener(null);
    viewArriveTime = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
