/*
 * Binds OpinionActivity: it fills the evidence container and the two text-input fields, and sends
 * clicks on the back, upload and submit views to one onClick method through debouncing listeners.
 * unbind reverses both steps by nulling the activity fields and removing each listener. Because
 * the activity fields are only set here, they stay null until this constructor has run.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class OpinionActivity_ViewBinding implements Unbinder {
  private OpinionActivity target;

  private View backView;

  private View uploadView;

  private View submitView;

  public OpinionActivity_ViewBinding(final OpinionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the id and casts the view to the given class, and it throws
    // if the view is missing or of the wrong type.
    target.mEvidenceLl = Utils.findRequiredViewAsType(source, R.id.evidence_ll, "field 'mEvidenceLl'", LinearLayout.class);
    target.mMobileEt = Utils.findRequiredViewAsType(source, R.id.mobile_et, "field 'mMobileEt'", EditText.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
    // The three clickable views all call the same onClick, so the activity must tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_iv, "method 'onClick'");
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is cleared first, and the activity's fields still
    // have to be nulled through it.
    OpinionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.mEvidenceLl = null;
    target.mMobileEt = null;
    target.mInputEt = null;

    // Each listener is removed before its reference is dropped, so a later click cannot reach the
    // unbound activity.
    backView.setOnClickListener(null);
    backView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
