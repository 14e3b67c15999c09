/*
 * Binds CreateClubStepTwoActivity: mEtClubDes is filled from the source view by id, and back and
 * confirm clicks go through DebouncingOnClickListener to the activity's onClick. unbind clears the
 * field, both listeners and the activity reference, and throws if called again.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class CreateClubStepTwoActivity_ViewBinding implements Unbinder {
  private CreateClubStepTwoActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View viewBack;

  private View viewSure;

  public CreateClubStepTwoActivity_ViewBinding(final CreateClubStepTwoActivity target, View source) {
    this.target = target;

    View view;
    target.mEtClubDes = Utils.findRequiredViewAsType(source, R.id.et_club_describe, "field 'mEtClubDes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Confirm and back share onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateClubStepTwoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtClubDes = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
