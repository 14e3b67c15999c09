/*
 * Connects UserClubPartyDetailsActivity's annotated view fields to views found by id in the source
 * view. It routes clicks on btn_apply, iv_back, rl_apply_num and rl_select_num to the activity's
 * onClick through DebouncingOnClickListener. Those four views are kept in fields so that unbind
 * can remove their listeners, and unbind may run only once per binding.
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

public class UserClubPartyDetailsActivity_ViewBinding implements Unbinder {
	/**
	 * Nulled by unbind; a null value marks the binding as already released.
	 */
	private UserClubPartyDetailsActivity target;

	/**
	 * Held only so that unbind can detach their click listeners.
	 */
	private View viewBtnApply;
	private View viewIvBack;
	private View viewRlApplyNum;
	private View viewRlSelectNum;

	/**
	 * Every view is looked up in source. btn_apply is needed both as the mBtnApply field and as a
	 * click target, so it is found once with findRequiredView and that same view is then passed to
	 * Utils.castView.
	 */
	public UserClubPartyDetailsActivity_ViewBinding(final UserClubPartyDetailsActivity target, View source) {
		this.target = target;

		View view;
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
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		viewIvBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_apply_num, "method 'onClick'");
		viewRlApplyNum = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.rl_select_num, "method 'onClick'");
		viewRlSelectNum = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		UserClubPartyDetailsActivity target = this.target;
		// A second call throws IllegalStateException, because the first call already set target to
		// null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

		// Clearing the listeners stops the held views from calling onClick on the released
		// activity.
		viewBtnApply.setOnClickListener(null);
		viewBtnApply = null;
		viewIvBack.setOnClickListener(null);
		viewIvBack = null;
		viewRlApplyNum.setOnClickListener(null);
		viewRlApplyNum = null;
		viewRlSelectNum.setOnClickListener(null);
		viewRlSelectNum = null;
	}
}
