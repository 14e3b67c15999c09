/*
 * Connects the club details screen's layout to a MaskClubDetailsActivity. The constructor looks up
 * each view by id under the source view and casts it to the type of the matching activity field.
 * For clickable views it also keeps the view in a private field and attaches a listener that
 * forwards the click to the activity's single onClick(View). unbind() reverses both steps: it
 * clears every activity field it set and removes every listener it added. It may run only once per
 * binding. A missing id or a view of the wrong type makes the constructor throw before the screen
 * can use the fields.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.view.MyRoundImageView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds only what is needed to undo the binding: the target activity and each view that received a
 * click listener.
 */
public class MaskClubDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(). Its being null is the only record that the
   * binding has already been released.
   */
  private MaskClubDetailsActivity target;

  /**
   * This field and the other view fields below exist only so unbind() can reach the same View
   * objects to detach their listeners. They are never read anywhere else.
   */
  private View viewIvBack;

  private View viewIvCircleHead;

  private View viewTvClubName;

  private View viewBtnOperation;

  private View viewBtnContribution;

  private View viewTvRewardRight;

  private View viewTvClubDiamondPool;

  private View viewJumClublist;

  private View viewTvClubSetName;

  private View viewRlMessageFree;

  private View viewLlMyNickName;

  private View viewTvParty;

  private View viewTvReport;

  private View viewTvClubPositioning;

  private View viewRlReward;

  private View viewRlMaskMember;

  private View viewTvNoticeModify;

  private View viewLlTwo;

  private View viewLlOne;

  private View viewLlThree;

  private View viewTvGroupAlbum;

  private View viewTvGroupVideo;

  private View viewRlClubPositioning;

  /**
   * Source is the root view that every id is looked up under. Each string argument names the field
   * or method being bound; ButterKnife uses it only in the exception message when a lookup or cast
   * fails.
   */
  public MaskClubDetailsActivity_ViewBinding(final MaskClubDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are done in two steps here so the same View can be stored in the activity
    // field, stored in viewIvBack, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
    // debounced click is still being handled. A fast double tap therefore reaches onClick once,
    // not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same target.onClick. The activity must
        // branch on v.getId() to tell which view was tapped.
        target.onClick(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call. Nothing is kept here for unbind() other than clearing the activity field.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_circle_head, "field 'mIvCircleHead' and method 'onClick'");
    target.mIvCircleHead = Utils.castView(view, R.id.iv_circle_head, "field 'mIvCircleHead'", MyRoundImageView.class);
    viewIvCircleHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Three parallel groups follow, suffixed One, Two and Three, each with a head image, name and
    // contribution text. They are followed by three vip images. All twelve ids must exist in the
    // layout or binding fails.
    target.mIvHeadTwo = Utils.findRequiredViewAsType(source, R.id.iv_head_two, "field 'mIvHeadTwo'", ImageView.class);
    target.mTvNameTwo = Utils.findRequiredViewAsType(source, R.id.tv_name_two, "field 'mTvNameTwo'", TextView.class);
    target.mTvContributionTwo = Utils.findRequiredViewAsType(source, R.id.tv_contribution_two, "field 'mTvContributionTwo'", TextView.class);
    target.mIvHeadOne = Utils.findRequiredViewAsType(source, R.id.iv_head_one, "field 'mIvHeadOne'", ImageView.class);
    target.mTvNameOne = Utils.findRequiredViewAsType(source, R.id.tv_name_one, "field 'mTvNameOne'", TextView.class);
    target.mTvContributionOne = Utils.findRequiredViewAsType(source, R.id.tv_contribution_one, "field 'mTvContributionOne'", TextView.class);
    target.mIvHeadThree = Utils.findRequiredViewAsType(source, R.id.iv_head_three, "field 'mIvHeadThree'", ImageView.class);
    target.mTvNameThree = Utils.findRequiredViewAsType(source, R.id.tv_name_three, "field 'mTvNameThree'", TextView.class);
    target.mTvContributionThree = Utils.findRequiredViewAsType(source, R.id.tv_contribution_three, "field 'mTvContributionThree'", TextView.class);
    target.mIvVipOne = Utils.findRequiredViewAsType(source, R.id.iv_vip_one, "field 'mIvVipOne'", ImageView.class);
    target.mIvVipTwo = Utils.findRequiredViewAsType(source, R.id.iv_vip_two, "field 'mIvVipTwo'", ImageView.class);
    target.mIvVipThree = Utils.findRequiredViewAsType(source, R.id.iv_vip_three, "field 'mIvVipThree'", ImageView.class);
    target.mRvUsers = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'mRvUsers'", RecyclerView.class);
    target.mIvThemeBg = Utils.findRequiredViewAsType(source, R.id.iv_theme_bg, "field 'mIvThemeBg'", ImageView.class);
    target.mTvMaskMember = Utils.findRequiredViewAsType(source, R.id.tv_mask_member, "field 'mTvMaskMember'", TextView.class);
    target.mTvMaskNotice = Utils.findRequiredViewAsType(source, R.id.tv_mask_notice, "field 'mTvMaskNotice'", TextView.class);
    // Club name text is both displayed and clickable, so it follows the same find, cast, store and
    // listen pattern as the back button.
    view = Utils.findRequiredView(source, R.id.tv_club_name, "field 'mTvClubName' and method 'onClick'");
    target.mTvClubName = Utils.castView(view, R.id.tv_club_name, "field 'mTvClubName'", TextView.class);
    viewTvClubName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvClubNo = Utils.findRequiredViewAsType(source, R.id.tv_club_no, "field 'mTvClubNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_operation, "field 'mBtnOperation' and method 'onClick'");
    target.mBtnOperation = Utils.castView(view, R.id.btn_operation, "field 'mBtnOperation'", Button.class);
    viewBtnOperation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contribution, "field 'mBtnContribution' and method 'onClick'");
    target.mBtnContribution = Utils.castView(view, R.id.btn_contribution, "field 'mBtnContribution'", Button.class);
    viewBtnContribution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward_right, "field 'mTvRewardRight' and method 'onClick'");
    target.mTvRewardRight = Utils.castView(view, R.id.tv_reward_right, "field 'mTvRewardRight'", TextView.class);
    viewTvRewardRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'mIvNotice'", ImageView.class);
    // The id spelling tv_club_diamondPool must match the layout resource exactly. Ids are resolved
    // through R.id, so a renamed layout id breaks compilation here rather than at runtime.
    view = Utils.findRequiredView(source, R.id.tv_club_diamondPool, "field 'mTvClubDiamondPool' and method 'onClick'");
    target.mTvClubDiamondPool = Utils.castView(view, R.id.tv_club_diamondPool, "field 'mTvClubDiamondPool'", TextView.class);
    viewTvClubDiamondPool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view with id jum_clublist must be a LinearLayout or a subclass, otherwise castView
    // throws.
    view = Utils.findRequiredView(source, R.id.jum_clublist, "field 'mJumClublist' and method 'onClick'");
    target.mJumClublist = Utils.castView(view, R.id.jum_clublist, "field 'mJumClublist'", LinearLayout.class);
    viewJumClublist = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clubsetname, "field 'mTvclubsetname' and method 'onClick'");
    target.mTvclubsetname = Utils.castView(view, R.id.tv_clubsetname, "field 'mTvclubsetname'", TextView.class);
    viewTvClubSetName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLyclubname = Utils.findRequiredViewAsType(source, R.id.ly_clubname, "field 'mLyclubname'", LinearLayout.class);
    target.mIvDisturb = Utils.findRequiredViewAsType(source, R.id.iv_disturb, "field 'mIvDisturb'", ImageView.class);
    // rl_message_free is cast to RelativeLayout and also forwards clicks.
    view = Utils.findRequiredView(source, R.id.rl_message_free, "field 'mRlmessagefree' and method 'onClick'");
    target.mRlmessagefree = Utils.castView(view, R.id.rl_message_free, "field 'mRlmessagefree'", RelativeLayout.class);
    viewRlMessageFree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_my_nick_name, "field 'mTvNickName'", TextView.class);
    // The nickname row is clickable, but the nickname text inside it at tv_my_nick_name is bound
    // without a listener. Taps on the text reach onClick only if the row receives them.
    view = Utils.findRequiredView(source, R.id.ll_my_nick_name, "field 'mLlmynickname' and method 'onClick'");
    target.mLlmynickname = Utils.castView(view, R.id.ll_my_nick_name, "field 'mLlmynickname'", LinearLayout.class);
    viewLlMyNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four containers and the application text are bound for display only. The activity can
    // change them, but taps on them are not routed to onClick.
    target.mLlclubrankinglist = Utils.findRequiredViewAsType(source, R.id.ll_clubrankinglist, "field 'mLlclubrankinglist'", LinearLayout.class);
    target.mRlclubpool = Utils.findRequiredViewAsType(source, R.id.rl_clubpool, "field 'mRlclubpool'", RelativeLayout.class);
    target.mTvclubapplication = Utils.findRequiredViewAsType(source, R.id.tv_clubapplication, "field 'mTvclubapplication'", TextView.class);
    target.mLyclubapplication = Utils.findRequiredViewAsType(source, R.id.ly_clubapplication, "field 'mLyclubapplication'", LinearLayout.class);
    target.mRlclubannouncement = Utils.findRequiredViewAsType(source, R.id.rl_clubannouncement, "field 'mRlclubannouncement'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_party, "field 'mTvparty' and method 'onClick'");
    target.mTvparty = Utils.castView(view, R.id.tv_party, "field 'mTvparty'", TextView.class);
    viewTvParty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'mTvreport' and method 'onClick'");
    target.mTvreport = Utils.castView(view, R.id.tv_report, "field 'mTvreport'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_club_positioning, "field 'mTvclubpositioning' and method 'onClick'");
    target.mTvclubpositioning = Utils.castView(view, R.id.tv_club_positioning, "field 'mTvclubpositioning'", TextView.class);
    viewTvClubPositioning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // AppBarLayout is bound only as a field. Any scroll or offset handling belongs to the
    // activity.
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    // From here on, views are bound for clicks only. The description mentions just the method, no
    // activity field is assigned, and unbind() therefore has nothing to null in the activity for
    // these ids.
    view = Utils.findRequiredView(source, R.id.rl_reward, "method 'onClick'");
    viewRlReward = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mask_member, "method 'onClick'");
    viewRlMaskMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_notice_modify, "method 'onClick'");
    viewTvNoticeModify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two, one and three containers each forward clicks. Their order here does not matter
    // because onClick identifies them by id.
    view = Utils.findRequiredView(source, R.id.ll_two, "method 'onClick'");
    viewLlTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_one, "method 'onClick'");
    viewLlOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_three, "method 'onClick'");
    viewLlThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_album, "method 'onClick'");
    viewTvGroupAlbum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group_video, "method 'onClick'");
    viewTvGroupVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_club_positioning and tv_club_positioning are separate ids that both reach onClick. The
    // activity decides whether they act the same.
    view = Utils.findRequiredView(source, R.id.rl_club_positioning, "method 'onClick'");
    viewRlClubPositioning = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called once, after the constructor, when the activity no longer needs its views, so
   * that the views and the activity stop referencing each other.
   */
  @Override
  public void unbind() {
    MaskClubDetailsActivity target = this.target;
    // A second call finds target already null and throws, so callers cannot release the same
    // binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that the null check above also guards against re-entry once clearing has
    // begun.
    this.target = null;

    // Nulls exactly the fields the constructor assigned. A field added to the constructor but left
    // out here keeps its view reachable from the activity after unbinding.
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mIvCircleHead = null;
    target.mIvHeadTwo = null;
    target.mTvNameTwo = null;
    target.mTvContributionTwo = null;
    target.mIvHeadOne = null;
    target.mTvNameOne = null;
    target.mTvContributionOne = null;
    target.mIvHeadThree = null;
    target.mTvNameThree = null;
    target.mTvContributionThree = null;
    target.mIvVipOne = null;
    target.mIvVipTwo = null;
    target.mIvVipThree = null;
    target.mRvUsers = null;
    target.mIvThemeBg = null;
    target.mTvMaskMember = null;
    target.mTvMaskNotice = null;
    target.mTvClubName = null;
    target.mTvClubNo = null;
    target.mBtnOperation = null;
    target.mBtnContribution = null;
    target.mTvRewardRight = null;
    target.mIvNotice = null;
    target.mTvClubDiamondPool = null;
    target.mJumClublist = null;
    target.mTvclubsetname = null;
    target.mLyclubname = null;
    target.mIvDisturb = null;
    target.mRlmessagefree = null;
    target.mTvNickName = null;
    target.mLlmynickname = null;
    target.mLlclubrankinglist = null;
    target.mRlclubpool = null;
    target.mTvclubapplication = null;
    target.mLyclubapplication = null;
    target.mRlclubannouncement = null;
    target.mTvparty = null;
    target.mTvreport = null;
    target.mTvclubpositioning = null;
    target.mAppBar = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which
    // captures target. Every view stored in the constructor appears here, and the two lists must
    // stay in step when clickable views are added or removed.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvCircleHead.setOnClickListener(null);
    viewIvCircleHead = null;
    viewTvClubName.setOnClickListener(null);
    viewTvClubName = null;
    viewBtnOperation.setOnClickListener(null);
    viewBtnOperation = null;
    viewBtnContribution.setOnClickListener(null);
    viewBtnContribution = null;
    viewTvRewardRight.setOnClickListener(null);
    viewTvRewardRight = null;
    viewTvClubDiamondPool.setOnClickListener(null);
    viewTvClubDiamondPool = null;
    viewJumClublist.setOnClickListener(null);
    viewJumClublist = null;
    viewTvClubSetName.setOnClickListener(null);
    viewTvClubSetName = null;
    viewRlMessageFree.setOnClickListener(null);
    viewRlMessageFree = null;
    viewLlMyNickName.setOnClickListener(null);
    viewLlMyNickName = null;
    viewTvParty.setOnClickListener(null);
    viewTvParty = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
    viewTvClubPositioning.setOnClickListener(null);
    viewTvClubPositioning = null;
    viewRlReward.setOnClickListener(null);
    viewRlReward = null;
    viewRlMaskMember.setOnClickListener(null);
    viewRlMaskMember = null;
    viewTvNoticeModify.setOnClickListener(null);
    viewTvNoticeModify = null;
    viewLlTwo.setOnClickListener(null);
    viewLlTwo = null;
    viewLlOne.setOnClickListener(null);
    viewLlOne = null;
    viewLlThree.setOnClickListener(null);
    viewLlThree = null;
    viewTvGroupAlbum.setOnClickListener(null);
    viewTvGroupAlbum = null;
    viewTvGroupVideo.setOnClickListener(null);
    viewTvGroupVideo = null;
    viewRlClubPositioning.setOnClickListener(null);
    viewRlClubPositioning = null;
  }
}
