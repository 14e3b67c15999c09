/*
 * Connects DynamicSettingActivity's layout to its code. It fills mTvThreeSo and mTvTime. Clicks on
 * the stranger toggle, back arrow, refuse entry and time row go to the activity's onClick through
 * debouncing listeners. The four clicked views are kept here so unbind can detach them after
 * clearing the activity's fields.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class DynamicSettingActivity_ViewBinding implements Unbinder {
  private DynamicSettingActivity target;

  /**
   * One reference per listener set below; each is needed so unbind can remove that listener.
   */
  private View threeSoView;
  private View backView;
  private View refuseView;
  private View permissionTimeView;

  public DynamicSettingActivity_ViewBinding(DynamicSettingActivity target, View view) {
    this.target = target;

    View three = Utils.findRequiredView(view, R.id.tv_three_so, "field 'mTvThreeSo' and method 'onClick'");
    target.mTvThreeSo = Utils.castView(three, R.id.tv_three_so, "field 'mTvThreeSo'", TextView.class);
    threeSoView = three;
    // The debouncing wrapper drops a tap that follows another too quickly, so a double tap does
    // not send two opposite toggle submissions back to back.
    three.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);

      }
    });
    // mTvTime is bound from tv_permission_time, while its clicks come from the surrounding
    // ll_permission_time row.
    target.mTvTime = Utils.findRequiredViewAsType(view, R.id.tv_permission_time, "field 'mTvTime'", TextView.class);

    View back = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
    backView = back;
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);

      }
    });

    // The refuse entry has no field; its only role is to reach onClick, which opens
    // DynamicRefuseActivity.
    View refuse = Utils.findRequiredView(view, R.id.tv_refuse, "method 'onClick'");
    refuseView = refuse;
    refuse.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);

      }
    });

    View permissionTime = Utils.findRequiredView(view, R.id.ll_permission_time, "method 'onClick'");
    permissionTimeView = permissionTime;
    permissionTime.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);

      }
    });

  }

  @Override
  public void unbind() {
    DynamicSettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvThreeSo = null;
    target.mTvTime = null;


    // Listeners are removed as well as the references, so these views no longer call into the
    // released activity.
    threeSoView .setOnClickListener(null);
    threeSoView  = null;
    backView.setOnClickListener(null);
    backView= null;
    refuseView .setOnClickListener(null);
    refuseView  = null;
    permissionTimeView .setOnClickListener(null);
    permissionTimeView  = null;

  }
}
