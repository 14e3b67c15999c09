/*
 * Wires a VipFragment to its layout. The constructor looks up each required view in the source
 * view by id, casts it to the field's type and stores it on the fragment, and it fails if a view
 * is missing or has the wrong type. Clicks on the vip_pay view pass through a debouncing listener
 * to the fragment's onClick. unbind reverses this by nulling every bound field and removing that
 * listener; it can succeed only once, because it clears target and throws when target is already
 * null.
 */
package com.torvania.miyou.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  /**
   * Held so unbind can detach the click listener that was set on this view.
   */
  private View vipPayView;

  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    target.vipTv = Utils.findRequiredViewAsType(source, R.id.vip_tv, "field 'vipTv'", TextView.class);
    target.vipBtn = Utils.findRequiredViewAsType(source, R.id.vip_btn, "field 'vipBtn'", TextView.class);
    target.rightsInterestsRv = Utils.findRequiredViewAsType(source, R.id.rights_interests_rv, "field 'rightsInterestsRv'", RecyclerView.class);
    target.packageRv = Utils.findRequiredViewAsType(source, R.id.package_rv, "field 'packageRv'", RecyclerView.class);
    // Looked up untyped first so that the same view serves both the vipPay field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.vip_pay, "field 'vipPay' and method 'onClick'");
    target.vipPay = Utils.castView(view, R.id.vip_pay, "field 'vipPay'", TextView.class);
    vipPayView = view;
    vipPayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rightsInterestsIv = Utils.findRequiredViewAsType(source, R.id.rights_interests_iv, "field 'rightsInterestsIv'", ImageView.class);
    target.openIv = Utils.findRequiredViewAsType(source, R.id.open_iv, "field 'openIv'", ImageView.class);
    target.bgView = Utils.findRequiredView(source, R.id.bg_ll, "field 'bgView'");
  }

  @Override
  public void unbind() {
    VipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipTv = null;
    target.vipBtn = null;
    target.rightsInterestsRv = null;
    target.packageRv = null;
    target.vipPay = null;
    target.rightsInterestsIv = null;
    target.openIv = null;
    target.bgView = null;

    vipPayView.setOnClickListener(null);
    vipPayView = null;
  }
}
