/*
 * Connects a screen's inflated views to a SetChargeActivity using ButterKnife. The constructor
 * fills six TextView fields on the target by looking up view ids in the source view. It also
 * attaches a click listener to eight more views, and each listener calls the target's single
 * onClick method. unbind reverses all of this and can run only once, because the first call sets
 * the target to null.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class SetChargeActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value here means the bindings are already
   * cleared.
   */
  private SetChargeActivity target;
  
  /**
   * This and the other seven View fields are kept only so that unbind can remove their click
   * listeners later.
   */
  private View backView;
  
  private View videoChatView;
  
  private View submitView;
  
  private View textChatView;
  
  private View phoneView;
  
  private View weChatView;
  
  private View audioView;
  
  private View qqView;
  
  public SetChargeActivity_ViewBinding(final SetChargeActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is not found in source or the view is not a
    // TextView, and the quoted text names the field in the error. So the layout must contain all
    // six ids.
    target.mVideoChatTv = Utils.findRequiredViewAsType(source, R.id.video_chat_tv, "field 'mVideoChatTv'", TextView.class);
    target.mAudioChatTv = Utils.findRequiredViewAsType(source, R.id.audio_chat_tv, "field 'mAudioChatTv'", TextView.class);
    target.mTextChatTv = Utils.findRequiredViewAsType(source, R.id.text_chat_tv, "field 'mTextChatTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mWeChatTv = Utils.findRequiredViewAsType(source, R.id.we_chat_tv, "field 'mWeChatTv'", TextView.class);
    target.mQQTv = Utils.findRequiredViewAsType(source, R.id.qq_tv, "field 'mQQTv'", TextView.class);
    // One local variable is reused for every click target. Each view is stored in its own field
    // before the next lookup overwrites the variable.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    this.backView = view;
    // All eight listeners forward the clicked view to the same target.onClick, so onClick has to
    // tell the views apart by their ids. DebouncingOnClickListener drops quick repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.video_chat_rl, "method 'onClick'");
    this.videoChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.submit_tv, "method 'onClick'");
    this.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.text_rl, "method 'onClick'");
    this.textChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.phone_rl, "method 'onClick'");
    this.phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.we_chat_rl, "method 'onClick'");
    this.weChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.audio_rl, "method 'onClick'");
    this.audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // This is the last click target. A new one needs a field, a block like this and a matching
    // cleanup line in unbind.
    view = Utils.findRequiredView(source, R.id.qq_rl, "method 'onClick'");
    this.qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }
  
  @Override
  public void unbind() {
    SetChargeActivity target = this.target;
    // A second unbind call fails here, because the first call cleared this.target before doing
    // anything else.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.mVideoChatTv = null;
    target.mAudioChatTv = null;
    target.mTextChatTv = null;
    target.mPhoneTv = null;
    target.mWeChatTv = null;
    target.mQQTv = null;
    // Removing each listener drops its reference to the captured target, so the views no longer
    // hold the activity. The field is then set to null.
    this.backView.setOnClickListener(null);
    this.backView = null;
    this.videoChatView.setOnClickListener(null);
    this.videoChatView = null;
    this.submitView.setOnClickListener(null);
    this.submitView = null;
    this.textChatView.setOnClickListener(null);
    this.textChatView = null;
    this.phoneView.setOnClickListener(null);
    this.phoneView = null;
    this.weChatView.setOnClickListener(null);
    this.weChatView = null;
    this.audioView.setOnClickListener(null);
    this.audioView = null;
    this.qqView.setOnClickListener(null);
    this.qqView = null;
  }
}
