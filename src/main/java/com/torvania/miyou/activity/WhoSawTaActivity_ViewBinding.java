/*
 * Finds three views by id in a source view and stores them in fields of a WhoSawTaActivity; unbind
 * later sets those fields back to null.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WhoSawTaActivity_ViewBinding implements Unbinder {
  private WhoSawTaActivity target;

  public WhoSawTaActivity_ViewBinding(WhoSawTaActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the source view or the view
    // is not of the requested type.
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty_tv, "field 'emptyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    WhoSawTaActivity target = this.target;
    // The first unbind call nulls the target, so any later call lands here and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.emptyTv = null;
  }
}
