package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

/**
 * Butter Knife binding for HomeGamesActivity: the constructor fills the avatar, name and game-list
 * fields and attaches a debounced listener to each of four clickable views, all calling the same
 * onClick, which tells them apart by id. Each view is kept in a field so unbind can detach its
 * listener, and a second unbind throws.
 */
public class HomeGamesActivity_ViewBinding implements Unbinder {
  private HomeGamesActivity target;

  private View backView;

  private View userView;

  private View xiuxianView;

  private View jingjiView;

  public HomeGamesActivity_ViewBinding(HomeGamesActivity homeGamesActivity, View view) {
    this.target = homeGamesActivity;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in its message.
    homeGamesActivity.mIvHead = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    homeGamesActivity.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    homeGamesActivity.mRvGame = Utils.findRequiredViewAsType(view, R.id.recycler_game, "field 'mRvGame'", RecyclerView.class);
    // Click-only views use findRequiredView because no field receives them; the string only labels
    // the error.
    View back = Utils.findRequiredView(view, R.id.ll_back, "method 'onClick'");
    this.backView = back;
    // Debouncing drops a repeated click that arrives before the first is handled, such as a double
    // tap on back.
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        homeGamesActivity.onClick(view);
      }
    });
    View user = Utils.findRequiredView(view, R.id.rl_user, "method 'onClick'");
    this.userView = user;
    user.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        homeGamesActivity.onClick(view);
      }
    });
    View xiuxian = Utils.findRequiredView(view, R.id.iv_xx, "method 'onClick'");
    this.xiuxianView = xiuxian;
    xiuxian.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        homeGamesActivity.onClick(view);
      }
    });
    View jingji = Utils.findRequiredView(view, R.id.iv_jj, "method 'onClick'");
    this.jingjiView = jingji;
    jingji.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        homeGamesActivity.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    HomeGamesActivity homeGamesActivity = this.target;
    // target doubles as the bound flag: it is nulled first, so a repeated call reaches the throw
    // below.
    if (homeGamesActivity != null) {
      this.target = null;
      homeGamesActivity.mIvHead = null;
      homeGamesActivity.mTvName = null;
      homeGamesActivity.mRvGame = null;
      // Listeners are cleared before the references are dropped, so the views no longer hold the
      // activity.
      this.backView.setOnClickListener(null);
      this.backView = null;
      this.userView.setOnClickListener(null);
      this.userView = null;
      this.xiuxianView.setOnClickListener(null);
      this.xiuxianView = null;
      this.jingjiView.setOnClickListener(null);
      this.jingjiView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
