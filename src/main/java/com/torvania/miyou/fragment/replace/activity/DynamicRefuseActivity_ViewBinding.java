/*
 * Connects DynamicRefuseActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's fields. It also attaches debouncing click listeners that call the
 * activity's onClick. unbind later clears those fields and listeners.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class DynamicRefuseActivity_ViewBinding implements Unbinder {
  private DynamicRefuseActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these views.
   */
  private View sureView;
  private View backView;

  public DynamicRefuseActivity_ViewBinding(DynamicRefuseActivity target, View view) {
    this.target = target;

    // findRequiredView fails with the quoted description if the layout has no tv_sure, so a
    // renamed id shows up at bind time.
    View sure = Utils.findRequiredView(view, R.id.tv_sure, "field 'mTvSure' and method 'onClick'");
    target.mTvSure = Utils.castView(sure, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    sureView = sure;
    sure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);

      }
    });
    target.mContentVp = Utils.findRequiredViewAsType(view, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    target.tabPagerLayout = Utils.findRequiredViewAsType(view, R.id.category_rg, "field 'tabPagerLayout'", TabPagerLayout.class);

    // The back arrow gets no field; it only feeds onClick, where it falls to the default branch
    // and finishes the activity.
    View back = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
    backView = back;
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);

      }
    });

  }

  @Override
  public void unbind() {
    DynamicRefuseActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvSure = null;
    target.mContentVp = null;
    target.tabPagerLayout = null;


    sureView .setOnClickListener(null);
    sureView  = null;
    backView.setOnClickListener(null);
    backView= null;

  }
}
