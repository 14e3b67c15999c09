/*
 * Binds three views of the activity's layout to its shared onClick handler, and stores one of them
 * in an ImageView field, then undoes that wiring in unbind. The constructor finds each required
 * view under source, sets a debouncing listener that forwards the click to target.onClick, and
 * keeps the view for unbind. Calling unbind a second time throws.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ApplyVerifyHandActivity_ViewBinding implements Unbinder {
  private ApplyVerifyHandActivity target;

  private View viewClickShootIv;

  private View viewSubmitNowTv;

  private View viewAgreeTv;

  public ApplyVerifyHandActivity_ViewBinding(final ApplyVerifyHandActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not found under source, and the description string is
    // what that error message shows.
    view = Utils.findRequiredView(source, R.id.click_shoot_iv, "field 'mClickShootIv' and method 'onClick'");
    target.mClickShootIv = Utils.castView(view, R.id.click_shoot_iv, "field 'mClickShootIv'", ImageView.class);
    viewClickShootIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_now_tv, "method 'onClick'");
    viewSubmitNowTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree_tv, "method 'onClick'");
    viewAgreeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyVerifyHandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields is what makes a repeated unbind hit the check above.
    this.target = null;

    target.mClickShootIv = null;

    // Removing each listener drops the anonymous listener, which refers to target, from the view.
    viewClickShootIv.setOnClickListener(null);
    viewClickShootIv = null;
    viewSubmitNowTv.setOnClickListener(null);
    viewSubmitNowTv = null;
    viewAgreeTv.setOnClickListener(null);
    viewAgreeTv = null;
  }
}
