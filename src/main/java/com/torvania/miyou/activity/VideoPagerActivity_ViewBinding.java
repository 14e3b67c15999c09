/*
 * Wires VideoPagerActivity to its layout: the constructor finds the RecyclerView and
 * SmartRefreshLayout by id and stores them in the activity's fields, and routes clicks on the back
 * icon to the activity's onClick. unbind later clears those fields and the listener. The activity
 * can use rv or refreshLayout only after the constructor runs.
 */
package com.torvania.miyou.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoPagerActivity_ViewBinding implements Unbinder {
  private VideoPagerActivity target;

  private View backView;

  public VideoPagerActivity_ViewBinding(final VideoPagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source; the string only labels that
    // error.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoPagerActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
