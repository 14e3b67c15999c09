/*
 * Binds ChoosePartynumActivity's back button, list and search field, and attaches a debounced
 * click listener only to the back button. unbind may run only once: it nulls the three fields and
 * removes that listener.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ChoosePartynumActivity_ViewBinding implements Unbinder {
  private ChoosePartynumActivity target;

  private View viewIvBack;

  public ChoosePartynumActivity_ViewBinding(final ChoosePartynumActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rvNum and etSearchnum are looked up but get no listener, so unbind only has to clear their
    // fields.
    target.rvNum = Utils.findRequiredViewAsType(source, R.id.rv_num, "field 'rvNum'", RecyclerView.class);
    target.etSearchnum = Utils.findRequiredViewAsType(source, R.id.et_searchnum, "field 'etSearchnum'", EditText.class);
  }

  @Override
  public void unbind() {
    ChoosePartynumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rvNum = null;
    target.etSearchnum = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
