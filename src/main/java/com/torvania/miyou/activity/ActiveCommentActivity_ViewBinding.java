/*
 * Binds an ActiveCommentActivity to its layout by looking up a list, its refresh container and a
 * count label, each required by id and type. No listeners are attached, so unbind only clears
 * those three fields and throws if called a second time.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActiveCommentActivity_ViewBinding implements Unbinder {
  private ActiveCommentActivity target;

  public ActiveCommentActivity_ViewBinding(ActiveCommentActivity target, View source) {
    this.target = target;

    // A missing id or mismatched view type throws here, and the message names the field.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActiveCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mNumberTv = null;
  }
}
