/*
 * Wires NewMaskWorldListActivity's views to its fields and detaches them again. The constructor
 * looks up each required view by id in source, casts it to the field's type and, for the back
 * image, forwards debounced clicks to target.onClick. If a view is missing, the lookup fails with
 * the given description. unbind must run once afterwards and clears every field and the listener.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NewMaskWorldListActivity_ViewBinding implements Unbinder {
  private NewMaskWorldListActivity target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  private View ivBackView;

  public NewMaskWorldListActivity_ViewBinding(final NewMaskWorldListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tbMask = Utils.findRequiredViewAsType(source, R.id.tb_mask, "field 'tbMask'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.lyMaskbg = Utils.findRequiredViewAsType(source, R.id.ly_maskbg, "field 'lyMaskbg'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewMaskWorldListActivity target = this.target;
    // A second unbind finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tbMask = null;
    target.viewPager = null;
    target.lyMaskbg = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
