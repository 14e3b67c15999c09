/*
 * Looks up the red-packet screen's required views in the given source view and writes them into
 * the activity's fields. It then sends taps on the close icon to the activity's viewOnClick
 * through a debouncing listener. The constructor fills the fields and unbind() sets the same
 * fields back to null, so the activity must not use them after unbinding.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

/**
 * Binds the activity's views and its close-icon click handler; unbind() must be called once, and
 * a second call throws.
 */
public class ChatRedPacketActivity_ViewBinding implements Unbinder {

  /**
   * Non-null while bound. unbind() sets it to null before clearing anything, which is how a second
   * unbind() reaches the exception.
   */
  private ChatRedPacketActivity target;

  private View backView;

  public ChatRedPacketActivity_ViewBinding(final ChatRedPacketActivity target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in its message, when the id is missing from
    // source or the view has another type, so a layout without one of these ids fails here during
    // binding.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvOpenNum = Utils.findRequiredViewAsType(source, R.id.tv_open_num, "field 'mTvOpenNum'", TextView.class);
    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    target.mTvMTip = Utils.findRequiredViewAsType(source, R.id.tv_m_tip, "field 'mTvMTip'", TextView.class);
    target.mLlMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'mLlMoney'", LinearLayout.class);
    // Only the click is bound here, so the close view is held in a field so that unbind() can
    // detach its listener.
    backView = Utils.findRequiredView(source, R.id.iv_close, "method 'viewOnClick'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatRedPacketActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above rejects any later call, even though the fields below are
    // still being nulled.
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvMoney = null;
    target.mTvOpenNum = null;
    target.mRvRecord = null;
    target.mTvTip = null;
    target.mTvMTip = null;
    target.mLlMoney = null;

    // Removing the listener stops the anonymous callback from holding the activity after
    // unbinding.
    backView.setOnClickListener(null);
    backView = null;
  }
}
