/*
 * Binds GroupInfoActivity's view fields and click handlers to a layout and later undoes the
 * binding. The constructor looks up each view in source by id, casts it to the field's type and
 * assigns it to target. Views that trigger actions also get a DebouncingOnClickListener that
 * passes the clicked view to target.onClick, and those views are kept in this class's own fields.
 * ll_group_num and iv_report are bound for clicks only. iv_top_bg is bound both as mIvTopBg and,
 * in a second lookup, for clicks. unbind may run once: it nulls the target's fields and clears the
 * stored listeners.
 */
package com.torvania.miyou.fragment.replace;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.CircleProgressBarGroup;
import com.torvania.miyou.view.MyRoundImageView;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind and used there as the marker that binding was already undone.
   */
  private GroupInfoActivity target;

  /**
   * Each view* field holds a clicked view only so unbind can remove its listener; the target's own
   * fields are nulled separately.
   */
  private View viewIvGroupHead;

  private View viewTvName;

  private View viewLlGroupUserList;

  private View viewIvAdd;

  private View viewIvReduce;

  private View viewTvGroupDis;

  private View viewBtnJoin;

  private View viewBtnJoinChat;

  private View viewTvGroupParty;

  private View viewIvBack;

  private View viewLlGroupNum;

  private View viewIvReport;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw when an id is absent from source; the
   * quoted description names the field or method in that message.
   */
  public GroupInfoActivity_ViewBinding(final GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    // Field-only binding: the view is found and cast in one step and gets no listener.
    target.mIvTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'mIvTopBg'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Clickable field: the view is found, cast into the target's field, kept in viewIvGroupHead
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_group_head, "field 'mIvGroupHead' and method 'onClick'");
    target.mIvGroupHead = Utils.castView(view, R.id.iv_group_head, "field 'mIvGroupHead'", MyRoundImageView.class);
    viewIvGroupHead = view;
    // The anonymous listener captures target and passes the clicked view to its single
    // onClick(View) method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_num, tv_group_num and rv_group_user are display-only and get no listener.
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_group_user_list, "field 'mLlGroupUserList' and method 'onClick'");
    target.mLlGroupUserList = Utils.castView(view, R.id.ll_group_user_list, "field 'mLlGroupUserList'", LinearLayout.class);
    viewLlGroupUserList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'mTvGroupNum'", TextView.class);
    target.mRvGroupUser = Utils.findRequiredViewAsType(source, R.id.rv_group_user, "field 'mRvGroupUser'", RecyclerView.class);
    // iv_add and iv_reduce follow the same clickable-field pattern, each forwarding to onClick.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onClick'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewIvAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'mIvReduce' and method 'onClick'");
    target.mIvReduce = Utils.castView(view, R.id.iv_reduce, "field 'mIvReduce'", ImageView.class);
    viewIvReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The stats block, made of progress bars and their count labels, is bound without click
    // handling.
    target.mLlGroupUser = Utils.findRequiredViewAsType(source, R.id.ll_group_user, "field 'mLlGroupUser'", LinearLayout.class);
    target.mTvGroupUser = Utils.findRequiredViewAsType(source, R.id.tv_group_user, "field 'mTvGroupUser'", TextView.class);
    target.mPbGirl = Utils.findRequiredViewAsType(source, R.id.pb_girl, "field 'mPbGirl'", CircleProgressBarGroup.class);
    target.mTvGirlNum = Utils.findRequiredViewAsType(source, R.id.tv_girl_num, "field 'mTvGirlNum'", TextView.class);
    target.mPbMen = Utils.findRequiredViewAsType(source, R.id.pb_men, "field 'mPbMen'", CircleProgressBarGroup.class);
    target.mTvMenNum = Utils.findRequiredViewAsType(source, R.id.tv_men_num, "field 'mTvMenNum'", TextView.class);
    target.mPbParty = Utils.findRequiredViewAsType(source, R.id.pb_party, "field 'mPbParty'", CircleProgressBarGroup.class);
    target.mTvPartyNum = Utils.findRequiredViewAsType(source, R.id.tv_party_num, "field 'mTvPartyNum'", TextView.class);
    target.mPbActive = Utils.findRequiredViewAsType(source, R.id.pb_active, "field 'mPbActive'", CircleProgressBarGroup.class);
    target.mTvActiveNum = Utils.findRequiredViewAsType(source, R.id.tv_active_num, "field 'mTvActiveNum'", TextView.class);
    // tv_group_dis, btn_join, btn_join_chat and tv_group_party are clickable fields like the head
    // image.
    view = Utils.findRequiredView(source, R.id.tv_group_dis, "field 'mTvGroupDis' and method 'onClick'");
    target.mTvGroupDis = Utils.castView(view, R.id.tv_group_dis, "field 'mTvGroupDis'", TextView.class);
    viewTvGroupDis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin' and method 'onClick'");
    target.mBtnJoin = Utils.castView(view, R.id.btn_join, "field 'mBtnJoin'", Button.class);
    viewBtnJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join_chat, "field 'mBtnJoinChat' and method 'onClick'");
    target.mBtnJoinChat = Utils.castView(view, R.id.btn_join_chat, "field 'mBtnJoinChat'", Button.class);
    viewBtnJoinChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_party, "field 'mTvGroupParty' and method 'onClick'");
    target.mTvGroupParty = Utils.castView(view, R.id.tv_group_party, "field 'mTvGroupParty'", TextView.class);
    viewTvGroupParty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_top_bg was already assigned to mIvTopBg above. This lookup only attaches a click
    // listener, stored as viewIvBack.
    view = Utils.findRequiredView(source, R.id.iv_top_bg, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_group_num and iv_report bind only onClick; no field on target receives them.
    view = Utils.findRequiredView(source, R.id.ll_group_num, "method 'onClick'");
    viewLlGroupNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report, "method 'onClick'");
    viewIvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target, then nulls the field, so a second unbind call reaches the throw below.
    GroupInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases every view reference that the constructor assigned to the activity.
    target.mIvTopBg = null;
    target.mTvTitle = null;
    target.mIvGroupHead = null;
    target.mTvName = null;
    target.mTvNum = null;
    target.mLlGroupUserList = null;
    target.mTvGroupNum = null;
    target.mRvGroupUser = null;
    target.mIvAdd = null;
    target.mIvReduce = null;
    target.mLlGroupUser = null;
    target.mTvGroupUser = null;
    target.mPbGirl = null;
    target.mTvGirlNum = null;
    target.mPbMen = null;
    target.mTvMenNum = null;
    target.mPbParty = null;
    target.mTvPartyNum = null;
    target.mPbActive = null;
    target.mTvActiveNum = null;
    target.mTvGroupDis = null;
    target.mBtnJoin = null;
    target.mBtnJoinChat = null;
    target.mTvGroupParty = null;

    // Removes the listeners, which hold the target, and drops this class's view references.
    viewIvGroupHead.setOnClickListener(null);
    viewIvGroupHead = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewLlGroupUserList.setOnClickListener(null);
    viewLlGroupUserList = null;
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvReduce.setOnClickListener(null);
    viewIvReduce = null;
    viewTvGroupDis.setOnClickListener(null);
    viewTvGroupDis = null;
    viewBtnJoin.setOnClickListener(null);
    viewBtnJoin = null;
    viewBtnJoinChat.setOnClickListener(null);
    viewBtnJoinChat = null;
    viewTvGroupParty.setOnClickListener(null);
    viewTvGroupParty = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlGroupNum.setOnClickListener(null);
    viewLlGroupNum = null;
    viewIvReport.setOnClickListener(null);
    viewIvReport = null;
  }
}
