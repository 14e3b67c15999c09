/*
 * Connects GroupChatToInfoActivity's layout to its view fields and its click handler. Display-only
 * views are looked up and cast straight into activity fields. Each clickable view is looked up
 * once, cast into an activity field when one exists, kept in a private field here, and given a
 * listener that forwards to viewOnClick, which separates sources by view id. Some clickable rows,
 * such as the group file, album and video entries, have no activity field and appear here only for
 * their listener. unbind clears every activity field and detaches every listener, and it works
 * only once per binding.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.CircleProgressBarGroup;
import com.torvania.miyou.view.MyRoundImageView;
import com.google.android.material.appbar.AppBarLayout;

public class GroupChatToInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value marks the binding as already released.
   */
  private GroupChatToInfoActivity target;

  /**
   * Each of these private view fields holds a clickable view only so unbind can remove its
   * listener. All are set in the constructor and nulled in unbind.
   */
  private View tvGroupNumView;

  private View ivAddView;

  private View ivReduceView;

  private View tvGroupNoticeView;

  private View btnJoinView;

  private View tvMNameView;

  private View tvGroupPartyView;

  private View ivBackView;

  private View ivReportView;

  private View llMyNickNameView;

  private View tvGroupFileView;

  private View tvGroupAlbumView;

  private View tvGroupVideoView;

  private View rlMessageFreeView;

  private View tvGroupGameView;

  private View tvGroupWelfarecardView;

  /**
   * Every lookup is required. A missing id, or a view of the wrong class, makes the constructor
   * fail with the description string naming the field or method, so the layout and the activity's
   * fields must change together.
   */
  public GroupChatToInfoActivity_ViewBinding(final GroupChatToInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so the same instance is cast into the field, stored for
    // unbind and given its listener.
    View view;
    // findRequiredViewAsType looks up and casts in one step, for views that only show data.
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvName'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_group_code, "field 'mTvCode'", TextView.class);
    // The member count text also acts as a button: its activity field and its listener share the
    // same view instance.
    view = Utils.findRequiredView(source, R.id.tv_group_num, "field 'mTvNum' and method 'viewOnClick'");
    target.mTvNum = Utils.castView(view, R.id.tv_group_num, "field 'mTvNum'", TextView.class);
    tvGroupNumView = view;
    // Forwards the clicked view itself, so viewOnClick can tell this source from the others by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    // The member list is bound as a field only, with no click listener.
    target.mRvUser = Utils.findRequiredViewAsType(source, R.id.rv_group_user, "field 'mRvUser'", RecyclerView.class);
    // iv_add and iv_reduce both go to the same viewOnClick as every other clickable view here.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'viewOnClick'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'mIvReduce' and method 'viewOnClick'");
    target.mIvReduce = Utils.castView(view, R.id.iv_reduce, "field 'mIvReduce'", ImageView.class);
    ivReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_notice, "field 'mTvNotice' and method 'viewOnClick'");
    target.mTvNotice = Utils.castView(view, R.id.tv_group_notice, "field 'mTvNotice'", TextView.class);
    tvGroupNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    // mBtnJoin is typed as Button, so btn_join in the layout must be a Button or a subclass for
    // castView to pass.
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin' and method 'viewOnClick'");
    target.mBtnJoin = Utils.castView(view, R.id.btn_join, "field 'mBtnJoin'", Button.class);
    btnJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    // tv_m_name and tv_group_party follow the same pattern: a field for the activity plus a
    // forwarded click.
    view = Utils.findRequiredView(source, R.id.tv_m_name, "field 'mTvMName' and method 'viewOnClick'");
    target.mTvMName = Utils.castView(view, R.id.tv_m_name, "field 'mTvMName'", TextView.class);
    tvMNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_party, "field 'mTvParty' and method 'viewOnClick'");
    target.mTvParty = Utils.castView(view, R.id.tv_group_party, "field 'mTvParty'", TextView.class);
    tvGroupPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    // From here down to mAppBar, every view is display-only and gets no listener.
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_my_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvDisturb = Utils.findRequiredViewAsType(source, R.id.iv_disturb, "field 'mIvDisturb'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvGroupNumTip = Utils.findRequiredViewAsType(source, R.id.tv_group_num_tip, "field 'mTvGroupNumTip'", TextView.class);
    target.mTvGroupFileTip = Utils.findRequiredViewAsType(source, R.id.tv_group_file_tip, "field 'mTvGroupFileTip'", TextView.class);
    target.mTvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_m_name_tip, "field 'mTvNameTip'", TextView.class);
    target.mTvNoticeTip = Utils.findRequiredViewAsType(source, R.id.tv_group_notice_tip, "field 'mTvNoticeTip'", TextView.class);
    target.mTvNickNameTip = Utils.findRequiredViewAsType(source, R.id.tv_my_nick_name_tip, "field 'mTvNickNameTip'", TextView.class);
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    // mIvGroupHead and the progress bars use this app's own view classes, so the lookups cast to
    // MyRoundImageView and CircleProgressBarGroup rather than to framework types.
    target.mIvGroupHead = Utils.findRequiredViewAsType(source, R.id.iv_group_head, "field 'mIvGroupHead'", MyRoundImageView.class);
    target.mTvNames = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvNames'", TextView.class);
    target.mTvNums = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNums'", TextView.class);
    target.mPbGirl = Utils.findRequiredViewAsType(source, R.id.pb_girl, "field 'mPbGirl'", CircleProgressBarGroup.class);
    target.mTvGirlNum = Utils.findRequiredViewAsType(source, R.id.tv_girl_num, "field 'mTvGirlNum'", TextView.class);
    target.mPbMen = Utils.findRequiredViewAsType(source, R.id.pb_men, "field 'mPbMen'", CircleProgressBarGroup.class);
    target.mTvMenNum = Utils.findRequiredViewAsType(source, R.id.tv_men_num, "field 'mTvMenNum'", TextView.class);
    // mAppBar comes from the Material components library and must be an AppBarLayout in the
    // layout.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    // The back and report icons are bound both as fields and as click sources.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'viewOnClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "field 'mIvReport' and method 'viewOnClick'");
    target.mIvReport = Utils.castView(view, R.id.iv_report, "field 'mIvReport'", ImageView.class);
    ivReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    // pb_active and tv_active_num are display-only, like mPbGirl and mPbMen above.
    target.mPbActive = Utils.findRequiredViewAsType(source, R.id.pb_active, "field 'mPbActive'", CircleProgressBarGroup.class);
    target.mTvActiveNum = Utils.findRequiredViewAsType(source, R.id.tv_active_num, "field 'mTvActiveNum'", TextView.class);
    // From here on, no view has an activity field: only its listener is attached, and the view is
    // kept locally so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.ll_my_nick_name, "method 'viewOnClick'");
    llMyNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_file, "method 'viewOnClick'");
    tvGroupFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_album, "method 'viewOnClick'");
    tvGroupAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_video, "method 'viewOnClick'");
    tvGroupVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    // The whole rl_message_free row takes the click; its iv_disturb icon was bound above without a
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_message_free, "method 'viewOnClick'");
    rlMessageFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_game, "method 'viewOnClick'");
    tvGroupGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
    // Last click source; unbind detaches the listeners in the same order the constructor attached
    // them.
    view = Utils.findRequiredView(source, R.id.tv_group_welfarecard, "method 'viewOnClick'");
    tvGroupWelfarecardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewOnClick(clickedView);
      }
    });
  }

  /**
   * Releases the binding. Activity fields are nulled first. Then each stored view loses its
   * listener, so its anonymous class, which captured target, no longer keeps the activity
   * reachable.
   */
  @Override
  public void unbind() {
    GroupChatToInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call hits the check above.
    this.target = null;

    // Every field set in the constructor, display-only or clickable, is nulled here; a field added
    // to the constructor must be added here too.
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvCode = null;
    target.mTvNum = null;
    target.mRvUser = null;
    target.mIvAdd = null;
    target.mIvReduce = null;
    target.mTvNotice = null;
    target.mBtnJoin = null;
    target.mTvMName = null;
    target.mTvParty = null;
    target.mTvNickName = null;
    target.mIvDisturb = null;
    target.mTvTitle = null;
    target.mTvGroupNumTip = null;
    target.mTvGroupFileTip = null;
    target.mTvNameTip = null;
    target.mTvNoticeTip = null;
    target.mTvNickNameTip = null;
    target.mIvTopBg = null;
    target.mIvGroupHead = null;
    target.mTvNames = null;
    target.mTvNums = null;
    target.mPbGirl = null;
    target.mTvGirlNum = null;
    target.mPbMen = null;
    target.mTvMenNum = null;
    target.mAppBar = null;
    target.mIvBack = null;
    target.mIvReport = null;
    target.mPbActive = null;
    target.mTvActiveNum = null;

    // Listener removal goes through the private copies, because click-only views such as
    // ll_my_nick_name have no activity field to reach them through.
    tvGroupNumView.setOnClickListener(null);
    tvGroupNumView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    tvGroupNoticeView.setOnClickListener(null);
    tvGroupNoticeView = null;
    btnJoinView.setOnClickListener(null);
    btnJoinView = null;
    tvMNameView.setOnClickListener(null);
    tvMNameView = null;
    tvGroupPartyView.setOnClickListener(null);
    tvGroupPartyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivReportView.setOnClickListener(null);
    ivReportView = null;
    llMyNickNameView.setOnClickListener(null);
    llMyNickNameView = null;
    tvGroupFileView.setOnClickListener(null);
    tvGroupFileView = null;
    tvGroupAlbumView.setOnClickListener(null);
    tvGroupAlbumView = null;
    tvGroupVideoView.setOnClickListener(null);
    tvGroupVideoView = null;
    rlMessageFreeView.setOnClickListener(null);
    rlMessageFreeView = null;
    tvGroupGameView.setOnClickListener(null);
    tvGroupGameView = null;
    // After this line the binding holds no view references at all.
    tvGroupWelfarecardView.setOnClickListener(null);
    tvGroupWelfarecardView = null;
  }
}
