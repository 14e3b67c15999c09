/*
 * Sends clicks on the back, done and check-detail views of OrderApplyRefundResultsActivity to its
 * onClickView through debouncing listeners. It holds each view until unbind removes the listeners
 * and clears the references. The constructor throws if any of the three ids is missing from the
 * source layout.
 */
package com.torvania.miyou.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class OrderApplyRefundResultsActivity_ViewBinding implements Unbinder {
  private OrderApplyRefundResultsActivity target;

  private View backView;

  private View doneView;

  private View checkDetailView;

  public OrderApplyRefundResultsActivity_ViewBinding(final OrderApplyRefundResultsActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only labels the error that findRequiredView throws when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every bound view calls the same onClickView, which chooses what to do from the clicked
        // view's id.
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refundersults_done, "method 'onClickView'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_detail, "method 'onClickView'");
    checkDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners keeps a click after unbinding from reaching the released activity.
    backView.setOnClickListener(null);
    backView = null;
    doneView.setOnClickListener(null);
    doneView = null;
    checkDetailView.setOnClickListener(null);
    checkDetailView = null;
  }
}
