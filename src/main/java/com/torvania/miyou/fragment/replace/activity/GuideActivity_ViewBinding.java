/*
 * Butter Knife binding for GuideActivity: the constructor looks up the pager and join button,
 * throwing if either id is absent, and routes join-button clicks to onClick; unbind reverses this
 * exactly once.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View btnJoinView;

  public GuideActivity_ViewBinding(final GuideActivity guideActivity, View view) {
    this.target = guideActivity;
    guideActivity.mVp = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mVp'", ViewPager.class);
    View btnJoin = Utils.findRequiredView(view, R.id.btn_join, "field 'mBtnJoin' and method 'onClick'");
    guideActivity.mBtnJoin = Utils.castView(btnJoin, R.id.btn_join, "field 'mBtnJoin'", Button.class);
    this.btnJoinView = btnJoin;
    // The debouncing listener ignores further clicks until the first has been handled, so the join
    // logic does not run twice on a double tap.
    btnJoin.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        guideActivity.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity guideActivity = this.target;
    // A null target means unbind already ran; a second call throws instead of touching released
    // views.
    if (guideActivity != null) {
      this.target = null;
      guideActivity.mVp = null;
      guideActivity.mBtnJoin = null;
      this.btnJoinView.setOnClickListener(null);
      this.btnJoinView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
