/*
 * Binds the apply button of the introduction screen to the activity's onClick handler through a
 * debouncing click listener. It keeps the view so that unbind can remove the listener again.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.torvania.miyou.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class CPSIntroduceActivity_ViewBinding implements Unbinder {
  private CPSIntroduceActivity target;

  private View applyView;

  public CPSIntroduceActivity_ViewBinding(final CPSIntroduceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.apply_tv, "method 'onClick'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CPSIntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    applyView.setOnClickListener(null);
    applyView = null;
  }
}
