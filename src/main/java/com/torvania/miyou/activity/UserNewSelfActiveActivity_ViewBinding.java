/*
 * Butter Knife binding for UserNewSelfActiveActivity. The constructor looks up the list, refresh
 * layout, back and add buttons in source and writes them into target's fields. Clicks on both
 * buttons go to target.onClick through debouncing listeners. The two clicked views are kept so
 * unbind can detach their listeners. unbind clears every field and listener and may run only once:
 * a second call throws IllegalStateException.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UserNewSelfActiveActivity_ViewBinding implements Unbinder {
  private UserNewSelfActiveActivity target;

  private View ivBackView;

  private View ivAddDynamicView;

  public UserNewSelfActiveActivity_ViewBinding(final UserNewSelfActiveActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws if the id is missing from source, so a layout without any of
    // these views fails at bind time rather than later with a null field.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_dynamic, "field 'ivAddDynamic' and method 'onClick'");
    target.ivAddDynamic = Utils.castView(view, R.id.iv_add_dynamic, "field 'ivAddDynamic'", ImageView.class);
    ivAddDynamicView = view;
    // DebouncingOnClickListener drops rapid repeat taps; both buttons share target.onClick, which
    // receives the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    UserNewSelfActiveActivity target = this.target;
    // target doubles as the bound flag: it is nulled here, so a repeat unbind is caught by this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRv = null;
    target.ivAddDynamic = null;
    target.ivBack = null;
    target.refreshLayout = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivAddDynamicView.setOnClickListener(null);
    ivAddDynamicView = null;
  }
}
