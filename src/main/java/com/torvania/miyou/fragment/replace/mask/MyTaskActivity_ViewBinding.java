/*
 * Binds MyTaskActivity's refresh layout, publish button and task list to its fields, and sends
 * clicks on the publish and back views to its onClick. The back view gets only a listener and no
 * activity field, so viewBack is the one reference unbind can use to detach it. unbind clears the
 * three fields and both listeners, and it may run only once.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyTaskActivity_ViewBinding implements Unbinder {
  private MyTaskActivity target;

  private View viewPushTask;

  private View viewBack;

  public MyTaskActivity_ViewBinding(final MyTaskActivity target, View source) {
    this.target = target;

    View view;
    // Each of these ids must be in the activity's layout, or the lookup throws with this
    // description in its message.
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_push_task, "field 'mIvPushTask' and method 'onClick'");
    target.mIvPushTask = Utils.castView(view, R.id.iv_push_task, "field 'mIvPushTask'", ImageView.class);
    viewPushTask = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvPushTask = Utils.findRequiredViewAsType(source, R.id.rv_push_task, "field 'mRvPushTask'", RecyclerView.class);
    // No field is assigned for this view, which is why the description names only the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyTaskActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlRefresh = null;
    target.mIvPushTask = null;
    target.mRvPushTask = null;

    viewPushTask.setOnClickListener(null);
    viewPushTask = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
