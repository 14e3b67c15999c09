/*
 * Binds ChooseGenderActivity's two gender images and sends clicks from them and from btn_sure to
 * its onClick through debounced listeners. unbind reverses this once: it nulls the image fields
 * and removes all three listeners, and calling it again throws.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ChooseGenderActivity_ViewBinding implements Unbinder {
  private ChooseGenderActivity target;

  private View viewGirlIv;

  private View viewBoyIv;

  private View viewBtnSure;

  public ChooseGenderActivity_ViewBinding(final ChooseGenderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.girl_iv, "field 'mGirlIv' and method 'onClick'");
    target.mGirlIv = Utils.castView(view, R.id.girl_iv, "field 'mGirlIv'", ImageView.class);
    viewGirlIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.boy_iv, "field 'mBoyIv' and method 'onClick'");
    target.mBoyIv = Utils.castView(view, R.id.boy_iv, "field 'mBoyIv'", ImageView.class);
    viewBoyIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // btn_sure has no field on the activity, so it only gets a click listener, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseGenderActivity target = this.target;
    // target is nulled before the fields are cleared, so any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGirlIv = null;
    target.mBoyIv = null;

    viewGirlIv.setOnClickListener(null);
    viewGirlIv = null;
    viewBoyIv.setOnClickListener(null);
    viewBoyIv = null;
    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
