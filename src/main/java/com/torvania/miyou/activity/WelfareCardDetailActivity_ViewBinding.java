package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class WelfareCardDetailActivity_ViewBinding implements Unbinder {
  private WelfareCardDetailActivity target;

  private View viewIvBack;

  private View viewTvCarddetailAddress;

  private View viewTvWelfaredetailReceive;

  private View viewRlCarddetailPhone;

  private View viewTvCarddetailCall;

  public WelfareCardDetailActivity_ViewBinding(final WelfareCardDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvcarddetailpic = Utils.findRequiredViewAsType(source, R.id.iv_carddetail_pic, "field 'mIvcarddetailpic'", ImageView.class);
    target.mTvcarddetailtitle = Utils.findRequiredViewAsType(source, R.id.tv_carddetail_title, "field 'mTvcarddetailtitle'", TextView.class);
    target.mTvcarddetailcontent = Utils.findRequiredViewAsType(source, R.id.tv_carddetail_content, "field 'mTvcarddetailcontent'", TextView.class);
    target.mTvcarddetailprice = Utils.findRequiredViewAsType(source, R.id.tv_carddetail_price, "field 'mTvcarddetailprice'", TextView.class);
    target.mTvcarddetailnum = Utils.findRequiredViewAsType(source, R.id.tv_carddetail_num, "field 'mTvcarddetailnum'", TextView.class);
    target.mTvcarddetaildate = Utils.findRequiredViewAsType(source, R.id.tv_carddetail_date, "field 'mTvcarddetaildate'", TextView.class);
    target.mTvcarddetailphone = Utils.findRequiredViewAsType(source, R.id.tv_carddetail_phone, "field 'mTvcarddetailphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_carddetail_address, "field 'mTvcarddetailaddress' and method 'onClick'");
    target.mTvcarddetailaddress = Utils.castView(view, R.id.tv_carddetail_address, "field 'mTvcarddetailaddress'", TextView.class);
    viewTvCarddetailAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvcarddetailqrcode = Utils.findRequiredViewAsType(source, R.id.iv_carddetail_qrcode, "field 'mIvcarddetailqrcode'", ImageView.class);
    target.mTvcarddetailstate = Utils.findRequiredViewAsType(source, R.id.tv_carddetail_state, "field 'mTvcarddetailstate'", TextView.class);
    target.mRlwelfaredetailreceive = Utils.findRequiredViewAsType(source, R.id.rl_welfaredetail_receive, "field 'mRlwelfaredetailreceive'", RelativeLayout.class);
    target.mTvremainingnum = Utils.findRequiredViewAsType(source, R.id.tv_remainingnum, "field 'mTvremainingnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_welfaredetail_receive, "field 'mTvwelfaredetailreceive' and method 'onClick'");
    target.mTvwelfaredetailreceive = Utils.castView(view, R.id.tv_welfaredetail_receive, "field 'mTvwelfaredetailreceive'", TextView.class);
    viewTvWelfaredetailReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLybottombg = Utils.findRequiredViewAsType(source, R.id.ly_bottombg, "field 'mLybottombg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_carddetail_phone, "method 'onClick'");
    viewRlCarddetailPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_carddetail_call, "method 'onClick'");
    viewTvCarddetailCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WelfareCardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mIvcarddetailpic = null;
    target.mTvcarddetailtitle = null;
    target.mTvcarddetailcontent = null;
    target.mTvcarddetailprice = null;
    target.mTvcarddetailnum = null;
    target.mTvcarddetaildate = null;
    target.mTvcarddetailphone = null;
    target.mTvcarddetailaddress = null;
    target.mIvcarddetailqrcode = null;
    target.mTvcarddetailstate = null;
    target.mRlwelfaredetailreceive = null;
    target.mTvremainingnum = null;
    target.mTvwelfaredetailreceive = null;
    target.mLybottombg = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCarddetailAddress.setOnClickListener(null);
    viewTvCarddetailAddress = null;
    viewTvWelfaredetailReceive.setOnClickListener(null);
    viewTvWelfaredetailReceive = null;
    viewRlCarddetailPhone.setOnClickListener(null);
    viewRlCarddetailPhone = null;
    viewTvCarddetailCall.setOnClickListener(null);
    viewTvCarddetailCall = null;
  }
}
