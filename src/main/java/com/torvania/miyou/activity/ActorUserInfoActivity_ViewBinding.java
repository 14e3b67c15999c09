/*
 * Fills ActorUserInfoActivity's progress bar and error button fields and sends taps on the back
 * view to target.onClick(). unbind reverses all three. backView is held by this binding so unbind
 * can detach its listener.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ActorUserInfoActivity_ViewBinding implements Unbinder {
  private ActorUserInfoActivity target;

  private View backView;

  public ActorUserInfoActivity_ViewBinding(final ActorUserInfoActivity target, View source) {
    this.target = target;

    target.loadPb = Utils.findRequiredViewAsType(source, R.id.load_pb, "field 'loadPb'", ProgressBar.class);
    target.errorBtn = Utils.findRequiredView(source, R.id.error_btn, "field 'errorBtn'");
    backView = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    // A debouncing listener drops rapid repeat taps, so a quick double tap calls onClick once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ActorUserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadPb = null;
    target.errorBtn = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable.
    backView.setOnClickListener(null);
    backView = null;
  }
}
