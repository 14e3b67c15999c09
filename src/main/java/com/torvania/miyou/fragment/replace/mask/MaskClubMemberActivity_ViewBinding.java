/*
 * Connects MaskClubMemberActivity's fields and its click handler to views in the inflated layout,
 * and undoes that link in unbind. The constructor looks up each required view in source and stores
 * it in the target's field. It also sends clicks on iv_more, iv_back and fl_search to
 * target.viewClick through debouncing listeners. Those three views are kept here so unbind can
 * detach their listeners.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class MaskClubMemberActivity_ViewBinding implements Unbinder {
  private MaskClubMemberActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View viewIvMore;

  private View viewIvBack;

  private View viewFlSearch;

  public MaskClubMemberActivity_ViewBinding(final MaskClubMemberActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail when an id is missing or, for typed lookups, has the wrong class, so
    // the layout must contain every id used here.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'viewClick'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    target.mRvMember1 = Utils.findRequiredViewAsType(source, R.id.rv_member1, "field 'mRvMember1'", RecyclerView.class);
    target.mRvMember2 = Utils.findRequiredViewAsType(source, R.id.rv_member2, "field 'mRvMember2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search, "method 'viewClick'");
    viewFlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MaskClubMemberActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mIvMore = null;
    target.mTvMember = null;
    target.mRvMember1 = null;
    target.mRvMember2 = null;

    // Listeners are removed so these views no longer call back into the activity.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlSearch.setOnClickListener(null);
    viewFlSearch = null;
  }
}
