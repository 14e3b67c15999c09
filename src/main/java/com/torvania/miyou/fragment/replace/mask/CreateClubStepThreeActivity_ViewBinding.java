/*
 * Binds CreateClubStepThreeActivity: it sets mTvTime from the source view by id and sends clicks
 * on the back, time and confirm views to the activity's onClick, each through a
 * DebouncingOnClickListener that ignores rapid repeats. unbind may run only once; it clears the
 * activity reference, the bound field and every listener.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class CreateClubStepThreeActivity_ViewBinding implements Unbinder {
  private CreateClubStepThreeActivity target;

  /**
   * Held only so unbind can detach their listeners.
   */
  private View viewBack;

  private View viewTime;

  private View viewSure;

  public CreateClubStepThreeActivity_ViewBinding(final CreateClubStepThreeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time, "method 'onClick'");
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The time row and the other two views share onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateClubStepThreeActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
