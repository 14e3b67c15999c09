/*
 * Binds CommentAitActivity's annotated view fields from the given root view and routes clicks on
 * the title bar and back button to onClickView; unbind later clears those fields and listeners.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentAitActivity_ViewBinding implements Unbinder {
  private CommentAitActivity target;

  private View viewBack;

  private View viewTop;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type; the string
   * argument names the field or method in that error.
   */
  public CommentAitActivity_ViewBinding(final CommentAitActivity target, View source) {
    this.target = target;

    View view;
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.rv_comment_ait, "field 'mContentRv'", RecyclerView.class);
    // The title bar is both a bound field and a click source, so the raw view is kept in viewTop
    // for unbind.
    view = Utils.findRequiredView(source, R.id.rl_top, "field 'mRlTitle' and method 'onClickView'");
    target.mRlTitle = Utils.castView(view, R.id.rl_top, "field 'mRlTitle'", RelativeLayout.class);
    viewTop = view;
    // The debouncing listener ignores a click that arrives right after another, so quick double
    // taps call onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvTitleIndicate = Utils.findRequiredViewAsType(source, R.id.iv_title_indicate, "field 'mIvTitleIndicate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CommentAitActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mContentRv = null;
    target.mRlTitle = null;
    target.mTvTitle = null;
    target.mIvTitleIndicate = null;

    // Clearing the listeners stops the views from keeping a reference to the activity through
    // these anonymous classes.
    viewTop.setOnClickListener(null);
    viewTop = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
