/*
 * Connects GreatPlannerActivity to its layout. The constructor fills the activity's pager and tab
 * fields from Utils.findRequiredViewAsType calls keyed by view id, and routes clicks on iv_back to onClick. It keeps that
 * view so unbind can detach the listener.
 */
package com.torvania.miyou.greatplanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class GreatPlannerActivity_ViewBinding implements Unbinder {
  private GreatPlannerActivity target;

  private View backView;

  public GreatPlannerActivity_ViewBinding(final GreatPlannerActivity target, View source) {
    this.target = target;

    View view;
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'tabPagerLayout'", TabPagerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GreatPlannerActivity target = this.target;
    // A second unbind throws, because the first call nulls target before clearing any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentVp = null;
    target.tabPagerLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
