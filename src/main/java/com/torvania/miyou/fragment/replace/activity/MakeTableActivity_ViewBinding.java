/*
 * Binds MakeTableActivity's pager, tab strip and push button from the inflated layout, and sends
 * clicks on the push button and the back icon to the activity's onClick. unbind undoes this
 * exactly once, nulling the three fields and removing both listeners.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class MakeTableActivity_ViewBinding implements Unbinder {
  private MakeTableActivity target;

  private View btnPushPartyView;

  private View ivBackView;

  public MakeTableActivity_ViewBinding(final MakeTableActivity target, View source) {
    this.target = target;

    View view;
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.content_vp, "field 'mContentVp'", ViewPager.class);
    // The tab strip field is read from the category_rg id and must be a TabPagerLayout, or the
    // lookup throws.
    target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.category_rg, "field 'tabPagerLayout'", TabPagerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_push_party, "field 'mBtnPushParty' and method 'onClick'");
    target.mBtnPushParty = Utils.castView(view, R.id.btn_push_party, "field 'mBtnPushParty'", Button.class);
    btnPushPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back icon has no field; its View is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MakeTableActivity target = this.target;
    // Throws on a second call, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentVp = null;
    target.tabPagerLayout = null;
    target.mBtnPushParty = null;

    btnPushPartyView.setOnClickListener(null);
    btnPushPartyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
