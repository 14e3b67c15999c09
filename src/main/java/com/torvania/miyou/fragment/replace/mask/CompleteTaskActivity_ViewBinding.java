/*
 * Attaches CompleteTaskActivity's view fields and its click handler to an inflated layout, and
 * detaches them in unbind. The constructor looks up each id in source and assigns it to the
 * matching field. Both the back view and the complete view forward clicks through
 * DebouncingOnClickListener to onClick, which switches on the view id. unbind nulls every field
 * and listener, and it may run only once.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class CompleteTaskActivity_ViewBinding implements Unbinder {
  private CompleteTaskActivity target;

  /**
   * Kept so unbind can remove the listener from the back view.
   */
  private View viewBack;

  private View viewComplete;

  public CompleteTaskActivity_ViewBinding(final CompleteTaskActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
    target.mIvReward = Utils.findRequiredViewAsType(source, R.id.iv_reward, "field 'mIvReward'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvPushTime = Utils.findRequiredViewAsType(source, R.id.tv_push_time, "field 'mTvPushTime'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAgeLocation = Utils.findRequiredViewAsType(source, R.id.tv_age_location, "field 'mTvAgeLocation'", TextView.class);
    target.mTvReplayTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'mTvReplayTime'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'mRvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // DebouncingOnClickListener filters out rapid repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    viewComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompleteTaskActivity target = this.target;
    // target is nulled on the next line, so a second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;

    target.mTvTitle = null;
    target.mTvReward = null;
    target.mIvReward = null;
    target.mTvType = null;
    target.mTvPushTime = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvAgeLocation = null;
    target.mTvReplayTime = null;
    target.mEtContent = null;
    target.mRvContent = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewComplete.setOnClickListener(null);
    viewComplete = null;
  }
}
