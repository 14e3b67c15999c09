/*
 * Binds BarSearchActivity's views from the inflated layout and routes clicks on search_tv and
 * back_fl to the activity's single onClick, which tells them apart by view id. Both clicked views
 * are kept so unbind can detach their listeners. The constructor fails if a required view is
 * missing or has the wrong type. unbind works once; a second call throws because target has
 * already been cleared.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BarSearchActivity_ViewBinding implements Unbinder {
  private BarSearchActivity target;

  private View viewSearchTv;

  private View viewBackFl;

  public BarSearchActivity_ViewBinding(final BarSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mContentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'mContentRv'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
    // search_tv is both a bound field and a click source, so it is looked up once, cast for
    // mSearchTv and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'mSearchTv' and method 'onClick'");
    target.mSearchTv = Utils.castView(view, R.id.search_tv, "field 'mSearchTv'", TextView.class);
    viewSearchTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    }
);
    view = Utils.findRequiredView(source, R.id.back_fl, "method 'onClick'");
    viewBackFl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    }
);
  }

  @Override
  public void unbind() {
    BarSearchActivity target = this.target;
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first is what makes a repeated unbind hit the IllegalStateException above.
    this.target = null;

    target.mContentRv = null;
    target.mRefreshLayout = null;
    target.mSearchEt = null;
    target.mSearchTv = null;

    // Removing the listeners stops the views from calling back into the released activity.
    viewSearchTv.setOnClickListener(null);
    viewSearchTv = null;
    viewBackFl.setOnClickListener(null);
    viewBackFl = null;
  }
}
