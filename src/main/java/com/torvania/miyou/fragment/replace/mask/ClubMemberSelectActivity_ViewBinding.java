/*
 * Binds the activity's views with ButterKnife. It finds the title, action button and member list
 * views in the inflated layout, assigns them to the activity's fields, and sends clicks on the
 * back, search and action views to viewClick through debouncing listeners. unbind can run only
 * once; it clears those fields and listeners so the views no longer call into the activity.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ClubMemberSelectActivity_ViewBinding implements Unbinder {
  private ClubMemberSelectActivity target;

  private View viewIvBack;

  private View viewTvDo;

  private View viewFlSearch;

  /**
   * Utils.findRequired* throws if a view id is missing or has the wrong type, naming the field or
   * method in the message.
   */
  public ClubMemberSelectActivity_ViewBinding(final ClubMemberSelectActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // tv_do is both a field and a click target, so it is found once, cast for the field, and kept
    // in viewTvDo for unbind.
    view = Utils.findRequiredView(source, R.id.tv_do, "field 'mTvDo' and method 'viewClick'");
    target.mTvDo = Utils.castView(view, R.id.tv_do, "field 'mTvDo'", TextView.class);
    viewTvDo = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a fast double tap on the action button runs viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    target.mRvMember = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'mRvMember'", RecyclerView.class);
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

  /**
   * A second call throws IllegalStateException because target is already null after the first.
   */
  @Override
  public void unbind() {
    ClubMemberSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDo = null;
    target.mRvMember = null;

    viewTvDo.setOnClickListener(null);
    viewTvDo = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFlSearch.setOnClickListener(null);
    viewFlSearch = null;
  }
}
