/*
 * Copies the refresh layout and recycler view from the inflated layout into the activity's fields,
 * and sends back-icon clicks to its onClick. unbind nulls those fields and removes the click
 * listener. A second unbind throws IllegalStateException, because the activity reference was
 * already cleared.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.torvania.miyou.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MaskNewFriendActivity_ViewBinding implements Unbinder {
  private MaskNewFriendActivity activity;

  /**
   * Kept so that unbind can detach the listener from the view it was set on.
   */
  private View clickView;

  public MaskNewFriendActivity_ViewBinding(MaskNewFriendActivity activity, View source) {
    this.activity = activity;
    activity.mSrlLayout = Utils.findRequiredViewAsType(source, R.id.srl_layout, "field 'mSrlLayout'", SmartRefreshLayout.class);
    activity.mRvFriend = Utils.findRequiredViewAsType(source, R.id.rv_friend_content, "field 'mRvFriend'", RecyclerView.class);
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
    MaskNewFriendActivity activity = this.activity;
    if(activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.mSrlLayout = null;
    activity.mRvFriend = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
