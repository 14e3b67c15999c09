/*
 * Connects ClubMemberAddActivity to its layout. The constructor looks up the pager, the tab layout
 * and the submit view, and stores them in the activity's fields. It also routes clicks on submit,
 * back and search to the activity's single onClick. unbind reverses all of this by clearing the
 * fields and detaching the listeners, and it may be called only once.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class ClubMemberAddActivity_ViewBinding implements Unbinder {
  private ClubMemberAddActivity target;

  /**
   * These views are kept here so that unbind can detach their listeners. The activity's mTvDo
   * field is nulled separately from viewTvDo.
   */
  private View viewTvDo;

  private View viewIvBack;

  private View viewFlSearch;

  public ClubMemberAddActivity_ViewBinding(final ClubMemberAddActivity target, View source) {
    this.target = target;

    View view;
    // The lookups are required: a missing id or a view of the wrong type throws here, rather than
    // leaving a null field in the activity.
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.tabpager, "field 'tabPagerLayout'", TabPagerLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_do, "field 'mTvDo' and method 'onClick'");
    target.mTvDo = Utils.castView(view, R.id.tv_do, "field 'mTvDo'", TextView.class);
    viewTvDo = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'onClick'");
    viewFlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClubMemberAddActivity target = this.target;
    // Clearing target first makes a second unbind fail at once with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentVp = null;
    target.tabPagerLayout = null;
    target.mTvDo = null;

    viewTvDo.setOnClickListener(null);
    viewTvDo = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlSearch.setOnClickListener(null);
    viewFlSearch = null;
  }
}
