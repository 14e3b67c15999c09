package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.flyco.tablayout.SlidingTabLayout;

public class WelfareCardToreceiveActivity_ViewBinding implements Unbinder {
  private WelfareCardToreceiveActivity target;

  private View viewIvBack;

  private View viewIvAddwelfarecard;

  public WelfareCardToreceiveActivity_ViewBinding(final WelfareCardToreceiveActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClickView'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tbWelfarecard = Utils.findRequiredViewAsType(source, R.id.tb_welfarecard, "field 'tbWelfarecard'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_addwelfarecard, "method 'onClickView'");
    viewIvAddwelfarecard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  public void unbind() {
    WelfareCardToreceiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tbWelfarecard = null;
    target.viewPager = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvAddwelfarecard.setOnClickListener(null);
    viewIvAddwelfarecard = null;
  }
}
