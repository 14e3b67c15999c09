/*
 * Binds CodeScanActivity's back button to its ivBack field and sends clicks to target.onClick
 * through a debouncing listener. unbind clears the field and the listener, so the view no longer
 * holds the activity. It can run only once; a second call throws IllegalStateException.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class CodeScanActivity_ViewBinding implements Unbinder {
  private CodeScanActivity target;

  private View ivBackView;

  public CodeScanActivity_ViewBinding(final CodeScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CodeScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
