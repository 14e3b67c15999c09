/*
 * Connects GroupGameActivity to its layout: rv_group_game goes into the mRvGame field, and iv_back
 * sends clicks to onClick. It keeps the back view so unbind can remove that listener later.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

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
    target.mRvGame = b_2.a(source, R.id.rv_group_game, "field 'mRvGame'", RecyclerView.class);
    view = b_2.a(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new a_2() {
      @Override
      public void a(View p0) {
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
