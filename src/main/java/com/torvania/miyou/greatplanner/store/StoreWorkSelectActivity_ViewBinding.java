/*
 * Connects StoreWorkSelectActivity to its layout. It stores the grid in mContentRv and routes back
 * and save clicks to onClick through debouncing listeners. It keeps both clicked views so that
 * unbind can detach them. unbind clears the target first and throws if it is called again.
 */
package com.torvania.miyou.greatplanner.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class StoreWorkSelectActivity_ViewBinding implements Unbinder {
  private StoreWorkSelectActivity target;

  private View backView;

  private View saveView;

  public StoreWorkSelectActivity_ViewBinding(final StoreWorkSelectActivity target, View source) {
    this.target = target;

    View view;
    // Assigned straight into the activity's field, so mContentRv must stay non-private for this
    // class to set it.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.rv_work_select_content, "field 'mContentRv'", RecyclerView.class);
    // findRequiredView throws when the id is missing, so the layout must contain both iv_back and
    // tv_work_select_save.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_select_save, "method 'onClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
  }

  @Override
  public void unbind() {
    StoreWorkSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views means a repeated unbind fails at the check above instead of
    // detaching listeners twice.
    this.target = null;

    target.mContentRv = null;

    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
