/*
 * Connects CreateClubStepFourActivity's RecyclerView, label and sure button fields to a view tree
 * and routes clicks on the sure button and the back icon to target.onClick. Views with listeners
 * are kept in fields so unbind can remove those listeners after clearing the activity's fields.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class CreateClubStepFourActivity_ViewBinding implements Unbinder {
  private CreateClubStepFourActivity target;

  private View viewSure;

  private View viewBack;

  public CreateClubStepFourActivity_ViewBinding(final CreateClubStepFourActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'mTvLabel'", TextView.class);
    // The sure button is both a bound field and a click source, so a single view serves both uses
    // and is typed as a TextView afterwards.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    CreateClubStepFourActivity target = this.target;
    // Guards against a second call; target is nulled before the fields are cleared, so any later
    // unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mTvLabel = null;
    target.mBtnSure = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
