/*
 * Wires NewTasksListActivity's back image, tab layout and pager into its fields. Clicks on the
 * back image and on the publish button both go to the single onClick, which tells them apart by
 * view id. unbind clears the fields and the listeners, and throws if it is called a second time.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewTasksListActivity_ViewBinding implements Unbinder {
  private NewTasksListActivity target;

  private View ivBackView;

  /**
   * The publish button has no field on the target, so this reference is the only way unbind can
   * reach it to drop its listener.
   */
  private View pushTaskView;

  public NewTasksListActivity_ViewBinding(final NewTasksListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbTask = Utils.findRequiredViewAsType(source, R.id.tb_task, "field 'tbTask'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_pushtask, "method 'onClick'");
    pushTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewTasksListActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target first means a second unbind fails the check above instead of touching the
    // views again.
    this.target = null;

    target.ivBack = null;
    target.tbTask = null;
    target.viewPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    pushTaskView.setOnClickListener(null);
    pushTaskView = null;
  }
}
