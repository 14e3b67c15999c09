/*
 * Connects MusicPlayingActivity's view fields to its layout and routes clicks from 13 views to the
 * activity's single onClick(View). Fourteen fields receive views. Four of the clickable views are
 * also activity fields (author, love, loop mode, start), while the other nine are only listened
 * to. Every clickable view is also kept in a private field here so unbind can remove its listener.
 * unbind nulls the activity fields first, then detaches and drops each listener.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class MusicPlayingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private MusicPlayingActivity activity;

  /**
   * Clickable views held only so unbind can clear their listeners; each is set once in the
   * constructor.
   */
  private View authorView;

  private View loveView;

  private View loopModeView;

  private View startView;

  private View backView;

  private View shareView;

  private View downloadView;

  private View kedieView;

  private View commentView;

  private View songSheetView;

  private View previousView;

  private View nextView;

  private View songSheetIconView;

  /**
   * Where a view is both a field and a click target, it is found once, cast for the field, stored
   * for unbind, then given its listener. One local variable is reused for each view.
   */
  public MusicPlayingActivity_ViewBinding(final MusicPlayingActivity target, View source) {
    this.activity = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // The error text names both the field and the method because a missing tv_author would break
    // both bindings.
    View view = Utils.findRequiredView(source, R.id.tv_author, "field 'mTvAuthor' and method 'onClick'");
    // Casts the view already found; throws naming the field if it is not a TextView.
    target.mTvAuthor = Utils.castView(view, R.id.tv_author, "field 'mTvAuthor'", TextView.class);
    authorView = view;
    // DebouncingOnClickListener drops clicks arriving in the same frame as one already taken. It
    // then passes the pressed view to onClick so the activity can tell which view fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvTheme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'mIvTheme'", ImageView.class);
    target.mRgQuality = Utils.findRequiredViewAsType(source, R.id.rg_quality, "field 'mRgQuality'", RadioGroup.class);
    target.mRbCommon = Utils.findRequiredViewAsType(source, R.id.rb_common, "field 'mRbCommon'", RadioButton.class);
    target.mRbVip = Utils.findRequiredViewAsType(source, R.id.rb_vip, "field 'mRbVip'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_love, "field 'mTvLove' and method 'onClick'");
    target.mTvLove = Utils.castView(view, R.id.tv_love, "field 'mTvLove'", TextView.class);
    loveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'mTvAllTime'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_loop_mode, "field 'mIvLoopMode' and method 'onClick'");
    target.mIvLoopMode = Utils.castView(view, R.id.iv_loop_mode, "field 'mIvLoopMode'", ImageView.class);
    loopModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'onClick'");
    target.mIvStart = Utils.castView(view, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPbLoad = Utils.findRequiredViewAsType(source, R.id.progressbar_load, "field 'mPbLoad'", ProgressBar.class);
    // Views bound only for clicks are looked up without a cast and never assigned to an activity
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_download, "method 'onClick'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kedie, "method 'onClick'");
    kedieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClick'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_song_sheet, "method 'onClick'");
    songSheetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_previous, "method 'onClick'");
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_song_sheet and tv_song_sheet both route to the same onClick, and each gets its own stored
    // view and listener.
    view = Utils.findRequiredView(source, R.id.iv_song_sheet, "method 'onClick'");
    songSheetIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this, neither the activity nor this binding keeps references to the bound views.
   */
  @Override
  public void unbind() {
    MusicPlayingActivity target = this.activity;
    // A second call fails here because the first one cleared this.activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Clears the fields in the same order they were bound in the constructor.
    target.mTvTitle = null;
    target.mTvAuthor = null;
    target.mIvTheme = null;
    target.mRgQuality = null;
    target.mRbCommon = null;
    target.mRbVip = null;
    target.mTvLove = null;
    target.mTvCommentNum = null;
    target.mTvCurrentTime = null;
    target.mTvAllTime = null;
    target.mSeekBar = null;
    target.mIvLoopMode = null;
    target.mIvStart = null;
    target.mPbLoad = null;

    // Each listener captured target, so removing it stops the views from keeping the activity
    // reachable.
    authorView.setOnClickListener(null);
    authorView = null;
    loveView.setOnClickListener(null);
    loveView = null;
    loopModeView.setOnClickListener(null);
    loopModeView = null;
    startView.setOnClickListener(null);
    startView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
    kedieView.setOnClickListener(null);
    kedieView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    songSheetView.setOnClickListener(null);
    songSheetView = null;
    previousView.setOnClickListener(null);
    previousView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    songSheetIconView.setOnClickListener(null);
    songSheetIconView = null;
  }
}
