/*
 * Wires CreateClubStepOneActivity to its layout. The constructor fills the activity's view fields
 * from the source view by id and routes clicks on the back, head, address and confirm views to the
 * activity's onClick, which switches on the view id. Each listener is a DebouncingOnClickListener,
 * which drops clicks arriving in quick succession. unbind reverses all of it.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class CreateClubStepOneActivity_ViewBinding implements Unbinder {
  private CreateClubStepOneActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewBack;

  private View viewHead;

  private View viewAddress;

  private View viewSure;

  public CreateClubStepOneActivity_ViewBinding(final CreateClubStepOneActivity target, View source) {
    this.target = target;

    View view;
    target.mEtClubName = Utils.findRequiredViewAsType(source, R.id.et_club_name, "field 'mEtClubName'", EditText.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mRbAuto = Utils.findRequiredViewAsType(source, R.id.rb_auto, "field 'mRbAuto'", RadioButton.class);
    target.mRbApply = Utils.findRequiredViewAsType(source, R.id.rb_apply, "field 'mRbApply'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One onClick handles all four views; the view passed in carries the id it switches on.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_head, "method 'onClick'");
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "method 'onClick'");
    viewAddress = view;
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
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateClubStepOneActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the binding no longer holds the activity.
    this.target = null;

    target.mEtClubName = null;
    target.mTvAddress = null;
    target.mIvHead = null;
    target.mRbAuto = null;
    target.mRbApply = null;

    // Listeners are removed so the views stop referencing the activity through the anonymous
    // classes.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
