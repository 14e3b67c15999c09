/*
 * Finds MaskActivity's back text, screen text, tab layout and pager in the inflated layout and
 * stores them in the activity's fields. No click listeners are set here, because the activity
 * wires the back text itself. unbind nulls the four fields and throws if called twice.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class MaskActivity_ViewBinding implements Unbinder {
  private MaskActivity target;

  public MaskActivity_ViewBinding(MaskActivity target, View source) {
    this.target = target;

    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvScreen = Utils.findRequiredViewAsType(source, R.id.tv_screen, "field 'mTvScreen'", TextView.class);
    // The tab layout field is read from the mask_labels_ll id and must be a TabPagerLayout, or the
    // lookup throws.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mask_labels_ll, "field 'mTabLayout'", TabPagerLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MaskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBack = null;
    target.mTvScreen = null;
    target.mTabLayout = null;
    target.mVp = null;
  }
}
