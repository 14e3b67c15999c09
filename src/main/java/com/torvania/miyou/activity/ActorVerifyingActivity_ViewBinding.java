/*
 * Attaches ActorVerifyingActivity to its layout: the constructor stores the WeChat text view in
 * the activity and sends clicks on jump_now_tv to the activity's onClick, and unbind undoes both
 * once, throwing if it is repeated.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ActorVerifyingActivity_ViewBinding implements Unbinder {

  private ActorVerifyingActivity target;

  private View jumpNowView;

  public ActorVerifyingActivity_ViewBinding(ActorVerifyingActivity target,
      View source) {
    this.target = target;

    View view;
    target.mWeChatTv = Utils.findRequiredViewAsType(source, R.id.we_chat_tv, "field 'mWeChatTv'", TextView.class);
    // This view has no target field; it is looked up only to take the listener and kept here so
    // unbind can remove it.
    view = Utils.findRequiredView(source, R.id.jump_now_tv, "method 'onClick'");
    jumpNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ActorVerifyingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeChatTv = null;

    jumpNowView.setOnClickListener(null);
    jumpNowView = null;
  }
}
