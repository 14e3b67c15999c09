/*
 * Copies the title view and recycler view from the inflated layout into the activity's fields, and
 * sends clicks on the back icon to the activity's onClick. unbind clears those fields and the
 * listener. It may run only once, because a second call finds no activity and throws
 * IllegalStateException.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvania.miyou.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MaskMyFriendActivity_ViewBinding implements Unbinder {
  private MaskMyFriendActivity activity;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View clickView;

  public MaskMyFriendActivity_ViewBinding(MaskMyFriendActivity activity, View source) {
    this.activity = activity;
    activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    activity.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_friend_content, "field 'mRvContent'", RecyclerView.class);
    clickView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        activity.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    MaskMyFriendActivity activity = this.activity;
    if(activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.mTvTitle = null;
    activity.mRvContent = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
