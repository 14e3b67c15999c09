/*
 * Connects AuthorInfoActivity's annotated fields and click handler to the views in a given root.
 * Each lookup fails with an exception if the id is missing or has the wrong type, and the
 * description string names the field in that message. Four views, including the back button that
 * has no field, forward clicks to the one shared onClick, which then switches on the view id.
 * unbind clears both the fields and the listeners.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.tab.TabPagerLayout;

public class AuthorInfoActivity_ViewBinding implements Unbinder {
  private AuthorInfoActivity target;

  /**
   * These four view fields are kept only so unbind can remove the click listeners set on them.
   */
  private View viewMusicPlaying;

  private View viewFollow;

  private View viewSendMessage;

  private View viewBack;

  public AuthorInfoActivity_ViewBinding(final AuthorInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView plus castView is used wherever the same view needs both a field and a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_music_playing, "field 'mIvMusicPlaying' and method 'onClick'");
    target.mIvMusicPlaying = Utils.castView(view, R.id.iv_music_playing, "field 'mIvMusicPlaying'", ImageView.class);
    viewMusicPlaying = view;
    // DebouncingOnClickListener drops repeat clicks that come before its pending re-enable runs on
    // the main thread, so fast double taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'onClick'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'mTvDes'", TextView.class);
    target.mTvFollowNum = Utils.findRequiredViewAsType(source, R.id.tv_follow_num, "field 'mTvFollowNum'", TextView.class);
    target.mContentVp = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mContentVp'", ViewPager.class);
    target.tabPagerLayout = Utils.findRequiredViewAsType(source, R.id.author_tab, "field 'tabPagerLayout'", TabPagerLayout.class);
    target.mFlTopTitleBg = Utils.findRequiredViewAsType(source, R.id.ll_top_title_bg, "field 'mFlTopTitleBg'", FrameLayout.class);
    target.mLlTopBg = Utils.findRequiredViewAsType(source, R.id.ll_top_bg, "field 'mLlTopBg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_send_message, "field 'mTvSendMessage' and method 'onClick'");
    target.mTvSendMessage = Utils.castView(view, R.id.tv_send_message, "field 'mTvSendMessage'", TextView.class);
    viewSendMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button gets a listener but no field, so unbind only clears its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AuthorInfoActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the next line before any
    // field is reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvMusicPlaying = null;
    target.mIvHead = null;
    target.mTvFollow = null;
    target.mTvAuthor = null;
    target.mTvDes = null;
    target.mTvFollowNum = null;
    target.mContentVp = null;
    target.tabPagerLayout = null;
    target.mFlTopTitleBg = null;
    target.mLlTopBg = null;
    target.mTvSendMessage = null;

    // Listeners are detached so these views no longer hold anonymous classes that point back to
    // the activity.
    viewMusicPlaying.setOnClickListener(null);
    viewMusicPlaying = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
    viewSendMessage.setOnClickListener(null);
    viewSendMessage = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
