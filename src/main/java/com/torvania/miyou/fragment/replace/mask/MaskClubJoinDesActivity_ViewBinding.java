/*
 * Connects the join-reason activity to its layout: it sets the reason EditText field and forwards
 * clicks on the back and send views to onClick. unbind() clears the field and both listeners, and
 * may run only once.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class MaskClubJoinDesActivity_ViewBinding implements Unbinder {
  private MaskClubJoinDesActivity target;

  private View viewIvBack;

  private View viewTvSend;

  public MaskClubJoinDesActivity_ViewBinding(final MaskClubJoinDesActivity target, View source) {
    this.target = target;

    View view;
    // et_des must exist and be an EditText, otherwise the constructor throws before the activity
    // can read the reason.
    target.mEtDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'mEtDes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both listeners call the same onClick. That method submits only for tv_send and finishes the
    // screen for the back view.
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaskClubJoinDesActivity target = this.target;
    // A repeated unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtDes = null;

    // Detaching the listeners drops their captured reference to the activity held by these views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
  }
}
