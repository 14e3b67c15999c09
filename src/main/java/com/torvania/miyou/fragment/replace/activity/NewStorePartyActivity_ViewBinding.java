/*
 * Binds the back image of a NewStorePartyActivity to its mIvback field and sends clicks on it to
 * onClickView through a debouncing listener. unbind clears the field and the listener, and a
 * second call throws.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class NewStorePartyActivity_ViewBinding implements Unbinder {
  private NewStorePartyActivity target;

  /**
   * Kept so that unbind can remove the click listener from this same view after the target's field
   * has been cleared.
   */
  private View ivBackView;

  public NewStorePartyActivity_ViewBinding(final NewStorePartyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvback' and method 'onClickView'");
    target.mIvback = Utils.castView(view, R.id.iv_back, "field 'mIvback'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewStorePartyActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvback = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
