/*
 * Connects MeetMineActivity's annotated fields and click handler to views under a given root. The
 * constructor looks up each view by id, stores it in the activity's field, and gives the back and
 * more icons debounced listeners that call onclick. unbind undoes this: it nulls every field and
 * detaches both listeners, and a second call throws.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.MyRoundImageView;
import com.google.android.material.appbar.AppBarLayout;

public class MeetMineActivity_ViewBinding implements Unbinder {
  private MeetMineActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields have been cleared.
   */
  private View viewBack;

  private View viewMore;

  public MeetMineActivity_ViewBinding(final MeetMineActivity target, View source) {
    this.target = target;

    View view;
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.view_app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvBg'", ImageView.class);
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", MyRoundImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // Looked up once and then cast, so the same view fills the field and carries the listener. The
    // description string is used in the error message when the id is not found.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onclick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    // The debouncing listener drops clicks that come too soon after an accepted one before calling
    // onclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onclick'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.mRvFile = Utils.findRequiredViewAsType(source, R.id.rv_file, "field 'mRvFile'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MeetMineActivity target = this.target;
    // The cleared target marks an earlier unbind, so a second call fails here instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppBar = null;
    target.mIvBg = null;
    target.mIvHeader = null;
    target.mTvName = null;
    target.mTvStar = null;
    target.mTvAddress = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvMore = null;
    target.mRvFile = null;

    // Listeners are removed from the stored views so they no longer hold a reference to the
    // activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
