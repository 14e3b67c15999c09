/*
 * Connects GroupSettingActivity to its layout. Some views go into fields, some get a click
 * listener, and some get both. Every listener forwards to the single viewOnClick(View), so the
 * activity has to tell clicks apart by view id. The constructor fills the activity's fields
 * directly and records each view that received a listener. unbind reverses this: it clears the
 * activity's fields and removes every recorded listener, and it may be called only once.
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

/**
 * Fourteen views get listeners, and all of them call the same viewOnClick with the clicked view.
 */
public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  /**
   * These view fields exist only for views that got a click listener, so unbind can remove each
   * listener. Views bound only as fields, such as mIvHead, are not kept here.
   */
  private View viewGroupNum;

  private View viewAdd;

  private View viewReduce;

  private View viewGroupNotice;

  private View viewJoin;

  private View viewMName;

  private View viewGroupParty;

  private View viewBack;

  private View viewGroupInfo;

  private View viewMyNickName;

  private View viewGroupFile;

  private View viewGroupAlbum;

  private View viewGroupVideo;

  private View viewMessageFree;

  /**
   * Writes straight into the target's fields, so those fields must be reachable from this package.
   */
  public GroupSettingActivity_ViewBinding(final GroupSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mTvName'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_group_code, "field 'mTvCode'", TextView.class);
    // A view that is both a field and a click source is looked up once. The same view is then
    // passed to Utils.castView for the typed field and kept for its listener. The description string names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_group_num, "field 'mTvNum' and method 'viewOnClick'");
    target.mTvNum = Utils.castView(view, R.id.tv_group_num, "field 'mTvNum'", TextView.class);
    viewGroupNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    // Bound only as a field, so it gets no listener and no entry among the kept views.
    target.mRvUser = Utils.findRequiredViewAsType(source, R.id.rv_group_user, "field 'mRvUser'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'viewOnClick'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'mIvReduce' and method 'viewOnClick'");
    target.mIvReduce = Utils.castView(view, R.id.iv_reduce, "field 'mIvReduce'", ImageView.class);
    viewReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_notice, "field 'mTvNotice' and method 'viewOnClick'");
    target.mTvNotice = Utils.castView(view, R.id.tv_group_notice, "field 'mTvNotice'", TextView.class);
    viewGroupNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_join, "field 'mBtnJoin' and method 'viewOnClick'");
    target.mBtnJoin = Utils.castView(view, R.id.btn_join, "field 'mBtnJoin'", Button.class);
    viewJoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m_name, "field 'mTvMName' and method 'viewOnClick'");
    target.mTvMName = Utils.castView(view, R.id.tv_m_name, "field 'mTvMName'", TextView.class);
    viewMName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_party, "field 'mTvParty' and method 'viewOnClick'");
    target.mTvParty = Utils.castView(view, R.id.tv_group_party, "field 'mTvParty'", TextView.class);
    viewGroupParty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    // The nine field-only bindings from here down add no listeners, so unbind only sets them back
    // to null.
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_my_nick_name, "field 'mTvNickName'", TextView.class);
    target.mIvDisturb = Utils.findRequiredViewAsType(source, R.id.iv_disturb, "field 'mIvDisturb'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvGroupNumTip = Utils.findRequiredViewAsType(source, R.id.tv_group_num_tip, "field 'mTvGroupNumTip'", TextView.class);
    target.mTvGroupFileTip = Utils.findRequiredViewAsType(source, R.id.tv_group_file_tip, "field 'mTvGroupFileTip'", TextView.class);
    target.mTvNameTip = Utils.findRequiredViewAsType(source, R.id.tv_m_name_tip, "field 'mTvNameTip'", TextView.class);
    target.mTvNoticeTip = Utils.findRequiredViewAsType(source, R.id.tv_group_notice_tip, "field 'mTvNoticeTip'", TextView.class);
    target.mTvNickNameTip = Utils.findRequiredViewAsType(source, R.id.tv_my_nick_name_tip, "field 'mTvNickNameTip'", TextView.class);
    // Bound only for its click, with no field on the activity; viewOnClick must handle
    // R.id.iv_back.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'viewOnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    // The six views from here to the end are click-only, like iv_back.
    view = Utils.findRequiredView(source, R.id.ll_group_info, "method 'viewOnClick'");
    viewGroupInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_nick_name, "method 'viewOnClick'");
    viewMyNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_file, "method 'viewOnClick'");
    viewGroupFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_album, "method 'viewOnClick'");
    viewGroupAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_video, "method 'viewOnClick'");
    viewGroupVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message_free, "method 'viewOnClick'");
    viewMessageFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnClick(p0);
      }
    });
  }

  /**
   * target is cleared before anything else, so a repeated call hits the exception above.
   */
  @Override
  public void unbind() {
    GroupSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The null assignments match the field bindings in the constructor one for one, so a field
    // added there must also be added here.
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

    // Each kept view has its listener removed before the reference is dropped. The constructor
    // sets all fourteen views, so none is null here after it has finished.
    viewGroupNum.setOnClickListener(null);
    viewGroupNum = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewReduce.setOnClickListener(null);
    viewReduce = null;
    viewGroupNotice.setOnClickListener(null);
    viewGroupNotice = null;
    viewJoin.setOnClickListener(null);
    viewJoin = null;
    viewMName.setOnClickListener(null);
    viewMName = null;
    viewGroupParty.setOnClickListener(null);
    viewGroupParty = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGroupInfo.setOnClickListener(null);
    viewGroupInfo = null;
    viewMyNickName.setOnClickListener(null);
    viewMyNickName = null;
    viewGroupFile.setOnClickListener(null);
    viewGroupFile = null;
    viewGroupAlbum.setOnClickListener(null);
    viewGroupAlbum = null;
    viewGroupVideo.setOnClickListener(null);
    viewGroupVideo = null;
    viewMessageFree.setOnClickListener(null);
    viewMessageFree = null;
  }
}
