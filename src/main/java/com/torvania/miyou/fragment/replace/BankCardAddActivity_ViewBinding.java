/*
 * Binds BankCardAddActivity's three inputs, the count label and the bank list to their fields.
 * Clicks on iv_back and btn_submit both go to the same onClick(View) through debouncing listeners,
 * which pass the clicked view so onClick can tell the two apart by id. unbind nulls every field,
 * detaches both listeners, and throws IllegalStateException if called twice.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class BankCardAddActivity_ViewBinding implements Unbinder {
  private BankCardAddActivity target;

  /**
   * Each clickable view is kept so that unbind can remove its listener.
   */
  private View backView;

  private View submitView;

  public BankCardAddActivity_ViewBinding(final BankCardAddActivity target, View source) {
    this.target = target;

    View view;
    target.mEtUser = Utils.findRequiredViewAsType(source, R.id.et_bank_card_user, "field 'mEtUser'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_bank_card_code, "field 'mEtCode'", EditText.class);
    target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_open_bank_address, "field 'mEtAddress'", EditText.class);
    target.mTvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'mTvBankNum'", TextView.class);
    target.mRvBank = Utils.findRequiredViewAsType(source, R.id.rv_bank_card, "field 'mRvBank'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onClick checks its id to choose between closing and submitting.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BankCardAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtUser = null;
    target.mEtCode = null;
    target.mEtAddress = null;
    target.mTvBankNum = null;
    target.mRvBank = null;

    backView.setOnClickListener(null);
    backView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
