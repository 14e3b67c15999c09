/*
 * Attaches MaskUserInfoActivity's sixteen bound views to the layout found under source. These
 * range from the dynamic and club lists and the refresh layout to the name, avatar, VIP and
 * address widgets. Clicks on five views go to the activity's single onClick, which tells them
 * apart by view id. Each click view is kept in its own field so unbind can detach exactly those
 * listeners. unbind must follow the constructor and runs only once: it clears target first, nulls
 * every bound field, then removes and drops the listeners.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.MyRoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MaskUserInfoActivity_ViewBinding implements Unbinder {
  private MaskUserInfoActivity target;

  private View viewBack;

  private View viewMore;

  private View viewAddFriend;

  private View viewChat;

  private View viewClubNum;

  public MaskUserInfoActivity_ViewBinding(final MaskUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mRvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'mRvDynamic'", RecyclerView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    // iv_more is the only view that is both a bound field (mIvMore) and a click source, so one
    // lookup serves both roles.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onClick'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSrlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mSrlRefresh'", SmartRefreshLayout.class);
    target.mRvClub = Utils.findRequiredViewAsType(source, R.id.rv_club, "field 'mRvClub'", RecyclerView.class);
    // mTvAddFriend is bound as a field only. Taps for adding a friend come from the fl_add_friend
    // container bound further down.
    target.mTvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'mTvAddFriend'", TextView.class);
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_circle_head, "field 'mIvHead'", MyRoundImageView.class);
    target.mIvHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_theme_bg, "field 'mIvHeadBg'", ImageView.class);
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'mTvStar'", TextView.class);
    target.mTvSexAge = Utils.findRequiredViewAsType(source, R.id.tv_sex_age, "field 'mTvSexAge'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    // The club count text and icon are plain fields. The tappable area for them is the ll_club_num
    // row bound below.
    target.mTvClubNum = Utils.findRequiredViewAsType(source, R.id.tv_club_num, "field 'mTvClubNum'", TextView.class);
    target.mIvClubNum = Utils.findRequiredViewAsType(source, R.id.iv_club_num, "field 'mIvClubNum'", ImageView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mIvUserVip = Utils.findRequiredViewAsType(source, R.id.iv_user_vip, "field 'mIvUserVip'", ImageView.class);
    // The remaining click sources have no field on the target. Only this binding holds them, in
    // viewBack, viewAddFriend, viewChat and viewClubNum.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_add_friend, "method 'onClick'");
    viewAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_chat, "method 'onClick'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_club_num, "method 'onClick'");
    viewClubNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MaskUserInfoActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws here before touching any
    // view.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRvDynamic = null;
    target.mTvName = null;
    target.mIvMore = null;
    target.mSrlRefresh = null;
    target.mRvClub = null;
    target.mTvAddFriend = null;
    target.mIvHead = null;
    target.mIvHeadBg = null;
    target.mTvStar = null;
    target.mTvSexAge = null;
    target.mTvAddress = null;
    target.mTvContent = null;
    target.mTvClubNum = null;
    target.mIvClubNum = null;
    target.mLlBottom = null;
    target.mIvUserVip = null;

    // Listeners are removed from the kept views so those views no longer call into the activity
    // after unbind.
    viewMore.setOnClickListener(null);
    viewMore = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAddFriend.setOnClickListener(null);
    viewAddFriend = null;
    viewChat.setOnClickListener(null);
    viewChat = null;
    viewClubNum.setOnClickListener(null);
    viewClubNum = null;
  }
}
