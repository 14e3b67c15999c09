/*
 * Connects the activity's annotated view fields and its onClick handler to the views of the
 * inflated layout. The constructor looks up each id under source and stores the result on target.
 * For the four clickable ids it attaches a DebouncingOnClickListener that forwards to
 * target.onClick, and it keeps those views in private fields so that unbind can detach them later.
 * unbind clears every field and may run only once; a second call throws IllegalStateException.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class UserBarsPartyDetailsActivity_ViewBinding implements Unbinder {
  private UserBarsPartyDetailsActivity target;

  private View viewBtnApply;

  private View viewBack;

  private View viewApplyNum;

  private View viewSelectNum;

  public UserBarsPartyDetailsActivity_ViewBinding(final UserBarsPartyDetailsActivity target,
      View source) {
    this.target = target;

    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'mIvTheme'", ImageView.class);
    target.mIvStatus = Utils.findRequiredViewAsType(source, R.id.iv_party_status, "field 'mIvStatus'", ImageView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mLlLabels = Utils.findRequiredViewAsType(source, R.id.ll_labels, "field 'mLlLabels'", LinearLayout.class);
    target.mTvRewardNum = Utils.findRequiredViewAsType(source, R.id.tv_reward_num, "field 'mTvRewardNum'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    View view;
    // btn_apply is both a field and a click target. It is looked up once, that same view is stored
    // in mBtnApply, and it is also kept in viewBtnApply for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_apply, "field 'mBtnApply' and method 'onClick'");
    target.mBtnApply = Utils.castView(view, R.id.btn_apply, "field 'mBtnApply'", Button.class);
    viewBtnApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvApplyNum = Utils.findRequiredViewAsType(source, R.id.tv_apply_num, "field 'mTvApplyNum'", TextView.class);
    target.mIvApplyPull = Utils.findRequiredViewAsType(source, R.id.iv_apply_pull, "field 'mIvApplyPull'", ImageView.class);
    target.mRvApply = Utils.findRequiredViewAsType(source, R.id.rv_apply, "field 'mRvApply'", RecyclerView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mIvSelectPull = Utils.findRequiredViewAsType(source, R.id.iv_select_pull, "field 'mIvSelectPull'", ImageView.class);
    target.mRvSelect = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'mRvSelect'", RecyclerView.class);
    target.mTvTopTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_title, "field 'mTvTopTitle'", TextView.class);
    // iv_back has no field on the activity, so only its click listener is bound and the view is
    // kept in viewBack.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_apply_num, "method 'onClick'");
    viewApplyNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_num, "method 'onClick'");
    viewSelectNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local first so that this.target can be cleared right away. A
    // null here means unbind already ran.
    UserBarsPartyDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mTvTime = null;
    target.mIvTheme = null;
    target.mIvStatus = null;
    target.mTvAddress = null;
    target.mLlLabels = null;
    target.mTvRewardNum = null;
    target.mTvTitle = null;
    target.mBtnApply = null;
    target.mTvApplyNum = null;
    target.mIvApplyPull = null;
    target.mRvApply = null;
    target.mTvSelectNum = null;
    target.mIvSelectPull = null;
    target.mRvSelect = null;
    target.mTvTopTitle = null;

    // The listeners are removed so that these views can no longer call into the activity after
    // unbinding. The references are then dropped as well.
    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewApplyNum.setOnClickListener(null);
    viewApplyNum = null;
    viewSelectNum.setOnClickListener(null);
    viewSelectNum = null;
  }
}
