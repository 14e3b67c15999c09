/*
 * Connects the views of the ActorEarnDetailActivity layout to that activity's fields when
 * constructed, and sets the fields back to null on unbind. Each field is looked up by id in the
 * source view and cast to the field's type.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActorEarnDetailActivity_ViewBinding implements Unbinder {
  private ActorEarnDetailActivity target;

  public ActorEarnDetailActivity_ViewBinding(ActorEarnDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws at once if the id is absent from source or the view is not of the given
    // class. The quoted string names the field in that error.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
    target.mNickTv = Utils.findRequiredViewAsType(source, R.id.nick_tv, "field 'mNickTv'", TextView.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.total_tv, "field 'mTotalTv'", TextView.class);
    target.mTodayTv = Utils.findRequiredViewAsType(source, R.id.today_tv, "field 'mTodayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActorEarnDetailActivity target = this.target;
    // Setting target to null before the fields are cleared makes a second unbind throw rather than
    // run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mHeadIv = null;
    target.mNickTv = null;
    target.mTotalTv = null;
    target.mTodayTv = null;
  }
}
