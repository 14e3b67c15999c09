/*
 * Fills the five views StoreRelevantActivity uses: the list, its refresh layout, and the
 * empty-state layout with its image and text. Each is looked up in source and must exist with the
 * right type. No click handling is bound, and unbind clears the same five fields once and throws
 * if called again.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StoreRelevantActivity_ViewBinding implements Unbinder {
  private StoreRelevantActivity target;

  public StoreRelevantActivity_ViewBinding(StoreRelevantActivity target, View source) {
    this.target = target;

    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.rv_relevant, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredView(source, R.id.include_empty, "field 'mEmptyLayout'");
    target.mIvEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'mIvEmpty'", ImageView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreRelevantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first marks the binding as cleared for any later call.
    this.target = null;

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mEmptyLayout = null;
    target.mIvEmpty = null;
    target.mTvEmpty = null;
  }
}
