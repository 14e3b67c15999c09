/*
 * Binds the event details layout to EventsDetailsActivity. Each required view is looked up by id
 * and stored in a field of the activity. Nine of them also get a debouncing listener that forwards
 * clicks to onClickView. The constructor must run after the layout is in place, since
 * findRequiredView fails on any missing id. unbind reverses the work: it nulls every field,
 * removes each listener through the views kept here, and refuses a second call.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class EventsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so a repeated call can be detected.
   */
  private EventsDetailsActivity target;

  /**
   * These nine references exist only so unbind can detach their listeners; views that are only
   * displayed are not kept here.
   */
  private View smallThemeView;
  private View addressView;
  private View phoneView;
  private View applyStatusView;
  private View shareView;
  private View clickTargetView;
  private View wantGoView;
  private View backView;
  private View buyView;

  public EventsDetailsActivity_ViewBinding(EventsDetailsActivity target, View view) {
    this.target = target;

    // findRequiredViewAsType both looks up the id and checks the widget class. If iv_event_theme
    // becomes another widget type in the layout, binding fails here with the field name in the
    // message.
    target.mIvTheme = Utils.findRequiredViewAsType(view, R.id.iv_event_theme, "field 'mIvTheme'", ImageView.class);
    // Views that are both used by the activity and clicked are fetched with findRequiredView, cast
    // separately, and remembered for unbind.
    View smallTheme = Utils.findRequiredView(view, R.id.iv_small_theme, "field 'mIvSmallTheme' and method 'onClickView'");
    target.mIvSmallTheme = Utils.castView(smallTheme, R.id.iv_small_theme, "field 'mIvSmallTheme'", ImageView.class);
    smallThemeView = smallTheme;
    smallTheme.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener routes to the single onClickView, so that method must tell the sources
        // apart by view id.
        target.onClickView(v);

      }
    });
    // Display-only views like this one get no listener and no local reference.
    target.mTvName = Utils.findRequiredViewAsType(view, R.id.tv_event_name, "field 'mTvName'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(view, R.id.tv_event_date, "field 'mTvDate'", TextView.class);
    View address = Utils.findRequiredView(view, R.id.tv_event_address, "field 'mTvAddress' and method 'onClickView'");
    target.mTvAddress = Utils.castView(address, R.id.tv_event_address, "field 'mTvAddress'", TextView.class);
    addressView = address;
    address.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);

      }
    });
    target.mTvDistance = Utils.findRequiredViewAsType(view, R.id.tv_event_distance, "field 'mTvDistance'", TextView.class);
    View phone = Utils.findRequiredView(view, R.id.tv_event_phone, "field 'mTvPhone' and method 'onClickView'");
    target.mTvPhone = Utils.castView(phone, R.id.tv_event_phone, "field 'mTvPhone'", TextView.class);
    phoneView = phone;
    phone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);

      }
    });
    target.mRvApply = Utils.findRequiredViewAsType(view, R.id.rv_apply, "field 'mRvApply'", RecyclerView.class);
    // The WebView with id wv_content is stored as mWvBuyTips. Field and id names differ here and
    // for several others, so match by the id argument when changing the layout.
    target.mWvBuyTips = Utils.findRequiredViewAsType(view, R.id.wv_content, "field 'mWvBuyTips'", WebView.class);
    target.mRvApply2 = Utils.findRequiredViewAsType(view, R.id.rv_apply2, "field 'mRvApply2'", RecyclerView.class);
    target.mTvLabel = Utils.findRequiredViewAsType(view, R.id.tv_event_label, "field 'mTvLabel'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(view, R.id.tv_all_money, "field 'mTvMoney'", TextView.class);
    target.mLlUnused = Utils.findRequiredViewAsType(view, R.id.ll_unused, "field 'mLlUnused'", LinearLayout.class);
    target.mTvStatus = Utils.findRequiredViewAsType(view, R.id.tv_event_status, "field 'mTvStatus'", TextView.class);
    target.mIvCode = Utils.findRequiredViewAsType(view, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    target.mTvCode = Utils.findRequiredViewAsType(view, R.id.tv_code, "field 'mTvCode'", TextView.class);
    target.mRlBuy = Utils.findRequiredViewAsType(view, R.id.rl_buy, "field 'mRlBuy'", RelativeLayout.class);
    target.mRlAddapply = Utils.findRequiredViewAsType(view, R.id.rl_addapply, "field 'mRlAddapply'", RelativeLayout.class);
    // tv_apply_status is clickable, while tv_apply_status2 below is display-only.
    View applyStatus = Utils.findRequiredView(view, R.id.tv_apply_status, "field 'mTvApplyStatus' and method 'onClickView'");
    target.mTvApplyStatus = Utils.castView(applyStatus, R.id.tv_apply_status, "field 'mTvApplyStatus'", TextView.class);
    applyStatusView = applyStatus;
    applyStatus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);

      }
    });
    target.mTvApplyStatus2 = Utils.findRequiredViewAsType(view, R.id.tv_apply_status2, "field 'mTvApplyStatus2'", TextView.class);
    // tv_event_describe fills mTvBarName.
    target.mTvBarName = Utils.findRequiredViewAsType(view, R.id.tv_event_describe, "field 'mTvBarName'", TextView.class);
    target.mRbStar = Utils.findRequiredViewAsType(view, R.id.rb_star, "field 'mRbStar'", RatingBar.class);
    target.mTvMood = Utils.findRequiredViewAsType(view, R.id.tv_mood, "field 'mTvMood'", TextView.class);
    // The share icon is both a field and a click source, like the address and phone texts, so the
    // activity can change its content and also react to taps.
    View share = Utils.findRequiredView(view, R.id.iv_share, "field 'mIvShare' and method 'onClickView'");
    target.mIvShare = Utils.castView(share, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    shareView = share;
    share.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);

      }
    });
    target.mFlVideo = Utils.findRequiredViewAsType(view, R.id.fl_store_video, "field 'mFlVideo'", FrameLayout.class);
    // The video view comes from the player library; the binding only looks it up and casts it and
    // does not set up playback.
    target.mPlVideoTv = Utils.findRequiredViewAsType(view, R.id.video_view, "field 'mPlVideoTv'", PLVideoTextureView.class);
    target.coverIv = Utils.findRequiredViewAsType(view, R.id.cover_iv, "field 'coverIv'", ImageView.class);

    // click_view is stored as a plain View with no cast, so any widget type in the layout is
    // accepted. It is also kept as clickTargetView for unbind.
    View clickTarget = Utils.findRequiredView(view, R.id.click_view, "field 'clickView' and method 'onClickView'");
    target.clickView = clickTarget;
    clickTargetView = clickTarget;
    clickTarget.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);

      }
    });
    target.pauseIv = Utils.findRequiredViewAsType(view, R.id.pause_iv, "field 'pauseIv'", ImageView.class);
    target.mTvactivityintroduction = Utils.findRequiredViewAsType(view, R.id.tv_activityintroduction, "field 'mTvactivityintroduction'", TextView.class);
    target.mRvDetailsContent = Utils.findRequiredViewAsType(view, R.id.rv_details_content, "field 'mRvDetailsContent'", RecyclerView.class);
    target.mLyactivityimgdetail = Utils.findRequiredViewAsType(view, R.id.ly_activityimg_detail, "field 'mLyactivityimgdetail'", LinearLayout.class);
    // Likewise uncast: mVwactivityimgdetail receives whatever view carries that id.
    target.mVwactivityimgdetail = Utils.findRequiredView(view, R.id.vw_activityimg_detail, "field 'mVwactivityimgdetail'");
    target.mTvwantgonum = Utils.findRequiredViewAsType(view, R.id.tv_wantgonum, "field 'mTvwantgonum'", TextView.class);
    // The want-go icon is clickable, while the count text mTvwantgonum bound just above it is
    // display-only.
    View wantGo = Utils.findRequiredView(view, R.id.iv_activity_wantgo, "field 'mIvactivitywantgo' and method 'onClickView'");
    target.mIvactivitywantgo = Utils.castView(wantGo, R.id.iv_activity_wantgo, "field 'mIvactivitywantgo'", ImageView.class);
    wantGoView = wantGo;
    wantGo.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);

      }
    });
    target.mTvactivityPrice = Utils.findRequiredViewAsType(view, R.id.tv_activityPrice, "field 'mTvactivityPrice'", TextView.class);
    target.mTvactivityallnum = Utils.findRequiredViewAsType(view, R.id.tv_activity_allnum, "field 'mTvactivityallnum'", TextView.class);
    target.mTvactivitymannum = Utils.findRequiredViewAsType(view, R.id.tv_activity_mannum, "field 'mTvactivitymannum'", TextView.class);
    target.mTvactivitywomannum = Utils.findRequiredViewAsType(view, R.id.tv_activity_womannum, "field 'mTvactivitywomannum'", TextView.class);

    // Like the buy button below, the back arrow only triggers onClickView and is not exposed as a
    // field of the activity.
    View back = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickView'");
    backView = back;
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);

      }
    });

    // btn_buy has no field either; only its listener reaches the activity.
    View buy = Utils.findRequiredView(view, R.id.btn_buy, "method 'onClickView'");
    buyView = buy;
    buy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);

      }
    });

  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the field clears below can still reach the
    // activity.
    EventsDetailsActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The order of clearing does not matter; each field is set to null so the activity no longer
    // holds these views after unbind.
    target.mIvTheme = null;
    target.mIvSmallTheme = null;
    target.mTvName = null;
    target.mTvDate = null;
    target.mTvAddress = null;
    target.mTvDistance = null;
    target.mTvPhone = null;
    target.mRvApply = null;
    target.mWvBuyTips = null;
    target.mRvApply2 = null;
    target.mTvLabel = null;
    target.mTvMoney = null;
    target.mLlUnused = null;
    target.mTvStatus = null;
    target.mIvCode = null;
    target.mTvCode = null;
    target.mRlBuy = null;
    target.mRlAddapply = null;
    target.mTvApplyStatus = null;
    target.mTvApplyStatus2 = null;
    target.mTvBarName = null;
    target.mRbStar = null;
    target.mTvMood = null;
    target.mIvShare = null;
    target.mFlVideo = null;
    target.mPlVideoTv = null;
    target.coverIv = null;
    target.clickView = null;
    target.pauseIv = null;
    target.mTvactivityintroduction = null;
    target.mRvDetailsContent = null;
    target.mLyactivityimgdetail = null;
    target.mVwactivityimgdetail = null;
    target.mTvwantgonum = null;
    target.mIvactivitywantgo = null;
    target.mTvactivityPrice = null;
    target.mTvactivityallnum = null;
    target.mTvactivitymannum = null;
    target.mTvactivitywomannum = null;


    // Each listener is removed before its reference is dropped; afterwards clicks on these views
    // no longer reach onClickView.
    smallThemeView .setOnClickListener(null);
    smallThemeView  = null;
    addressView .setOnClickListener(null);
    addressView  = null;
    phoneView .setOnClickListener(null);
    phoneView  = null;
    applyStatusView .setOnClickListener(null);
    applyStatusView  = null;
    shareView .setOnClickListener(null);
    shareView  = null;
    clickTargetView .setOnClickListener(null);
    clickTargetView  = null;
    wantGoView .setOnClickListener(null);
    wantGoView  = null;
    backView.setOnClickListener(null);
    backView= null;
    buyView .setOnClickListener(null);
    buyView  = null;

  }
}
