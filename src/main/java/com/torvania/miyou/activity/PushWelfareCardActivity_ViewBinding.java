/*
 * Binds the push-welfare-card form's views, found under a source view, into the activity's fields
 * and wires ten clickable views to the activity's single onClick handler through debouncing
 * listeners. The constructor does all lookups at once, and any required view that is missing or of
 * the wrong type makes construction throw. Each clickable view is also kept here so that unbind
 * can detach its listener. Unbind may be called at most once after construction, because a second
 * call throws.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class PushWelfareCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private PushWelfareCardActivity target;

  /**
   * Kept only so unbind can clear this view's listener; each of the other nine View fields below
   * does the same for its own view.
   */
  private View viewPushwelfareNum;

  private View viewSubtract;

  private View viewAdd;

  private View viewStartDate;

  private View viewEndDate;

  private View viewAddress;

  private View viewImg;

  private View viewChoosePic;

  private View viewPushButton;

  private View viewBack;

  /**
   * Plain fields use findRequiredViewAsType, which finds and casts in one step. Views that also
   * get a click listener are first fetched with findRequiredView, so the same View can be cast
   * into the activity field, kept for unbind and given a listener. The quoted strings name the
   * field or method and show up in the exception message when a lookup fails.
   */
  public PushWelfareCardActivity_ViewBinding(final PushWelfareCardActivity target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable view in turn.
    View view;
    target.mEtpushwelfaretitle = Utils.findRequiredViewAsType(source, R.id.et_pushwelfare_title, "field 'mEtpushwelfaretitle'", EditText.class);
    target.mEtpushwelfarecontent = Utils.findRequiredViewAsType(source, R.id.et_pushwelfare_content, "field 'mEtpushwelfarecontent'", EditText.class);
    target.mEtpushwelfarevalue = Utils.findRequiredViewAsType(source, R.id.et_pushwelfare_value, "field 'mEtpushwelfarevalue'", EditText.class);
    // The description names both the field and onClick because this view serves both bindings.
    view = Utils.findRequiredView(source, R.id.ly_pushwelfare_num, "field 'mLypushwelfarenum' and method 'onClick'");
    target.mLypushwelfarenum = Utils.castView(view, R.id.ly_pushwelfare_num, "field 'mLypushwelfarenum'", LinearLayout.class);
    viewPushwelfareNum = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap reaches onClick once. Every listener forwards the clicked view, so
    // onClick must tell the ten sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'mIvsubtract' and method 'onClick'");
    target.mIvsubtract = Utils.castView(view, R.id.iv_subtract, "field 'mIvsubtract'", ImageView.class);
    viewSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views such as this count label get no listener and no kept reference.
    target.mTvpushwelfarenum = Utils.findRequiredViewAsType(source, R.id.tv_pushwelfare_num, "field 'mTvpushwelfarenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvadd' and method 'onClick'");
    target.mIvadd = Utils.castView(view, R.id.iv_add, "field 'mIvadd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pushwelfare_startdate, "field 'mRlpushwelfarestartdate' and method 'onClick'");
    target.mRlpushwelfarestartdate = Utils.castView(view, R.id.rl_pushwelfare_startdate, "field 'mRlpushwelfarestartdate'", RelativeLayout.class);
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvpushwelfarestartdate = Utils.findRequiredViewAsType(source, R.id.tv_pushwelfare_startdate, "field 'mTvpushwelfarestartdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_pushwelfare_enddate, "field 'mRlpushwelfareenddate' and method 'onClick'");
    target.mRlpushwelfareenddate = Utils.castView(view, R.id.rl_pushwelfare_enddate, "field 'mRlpushwelfareenddate'", RelativeLayout.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvpushwelfareenddate = Utils.findRequiredViewAsType(source, R.id.tv_pushwelfare_enddate, "field 'mTvpushwelfareenddate'", TextView.class);
    target.mEtpushwelfarephone = Utils.findRequiredViewAsType(source, R.id.et_pushwelfare_phone, "field 'mEtpushwelfarephone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_pushwelfare_address, "field 'mRlpushwelfareaddress' and method 'onClick'");
    target.mRlpushwelfareaddress = Utils.castView(view, R.id.rl_pushwelfare_address, "field 'mRlpushwelfareaddress'", RelativeLayout.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvpushwelfareaddress = Utils.findRequiredViewAsType(source, R.id.tv_pushwelfare_address, "field 'mTvpushwelfareaddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_pushwelfare_img, "field 'mIvpushwelfareimg' and method 'onClick'");
    target.mIvpushwelfareimg = Utils.castView(view, R.id.iv_pushwelfare_img, "field 'mIvpushwelfareimg'", ImageView.class);
    viewImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pushwelfare_choosepic, "field 'mIvpushwelfarechoosepic' and method 'onClick'");
    target.mIvpushwelfarechoosepic = Utils.castView(view, R.id.iv_pushwelfare_choosepic, "field 'mIvpushwelfarechoosepic'", ImageView.class);
    viewChoosePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pushwelfarecard, "field 'mBtnpushwelfarecard' and method 'onClick'");
    target.mBtnpushwelfarecard = Utils.castView(view, R.id.btn_pushwelfarecard, "field 'mBtnpushwelfarecard'", Button.class);
    viewPushButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon is bound only for its click: no activity field receives it, so unbind clears
    // just its listener and kept reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is cleared, so the field assignments below still reach
    // the activity.
    PushWelfareCardActivity target = this.target;
    // A second unbind finds target null and fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field this binding filled, so the activity no longer points at views
    // after unbind.
    target.mEtpushwelfaretitle = null;
    target.mEtpushwelfarecontent = null;
    target.mEtpushwelfarevalue = null;
    target.mLypushwelfarenum = null;
    target.mIvsubtract = null;
    target.mTvpushwelfarenum = null;
    target.mIvadd = null;
    target.mRlpushwelfarestartdate = null;
    target.mTvpushwelfarestartdate = null;
    target.mRlpushwelfareenddate = null;
    target.mTvpushwelfareenddate = null;
    target.mEtpushwelfarephone = null;
    target.mRlpushwelfareaddress = null;
    target.mTvpushwelfareaddress = null;
    target.mIvpushwelfareimg = null;
    target.mIvpushwelfarechoosepic = null;
    target.mBtnpushwelfarecard = null;

    // Each listener is an anonymous class that captures the activity, so detaching it stops the
    // views from keeping the activity reachable; the kept View reference is then dropped as well.
    viewPushwelfareNum.setOnClickListener(null);
    viewPushwelfareNum = null;
    viewSubtract.setOnClickListener(null);
    viewSubtract = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewImg.setOnClickListener(null);
    viewImg = null;
    viewChoosePic.setOnClickListener(null);
    viewChoosePic = null;
    viewPushButton.setOnClickListener(null);
    viewPushButton = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
