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
import butterknife.a.a_2;
import butterknife.a.b_2;

public class MaskMyFriendActivity_ViewBinding implements Unbinder {
  private MaskMyFriendActivity activity;

  /**
   * Kept so that unbind can remove the listener from the same view it was set on.
   */
  private View clickView;

  public MaskMyFriendActivity_ViewBinding(MaskMyFriendActivity activity, View source) {
    this.activity = activity;
    activity.mTvTitle = b_2.a(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    activity.mRvContent = b_2.a(source, R.id.rv_friend_content, "field 'mRvContent'", RecyclerView.class);
    clickView = b_2.a(source, R.id.iv_back, "method 'onClick'");
    clickView.setOnClickListener(new a_2() {
      @Override
      public void a(View view) {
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
