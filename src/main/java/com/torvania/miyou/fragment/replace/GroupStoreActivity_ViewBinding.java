/*
 * Connects GroupStoreActivity's views and back button. The constructor finds srl_view and
 * rv_group_store, throwing if either is missing, and gives iv_back a debouncing click listener
 * that calls onclick. unbind nulls both fields and removes that listener, and it throws
 * IllegalStateException if called a second time.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupStoreActivity_ViewBinding implements Unbinder {
  private GroupStoreActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the back view.
   */
  private View backView;

  public GroupStoreActivity_ViewBinding(final GroupStoreActivity target, View source) {
    this.target = target;

    View view;
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    target.mRvGroup = Utils.findRequiredViewAsType(source, R.id.rv_group_store, "field 'mRvGroup'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlView = null;
    target.mRvGroup = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
