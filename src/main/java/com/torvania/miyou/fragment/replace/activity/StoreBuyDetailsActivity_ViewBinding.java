/*
 * Binds StoreBuyDetailsActivity's tab strip and ViewPager by id and routes clicks on the back and
 * share views to onClickView, which tells them apart by id. The two clickable views are kept so
 * that unbind can detach their listeners, which capture the activity, after it clears the
 * activity's fields.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class StoreBuyDetailsActivity_ViewBinding implements Unbinder {
  private StoreBuyDetailsActivity target;

  private View viewBack;

  private View viewShare;

  public StoreBuyDetailsActivity_ViewBinding(final StoreBuyDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'mTabLayout'", TabPagerLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mVp'", ViewPager.class);
    // The debounced listener ignores a tap that comes too soon after the previous one, so a fast
    // double tap finishes or shares once.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickView'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    StoreBuyDetailsActivity target = this.target;
    // target is already null after the first unbind, so a second call throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTabLayout = null;
    target.mVp = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
