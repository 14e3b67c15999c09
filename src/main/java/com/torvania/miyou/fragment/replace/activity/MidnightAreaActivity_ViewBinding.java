/*
 * Binds MidnightAreaActivity's tab strip, pager, living frame, its constraint layout and its close
 * icon from the inflated layout. It also routes clicks on the back and search icons to the
 * activity's onClickView. The layout must contain all seven ids, or a lookup in the constructor
 * throws. unbind then reverses the bindings exactly once.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class MidnightAreaActivity_ViewBinding implements Unbinder {
  private MidnightAreaActivity target;

  /**
   * Both View fields exist only so unbind can remove their listeners; neither icon has an activity
   * field.
   */
  private View ivBackView;

  private View ivSearchView;

  public MidnightAreaActivity_ViewBinding(final MidnightAreaActivity target, View source) {
    this.target = target;

    View view;
    target.categoryRg = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'categoryRg'", TabPagerLayout.class);
    target.contentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'contentVp'", ViewPager.class);
    target.mFlLiving = Utils.findRequiredViewAsType(source, R.id.fl_living, "field 'mFlLiving'", FrameLayout.class);
    target.mClLayout = Utils.findRequiredViewAsType(source, R.id.cl_living_layout, "field 'mClLayout'", ConstraintLayout.class);
    // These three views are bound as fields but get no listener here, and that includes the close
    // icon.
    target.mIvLivingClose = Utils.findRequiredViewAsType(source, R.id.iv_living_close, "field 'mIvLivingClose'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // Search clicks are delivered the same way as back clicks; onClickView decides by id what each
    // one does.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClickView'");
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    MidnightAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call throw at the check above.
    this.target = null;

    target.categoryRg = null;
    target.contentVp = null;
    target.mFlLiving = null;
    target.mClLayout = null;
    target.mIvLivingClose = null;

    // Listeners are removed so the views stop holding the activity through the anonymous classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
  }
}
