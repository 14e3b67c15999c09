/*
 * Binds MyOrderListActivity's tab layout and pager from the source view by id, and sends clicks on
 * iv_back to onClickView. The back view is kept in viewBack so unbind can detach its listener.
 * unbind may run only once and throws IllegalStateException on a second call.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class MyOrderListActivity_ViewBinding implements Unbinder {
  private MyOrderListActivity target;

  private View viewBack;

  public MyOrderListActivity_ViewBinding(final MyOrderListActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'mTabLayout'", TabPagerLayout.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mVpContent'", ViewPager.class);
    // iv_back is only a click target; no activity field holds it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickView(view);
      }
    });
  }

  @Override
  public void unbind() {
    MyOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mVpContent = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
