/*
 * Finds the required iv_back view, stores it in mIvback as an ImageView and forwards its debounced
 * clicks to onClickView. The same view is kept in viewBack, so unbind can detach the listener
 * after clearing the field; a second unbind throws.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class StorecollectionActivity_ViewBinding implements Unbinder {
  private StorecollectionActivity target;

  private View viewBack;

  public StorecollectionActivity_ViewBinding(StorecollectionActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvback' and method 'onClickView'");
    target.mIvback = Utils.castView(view, R.id.iv_back, "field 'mIvback'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StorecollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvback = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
