/*
 * Binds GroupHotActivity to its layout in the ButterKnife style. The constructor looks up the tab
 * strip and ViewPager2 by id and assigns them to the activity fields. It also gives the back and
 * create views debounced click listeners that call onClick and onCreateClick. unbind reverses all
 * of this once.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout2;

public class GroupHotActivity_ViewBinding implements Unbinder {
  private GroupHotActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View backView;

  private View createButtonView;

  public GroupHotActivity_ViewBinding(final GroupHotActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error thrown if the view is missing or of another
    // type.
    target.mTab2 = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'mTab2'", TabPagerLayout2.class);
    target.mVp2 = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mVp2'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    // The debouncing listener filters rapid repeat clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'onCreateClick'");
    createButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupHotActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clears target first so the state check above catches any later call.
    this.target = null;

    target.mTab2 = null;
    target.mVp2 = null;

    backView.setOnClickListener(null);
    backView = null;
    createButtonView.setOnClickListener(null);
    createButtonView = null;
  }
}
