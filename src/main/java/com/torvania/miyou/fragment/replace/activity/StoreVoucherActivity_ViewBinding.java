/*
 * Binds StoreVoucherActivity's refresh layout and voucher list to its fields and routes debounced
 * clicks on iv_back to onClickView. The back view is kept only in viewBack, so unbind can remove
 * its listener. unbind also clears both fields and refuses to run twice.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreVoucherActivity_ViewBinding implements Unbinder {
  private StoreVoucherActivity target;

  private View viewBack;

  public StoreVoucherActivity_ViewBinding(StoreVoucherActivity target, View source) {
    this.target = target;

    View view;
    target.mSrlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mSrlView'", SmartRefreshLayout.class);
    target.mRvVoucher = Utils.findRequiredViewAsType(source, R.id.rv_voucher, "field 'mRvVoucher'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    viewBack = view;
    // Debounced, so a second tap in quick succession is dropped before it reaches onClickView and
    // finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreVoucherActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrlView = null;
    target.mRvVoucher = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
