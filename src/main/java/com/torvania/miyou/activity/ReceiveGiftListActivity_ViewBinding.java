/*
 * Looks up the list's RecyclerView and the SmartRefreshLayout around it by id into the activity's
 * fields, and clears both on unbind; no click listeners are attached.
 */
package com.torvania.miyou.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReceiveGiftListActivity_ViewBinding implements Unbinder {
  private ReceiveGiftListActivity target;

  public ReceiveGiftListActivity_ViewBinding(ReceiveGiftListActivity target, View source) {
    this.target = target;

    // Construction throws if either id is missing or is not of the expected type.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ReceiveGiftListActivity target = this.target;
    // Unbinding twice throws here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentRv = null;
    target.mRefreshLayout = null;
  }
}
