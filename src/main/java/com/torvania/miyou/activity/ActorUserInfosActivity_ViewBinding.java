/*
 * Binds the profile screen's views from a root view into fields of an ActorUserInfosActivity, and
 * wires thirteen of them to the activity's single onClick handler. The constructor looks up each
 * view by resource id, checks its class and stores it on the target. Views that also take clicks
 * are kept in this object's own fields as well. unbind reverses the work: it clears the target's
 * view fields and detaches every listener, and it may be called only once per binding. Every
 * lookup happens in the constructor, so a layout missing any listed id fails at construction
 * rather than at first use.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.FrameLayout;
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

/**
 * Holds the target and the clickable views between construction and unbind; a null target marks
 * the binding as released.
 */
public class ActorUserInfosActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ActorUserInfosActivity target;

  /**
   * Clickable views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after the target's references are cleared.
   */
  private View ivBackView;

  private View dianBlackIvView;

  private View rlRankmoreView;

  private View ivUserinfochatView;

  private View ivUserinfoaddView;

  private View rlMoregiftView;

  private View ivCheckwxnumView;

  private View ivCheckqqnumView;

  private View ivCheckphonenumView;

  private View ivFocusstateView;

  private View lyAddbuddyView;

  private View lyJumchatView;

  private View lyFocusstateView;

  /**
   * source must be the inflated root containing every listed id; each quoted string only feeds the
   * error Butter Knife raises when an id is absent or its view has the wrong class.
   */
  public ActorUserInfosActivity_ViewBinding(ActorUserInfosActivity target,
      View source) {
    this.target = target;

    // Reused for each clickable view: the raw view is found first so it can be cast into the
    // target field and also kept for listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every listener in this constructor forwards to the same target.onClick, so the activity must
    // tell sources apart by v's id; DebouncingOnClickListener drops repeat clicks that arrive
    // before it re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.ivTranslucentbg = Utils.findRequiredViewAsType(source, R.id.iv_translucentbg, "field 'ivTranslucentbg'", ImageView.class);
    target.tvUsertitle = Utils.findRequiredViewAsType(source, R.id.tv_usertitle, "field 'tvUsertitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dian_black_iv, "field 'dianBlackIv' and method 'onClick'");
    target.dianBlackIv = Utils.castView(view, R.id.dian_black_iv, "field 'dianBlackIv'", ImageView.class);
    dianBlackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // Three RecyclerViews are bound here with no adapter or layout manager set in this class, so
    // the activity must supply those before they show anything.
    target.rvUserinfoPhotoalbum = Utils.findRequiredViewAsType(source, R.id.rv_userinfo_photoalbum, "field 'rvUserinfoPhotoalbum'", RecyclerView.class);
    target.rvUserinfoRankinglist = Utils.findRequiredViewAsType(source, R.id.rv_userinfo_rankinglist, "field 'rvUserinfoRankinglist'", RecyclerView.class);
    target.rvUserinfogGift = Utils.findRequiredViewAsType(source, R.id.rv_userinfog_gift, "field 'rvUserinfogGift'", RecyclerView.class);
    target.ivUserinfosex = Utils.findRequiredViewAsType(source, R.id.iv_userinfosex, "field 'ivUserinfosex'", ImageView.class);
    target.tvUserinfoage = Utils.findRequiredViewAsType(source, R.id.tv_userinfoage, "field 'tvUserinfoage'", TextView.class);
    target.ivUserinfoxingzuo = Utils.findRequiredViewAsType(source, R.id.iv_userinfoxingzuo, "field 'ivUserinfoxingzuo'", ImageView.class);
    target.tvUserinfoxingzuo = Utils.findRequiredViewAsType(source, R.id.tv_userinfoxingzuo, "field 'tvUserinfoxingzuo'", TextView.class);
    // The field btnAddress is filled from R.id.tv_address and typed as TextView, so the element
    // under that id must be a TextView or a subclass of it.
    target.btnAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'btnAddress'", TextView.class);
    target.lyXingzuo = Utils.findRequiredViewAsType(source, R.id.ly_xingzuo, "field 'lyXingzuo'", LinearLayout.class);
    target.ivUserinfobg = Utils.findRequiredViewAsType(source, R.id.iv_userinfobg, "field 'ivUserinfobg'", ImageView.class);
    // The cast targets the app's own MyRoundImageView, so putting a plain ImageView under this id
    // in the layout would make construction throw.
    target.ivUserinfoheadimg = Utils.findRequiredViewAsType(source, R.id.iv_userinfoheadimg, "field 'ivUserinfoheadimg'", MyRoundImageView.class);
    target.tvUserinfosign = Utils.findRequiredViewAsType(source, R.id.tv_userinfosign, "field 'tvUserinfosign'", TextView.class);
    target.tvUserinfoheight = Utils.findRequiredViewAsType(source, R.id.tv_userinfoheight, "field 'tvUserinfoheight'", TextView.class);
    target.tvUserinfoweight = Utils.findRequiredViewAsType(source, R.id.tv_userinfoweight, "field 'tvUserinfoweight'", TextView.class);
    target.tvUserinfovocation = Utils.findRequiredViewAsType(source, R.id.tv_userinfovocation, "field 'tvUserinfovocation'", TextView.class);
    target.tvUserinfocity = Utils.findRequiredViewAsType(source, R.id.tv_userinfocity, "field 'tvUserinfocity'", TextView.class);
    target.lyPhotoalbum = Utils.findRequiredViewAsType(source, R.id.ly_photoalbum, "field 'lyPhotoalbum'", LinearLayout.class);
    target.lyGift = Utils.findRequiredViewAsType(source, R.id.ly_gift, "field 'lyGift'", LinearLayout.class);
    // The whole RelativeLayout row takes the click; the cast only requires that the element under
    // this id is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_rankmore, "field 'rlRankmore' and method 'onClick'");
    target.rlRankmore = Utils.castView(view, R.id.rl_rankmore, "field 'rlRankmore'", RelativeLayout.class);
    rlRankmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_userinfochat, "field 'ivUserinfochat' and method 'onClick'");
    target.ivUserinfochat = Utils.castView(view, R.id.iv_userinfochat, "field 'ivUserinfochat'", ImageView.class);
    ivUserinfochatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_userinfoadd, "field 'ivUserinfoadd' and method 'onClick'");
    target.ivUserinfoadd = Utils.castView(view, R.id.iv_userinfoadd, "field 'ivUserinfoadd'", ImageView.class);
    ivUserinfoaddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_moregift, "field 'rlMoregift' and method 'onClick'");
    target.rlMoregift = Utils.castView(view, R.id.rl_moregift, "field 'rlMoregift'", RelativeLayout.class);
    rlMoregiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_checkwxnum, "field 'ivCheckwxnum' and method 'onClick'");
    target.ivCheckwxnum = Utils.castView(view, R.id.iv_checkwxnum, "field 'ivCheckwxnum'", ImageView.class);
    ivCheckwxnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_checkqqnum, "field 'ivCheckqqnum' and method 'onClick'");
    target.ivCheckqqnum = Utils.castView(view, R.id.iv_checkqqnum, "field 'ivCheckqqnum'", ImageView.class);
    ivCheckqqnumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_checkphonenum, "field 'ivCheckphonenum' and method 'onClick'");
    target.ivCheckphonenum = Utils.castView(view, R.id.iv_checkphonenum, "field 'ivCheckphonenum'", ImageView.class);
    ivCheckphonenumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_focusstate, "field 'ivFocusstate' and method 'onClick'");
    target.ivFocusstate = Utils.castView(view, R.id.iv_focusstate, "field 'ivFocusstate'", ImageView.class);
    ivFocusstateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two are bound for display only; unlike ivFocusstate above, they get no click listener.
    target.ivAdduserstate = Utils.findRequiredViewAsType(source, R.id.iv_adduserstate, "field 'ivAdduserstate'", ImageView.class);
    target.tvAdduserstate = Utils.findRequiredViewAsType(source, R.id.tv_adduserstate, "field 'tvAdduserstate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_addbuddy, "field 'lyAddbuddy' and method 'onClick'");
    target.lyAddbuddy = Utils.castView(view, R.id.ly_addbuddy, "field 'lyAddbuddy'", LinearLayout.class);
    lyAddbuddyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_jumchat, "field 'lyJumchat' and method 'onClick'");
    target.lyJumchat = Utils.castView(view, R.id.ly_jumchat, "field 'lyJumchat'", LinearLayout.class);
    lyJumchatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lyTranslucentbg = Utils.findRequiredViewAsType(source, R.id.ly_translucentbg, "field 'lyTranslucentbg'", LinearLayout.class);
    // The field name mFlBottomBen differs from its id fl_bottom_btn, so renaming either one means
    // updating the string here to match.
    target.mFlBottomBen = Utils.findRequiredViewAsType(source, R.id.fl_bottom_btn, "field 'mFlBottomBen'", FrameLayout.class);
    // lyFocusstate is a separate click target from ivFocusstate; both reach onClick with different
    // ids, so the handler has to cover both.
    view = Utils.findRequiredView(source, R.id.ly_focusstate, "field 'lyFocusstate' and method 'onClick'");
    target.lyFocusstate = Utils.castView(view, R.id.ly_focusstate, "field 'lyFocusstate'", LinearLayout.class);
    lyFocusstateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShowfocusstate = Utils.findRequiredViewAsType(source, R.id.tv_showfocusstate, "field 'tvShowfocusstate'", TextView.class);
    target.ivUserviporsvip = Utils.findRequiredViewAsType(source, R.id.iv_userviporsvip, "field 'ivUserviporsvip'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the target's fields can still be cleared
    // after the binding is marked released.
    ActorUserInfosActivity target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's view references, so the view tree is no longer reachable
    // through the activity after unbind.
    target.ivBack = null;
    target.ivTranslucentbg = null;
    target.tvUsertitle = null;
    target.dianBlackIv = null;
    target.tvNickname = null;
    target.rvUserinfoPhotoalbum = null;
    target.rvUserinfoRankinglist = null;
    target.rvUserinfogGift = null;
    target.ivUserinfosex = null;
    target.tvUserinfoage = null;
    target.ivUserinfoxingzuo = null;
    target.tvUserinfoxingzuo = null;
    target.btnAddress = null;
    target.lyXingzuo = null;
    target.ivUserinfobg = null;
    target.ivUserinfoheadimg = null;
    target.tvUserinfosign = null;
    target.tvUserinfoheight = null;
    target.tvUserinfoweight = null;
    target.tvUserinfovocation = null;
    target.tvUserinfocity = null;
    target.lyPhotoalbum = null;
    target.lyGift = null;
    target.rlRankmore = null;
    target.ivUserinfochat = null;
    target.ivUserinfoadd = null;
    target.rlMoregift = null;
    target.ivCheckwxnum = null;
    target.ivCheckqqnum = null;
    target.ivCheckphonenum = null;
    target.ivFocusstate = null;
    target.ivAdduserstate = null;
    target.tvAdduserstate = null;
    target.lyAddbuddy = null;
    target.lyJumchat = null;
    target.lyTranslucentbg = null;
    target.mFlBottomBen = null;
    target.lyFocusstate = null;
    target.tvShowfocusstate = null;
    target.ivUserviporsvip = null;

    // Listeners are removed before the references are dropped; each anonymous listener captures
    // target, so a view left with its listener would keep the activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    dianBlackIvView.setOnClickListener(null);
    dianBlackIvView = null;
    rlRankmoreView.setOnClickListener(null);
    rlRankmoreView = null;
    ivUserinfochatView.setOnClickListener(null);
    ivUserinfochatView = null;
    ivUserinfoaddView.setOnClickListener(null);
    ivUserinfoaddView = null;
    rlMoregiftView.setOnClickListener(null);
    rlMoregiftView = null;
    ivCheckwxnumView.setOnClickListener(null);
    ivCheckwxnumView = null;
    ivCheckqqnumView.setOnClickListener(null);
    ivCheckqqnumView = null;
    ivCheckphonenumView.setOnClickListener(null);
    ivCheckphonenumView = null;
    ivFocusstateView.setOnClickListener(null);
    ivFocusstateView = null;
    lyAddbuddyView.setOnClickListener(null);
    lyAddbuddyView = null;
    lyJumchatView.setOnClickListener(null);
    lyJumchatView = null;
    lyFocusstateView.setOnClickListener(null);
    lyFocusstateView = null;
  }
}
