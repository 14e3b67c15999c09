/*
 * Connects BarClubActivity's two annotated fields to views in the given root, and routes clicks
 * from three views to its single onClick handler. Each view is looked up with a required-view call
 * that throws if the id is absent or has the wrong type. The views that get listeners are kept in
 * private fields so unbind can detach their listeners. unbind then clears the activity's fields
 * and cannot be called twice.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class BarClubActivity_ViewBinding implements Unbinder {
  private BarClubActivity target;

  private View viewCheckMore;

  private View viewBack;

  private View viewJoin;

  public BarClubActivity_ViewBinding(final BarClubActivity target, View source) {
    this.target = target;

    View view;
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    // tv_check_more gets both a field and a click listener. tv_back and tv_join below get only
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_check_more, "field 'mTvCheckMore' and method 'onClick'");
    target.mTvCheckMore = Utils.castView(view, R.id.tv_check_more, "field 'mTvCheckMore'", TextView.class);
    viewCheckMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_join clicks are forwarded to onClick like the others, and that handler's switch decides
    // whether anything happens.
    view = Utils.findRequiredView(source, R.id.tv_join, "method 'onClick'");
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    BarClubActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear fields on an activity that was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mTvCheckMore = null;

    // Each listener is removed before its reference is dropped, so the views stop calling into the
    // released activity.
    viewCheckMore.setOnClickListener(null);
    viewCheckMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
  }
}
