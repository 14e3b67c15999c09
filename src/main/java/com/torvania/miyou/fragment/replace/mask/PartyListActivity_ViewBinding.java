/*
 * Connects a PartyListActivity to its layout by assigning the pager, tab layout and publish button
 * fields. Clicks on the publish button and the back icon are routed to the activity's onClick
 * through debouncing listeners. unbind reverses every assignment and listener and may be called
 * only once.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class PartyListActivity_ViewBinding implements Unbinder {
  private PartyListActivity target;

  private View viewPushParty;

  private View viewBack;

  public PartyListActivity_ViewBinding(final PartyListActivity target, View source) {
    this.target = target;

    View view;
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'tabPagerLayout'", TabPagerLayout.class);
    // The publish button is both a bound field and a click target, so it is looked up once, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_push_party, "field 'mBtnPushParty' and method 'onClick'");
    target.mBtnPushParty = Utils.castView(view, R.id.btn_push_party, "field 'mBtnPushParty'", Button.class);
    viewPushParty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PartyListActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentVp = null;
    target.tabPagerLayout = null;
    target.mBtnPushParty = null;

    viewPushParty.setOnClickListener(null);
    viewPushParty = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
