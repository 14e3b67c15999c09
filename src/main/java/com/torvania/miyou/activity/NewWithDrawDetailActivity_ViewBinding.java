/*
 * Connects the back and date views of NewWithDrawDetailActivity to its onClick through debouncing
 * click listeners. It keeps both views so that unbind can remove their listeners and drop the
 * references.
 */
package com.torvania.miyou.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class NewWithDrawDetailActivity_ViewBinding implements Unbinder {
  private NewWithDrawDetailActivity target;

  private View backView;

  private View clubDateView;

  public NewWithDrawDetailActivity_ViewBinding(final NewWithDrawDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source, and the description string
    // names the binding in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clubdate, "method 'onClick'");
    clubDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    clubDateView.setOnClickListener(null);
    clubDateView = null;
  }
}
