/*
 * Wires NewPartyListActivity's back and publish images to its fields and sends debounced clicks on
 * either to onClickView, which tells them apart by view id. Views are looked up by id in source
 * and cast to ImageView, failing with the given description if one is missing. unbind reverses
 * this once and clears the fields and listeners.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class NewPartyListActivity_ViewBinding implements Unbinder {
  private NewPartyListActivity target;

  /**
   * Both clicked views are held so unbind can remove their listeners.
   */
  private View mIvbackView;

  private View mIvpushpartyView;

  public NewPartyListActivity_ViewBinding(final NewPartyListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvback' and method 'onClickView'");
    target.mIvback = Utils.castView(view, R.id.iv_back, "field 'mIvback'", ImageView.class);
    mIvbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_push_party, "field 'mIvpushparty' and method 'onClickView'");
    target.mIvpushparty = Utils.castView(view, R.id.iv_push_party, "field 'mIvpushparty'", ImageView.class);
    mIvpushpartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewPartyListActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvback = null;
    target.mIvpushparty = null;

    mIvbackView.setOnClickListener(null);
    mIvbackView = null;
    mIvpushpartyView.setOnClickListener(null);
    mIvpushpartyView = null;
  }
}
