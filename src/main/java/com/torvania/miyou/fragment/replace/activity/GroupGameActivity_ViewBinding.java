/*
 * Connects GroupGameActivity to its layout: rv_group_game goes into the mRvGame field, and iv_back
 * sends clicks to onClick. It keeps the back view so unbind can remove that listener later.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class GroupGameActivity_ViewBinding implements Unbinder {
  private GroupGameActivity target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewBack;

  public GroupGameActivity_ViewBinding(final GroupGameActivity target, View source) {
    this.target = target;

    View view;
    target.mRvGame = Utils.findRequiredViewAsType(source, R.id.rv_group_game, "field 'mRvGame'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupGameActivity target = this.target;
    // A second call throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGame = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
