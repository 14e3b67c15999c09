/*
 * Wires an AccountBalanceActivity to its inflated layout. The constructor looks up ten required
 * views by id and stores them in the activity's fields. It then gives the back button and the year
 * selector debounced click listeners, and both forward to the activity's single onClick. unbind
 * reverses all of this and may run only once per binding.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AccountBalanceActivity_ViewBinding implements Unbinder {
  private AccountBalanceActivity target;

  /**
   * Kept only so unbind can detach its listener, since the activity has no field for this view.
   */
  private View ivBackView;

  private View yearView;

  public AccountBalanceActivity_ViewBinding(final AccountBalanceActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.year_tv, "field 'mYearTv'", TextView.class);
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'mMonthTv'", TextView.class);
    target.mLeftNumberTv = Utils.findRequiredViewAsType(source, R.id.left_number_tv, "field 'mLeftNumberTv'", TextView.class);
    target.mIncomeTv = Utils.findRequiredViewAsType(source, R.id.income_tv, "field 'mIncomeTv'", TextView.class);
    target.mOutComeTv = Utils.findRequiredViewAsType(source, R.id.out_come_tv, "field 'mOutComeTv'", TextView.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.include_empty, "field 'mEmptyLayout'");
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
    // Both clickable views call the same onClick, so the activity must tell them apart by the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    // The debouncing listener ignores a click that follows too soon after one already dispatched,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.year_ll, "method 'onClick'");
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AccountBalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released so that a repeated unbind throws instead of running
    // again.
    this.target = null;

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mYearTv = null;
    target.mMonthTv = null;
    target.mLeftNumberTv = null;
    target.mIncomeTv = null;
    target.mOutComeTv = null;
    target.mEmptyLayout = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    yearView.setOnClickListener(null);
    yearView = null;
  }
}
