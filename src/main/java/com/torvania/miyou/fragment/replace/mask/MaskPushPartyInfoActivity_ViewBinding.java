/*
 * Binds MaskPushPartyInfoActivity's title and editor fields by id, and forwards clicks on iv_back
 * and tv_save through debouncing listeners to its onClick. Both click views are kept so unbind can
 * remove their listeners before nulling them. unbind clears the target reference first, so a
 * repeat call throws.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class MaskPushPartyInfoActivity_ViewBinding implements Unbinder {
  private MaskPushPartyInfoActivity target;

  private View viewBack;

  private View viewSave;

  public MaskPushPartyInfoActivity_ViewBinding(final MaskPushPartyInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtDes = Utils.findRequiredViewAsType(source, R.id.et_des, "field 'mEtDes'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaskPushPartyInfoActivity target = this.target;
    // Guards against a double unbind, because the first call has already nulled target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvTitle = null;
    target.mEtDes = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
