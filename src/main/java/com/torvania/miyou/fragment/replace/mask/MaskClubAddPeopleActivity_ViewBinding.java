/*
 * Fills the activity's pager and tab layout fields from the inflated view and sends clicks on the
 * back and complete views to the activity's single onClick. It keeps both clicked views so unbind
 * can remove their listeners. Binding happens once, in the constructor. unbind undoes it and can
 * run only once.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class MaskClubAddPeopleActivity_ViewBinding implements Unbinder {
  private MaskClubAddPeopleActivity target;

  private View backView;

  private View completeView;

  public MaskClubAddPeopleActivity_ViewBinding(final MaskClubAddPeopleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // so a layout change shows up at once.
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.tab_pager_layout, "field 'tabPagerLayout'", TabPagerLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Kept only so unbind can remove the listener later.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both views call the same target method, so onClick must tell them apart by view id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onClick'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaskClubAddPeopleActivity target = this.target;
    // Because target is set to null right after this check, a second unbind call throws here
    // instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentVp = null;
    target.tabPagerLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
