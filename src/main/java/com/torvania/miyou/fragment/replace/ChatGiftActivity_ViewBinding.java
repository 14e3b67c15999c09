/*
 * Binds eight views of ChatGiftActivity's layout to its @BindView fields and sends clicks on
 * iv_back to viewOnClick. unbind clears the fields and the click listener, and can run only once.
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

public class ChatGiftActivity_ViewBinding implements Unbinder {
  private ChatGiftActivity target;

  private View backView;

  public ChatGiftActivity_ViewBinding(final ChatGiftActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type. The description string
    // names the field in that error, so the layout must contain all eight ids with matching types.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvGiftBig = Utils.findRequiredViewAsType(source, R.id.iv_gift_big, "field 'mIvGiftBig'", ImageView.class);
    target.mTvGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'mTvGiftNum'", TextView.class);
    target.mRvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvRecord'", RecyclerView.class);
    target.mLlReceiver = Utils.findRequiredViewAsType(source, R.id.ll_receiver, "field 'mLlReceiver'", LinearLayout.class);
    target.mTvReceiverTip = Utils.findRequiredViewAsType(source, R.id.tv_receiver_tip, "field 'mTvReceiverTip'", TextView.class);
    target.mTvUnReceiverTip = Utils.findRequiredViewAsType(source, R.id.tv_unreceiver_tip, "field 'mTvUnReceiverTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewOnClick'");
    backView = view;
    // The debouncing listener drops a tap that follows right after one it has handled, so a double
    // tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewOnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Keeps a local reference so the fields can still be cleared after this.target is set to null.
    // A second call finds null and throws.
    ChatGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHead = null;
    target.mTvName = null;
    target.mIvGiftBig = null;
    target.mTvGiftNum = null;
    target.mRvRecord = null;
    target.mLlReceiver = null;
    target.mTvReceiverTip = null;
    target.mTvUnReceiverTip = null;

    // Removing the listener drops the view's link back to the activity through target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
