/*
 * Connects MerchantsClubActivity's iv_back view to its onClickView method through a debounced
 * listener, and detaches that listener on unbind, which throws if called a second time. No
 * activity fields are set; the only binding kept is the listener.
 */
package com.torvania.miyou.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class MerchantsClubActivity_ViewBinding implements Unbinder {
  private MerchantsClubActivity target;

  private View viewBack;

  public MerchantsClubActivity_ViewBinding(final MerchantsClubActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MerchantsClubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
