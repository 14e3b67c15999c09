/*
 * Connects PartyMyDetailActivity to its layout. The constructor finds each required view in
 * source, casts it to the expected widget type and stores it in the activity's field. For ten of
 * these views it also installs a click listener that forwards to target.onClick. For those ten it
 * keeps its own reference to the view, because unbind nulls the activity's fields first and still
 * needs the views to detach the listeners. The binding works once: after unbind the target is
 * null, and a second call throws.
 */
package com.torvania.miyou.activity;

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

/**
 * Implements ButterKnife's Unbinder. The source view must already contain every id bound here, or
 * the constructor throws before it finishes.
 */
public class PartyMyDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private PartyMyDetailActivity target;

  /**
   * Own copy of a clickable view, kept only so unbind can remove its listener after the activity's
   * field has been cleared.
   */
  private View ivBackView;

  private View ivPartycontentLeftordownView;

  private View ivPartydetailjoinLeftordownView;

  private View ivPartydetailsignupLeftordownView;

  private View btnPartymanagementView;

  private View rlPartydetailcontentAnView;

  private View rlPartydetailjoinAnView;

  private View rlPartydetailsignupAnView;

  private View ivShareView;

  private View lyAddressView;

  public PartyMyDetailActivity_ViewBinding(final PartyMyDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so each result is copied into its own field before the
    // next lookup overwrites it.
    View view;
    // findRequiredView throws if the layout has no view with this id; the text names the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView throws if the found view is not an ImageView, with the field name in the message.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores a click that comes before the previous one has
    // been released on the main thread, so a quick double tap calls onClick once. The gate is
    // shared by all such listeners, so a second button tapped at the same moment is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners call the same method, which has to tell the views apart by id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Field names differ from ids here (mBtnpartymanagement for btn_partymanagement); the error
    // texts use the field names.
    view = Utils.findRequiredView(source, R.id.btn_partymanagement, "field 'mBtnpartymanagement' and method 'onClick'");
    target.mBtnpartymanagement = Utils.castView(view, R.id.btn_partymanagement, "field 'mBtnpartymanagement'", Button.class);
    btnPartymanagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_partydetailsignup_an, "field 'mRlpartydetailsignupan' and method 'onClick'");
    target.mRlpartydetailsignupan = Utils.castView(view, R.id.rl_partydetailsignup_an, "field 'mRlpartydetailsignupan'", RelativeLayout.class);
    rlPartydetailsignupAnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are looked up and cast in one call, and no reference is kept
    // here.
    target.mRvsignupnum = Utils.findRequiredViewAsType(source, R.id.rv_signupnum, "field 'mRvsignupnum'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_partydetailjoin_an, "field 'mRlpartydetailjoinan' and method 'onClick'");
    target.mRlpartydetailjoinan = Utils.castView(view, R.id.rl_partydetailjoin_an, "field 'mRlpartydetailjoinan'", RelativeLayout.class);
    rlPartydetailjoinAnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRvjoinnum = Utils.findRequiredViewAsType(source, R.id.rv_joinnum, "field 'mRvjoinnum'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_partydetailcontent_an, "field 'mRlpartydetailcontentan' and method 'onClick'");
    target.mRlpartydetailcontentan = Utils.castView(view, R.id.rl_partydetailcontent_an, "field 'mRlpartydetailcontentan'", RelativeLayout.class);
    rlPartydetailcontentAnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three arrow icons and the three rows above have separate listeners, so a tap on either
    // one reaches onClick with a different id.
    view = Utils.findRequiredView(source, R.id.iv_partydetailsignup_leftordown, "field 'mIvpartydetailsignupleftordown' and method 'onClick'");
    target.mIvpartydetailsignupleftordown = Utils.castView(view, R.id.iv_partydetailsignup_leftordown, "field 'mIvpartydetailsignupleftordown'", ImageView.class);
    ivPartydetailsignupLeftordownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_partydetailjoin_leftordown, "field 'mIvpartydetailjoinleftordown' and method 'onClick'");
    target.mIvpartydetailjoinleftordown = Utils.castView(view, R.id.iv_partydetailjoin_leftordown, "field 'mIvpartydetailjoinleftordown'", ImageView.class);
    ivPartydetailjoinLeftordownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_partycontent_leftordown, "field 'mIvpartycontentleftordown' and method 'onClick'");
    target.mIvpartycontentleftordown = Utils.castView(view, R.id.iv_partycontent_leftordown, "field 'mIvpartycontentleftordown'", ImageView.class);
    ivPartycontentLeftordownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvpartyimg = Utils.findRequiredViewAsType(source, R.id.iv_partyimg, "field 'mIvpartyimg'", ImageView.class);
    target.mTvpartydetailtitle = Utils.findRequiredViewAsType(source, R.id.tv_partydetailtitle, "field 'mTvpartydetailtitle'", TextView.class);
    // The address row is clickable, but the address text below it is bound as a plain field.
    view = Utils.findRequiredView(source, R.id.ly_address, "field 'mLyaddress' and method 'onClick'");
    target.mLyaddress = Utils.castView(view, R.id.ly_address, "field 'mLyaddress'", LinearLayout.class);
    lyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining fields are display-only; a missing id or a wrong widget type for any of them
    // throws like the clickable lookups.
    target.mTvpartydetailaddress = Utils.findRequiredViewAsType(source, R.id.tv_partydetailaddress, "field 'mTvpartydetailaddress'", TextView.class);
    target.mTvpartydetailcontent = Utils.findRequiredViewAsType(source, R.id.tv_partydetailcontent, "field 'mTvpartydetailcontent'", TextView.class);
    target.mTvpartydetailsignup = Utils.findRequiredViewAsType(source, R.id.tv_partydetailsignup, "field 'mTvpartydetailsignup'", TextView.class);
    target.mTvpartydetailjoinnum = Utils.findRequiredViewAsType(source, R.id.tv_partydetailjoinnum, "field 'mTvpartydetailjoinnum'", TextView.class);
    target.mTvpartydetaildateandtime = Utils.findRequiredViewAsType(source, R.id.tv_partydetaildateandtime, "field 'mTvpartydetaildateandtime'", TextView.class);
    target.mTvpartydetailpaymoney = Utils.findRequiredViewAsType(source, R.id.tv_partydetailpaymoney, "field 'mTvpartydetailpaymoney'", TextView.class);
    target.mTvpartydetailpayway = Utils.findRequiredViewAsType(source, R.id.tv_partydetailpayway, "field 'mTvpartydetailpayway'", TextView.class);
    target.mLypartygift = Utils.findRequiredViewAsType(source, R.id.ly_partygift, "field 'mLypartygift'", LinearLayout.class);
    target.mIvpartydetailgift = Utils.findRequiredViewAsType(source, R.id.iv_partydetailgift, "field 'mIvpartydetailgift'", ImageView.class);
    target.mTvgiftnum = Utils.findRequiredViewAsType(source, R.id.tv_giftnum, "field 'mTvgiftnum'", TextView.class);
    // The field mLypartylabe is bound to id ly_partylabel; renaming either side means changing
    // this line.
    target.mLypartylabe = Utils.findRequiredViewAsType(source, R.id.ly_partylabel, "field 'mLypartylabe'", LinearLayout.class);
    target.mTvlabelone = Utils.findRequiredViewAsType(source, R.id.tv_labelone, "field 'mTvlabelone'", TextView.class);
    target.mTvlabeltwo = Utils.findRequiredViewAsType(source, R.id.tv_labeltwo, "field 'mTvlabeltwo'", TextView.class);
  }

  @Override
  public void unbind() {
    PartyMyDetailActivity target = this.target;
    // Calling unbind again throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor set is nulled, so the activity holds no views after unbind; any
    // later use of these fields gets null.
    target.ivBack = null;
    target.ivShare = null;
    target.mBtnpartymanagement = null;
    target.mRlpartydetailsignupan = null;
    target.mRvsignupnum = null;
    target.mRlpartydetailjoinan = null;
    target.mRvjoinnum = null;
    target.mRlpartydetailcontentan = null;
    target.mIvpartydetailsignupleftordown = null;
    target.mIvpartydetailjoinleftordown = null;
    target.mIvpartycontentleftordown = null;
    target.mIvpartyimg = null;
    target.mTvpartydetailtitle = null;
    target.mLyaddress = null;
    target.mTvpartydetailaddress = null;
    target.mTvpartydetailcontent = null;
    target.mTvpartydetailsignup = null;
    target.mTvpartydetailjoinnum = null;
    target.mTvpartydetaildateandtime = null;
    target.mTvpartydetailpaymoney = null;
    target.mTvpartydetailpayway = null;
    target.mLypartygift = null;
    target.mIvpartydetailgift = null;
    target.mTvgiftnum = null;
    target.mLypartylabe = null;
    target.mTvlabelone = null;
    target.mTvlabeltwo = null;

    // Each listener captures the activity, so removing it from the view drops that reference. The
    // views come from the copies kept here because the activity's fields are already null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivPartycontentLeftordownView.setOnClickListener(null);
    ivPartycontentLeftordownView = null;
    ivPartydetailjoinLeftordownView.setOnClickListener(null);
    ivPartydetailjoinLeftordownView = null;
    ivPartydetailsignupLeftordownView.setOnClickListener(null);
    ivPartydetailsignupLeftordownView = null;
    btnPartymanagementView.setOnClickListener(null);
    btnPartymanagementView = null;
    rlPartydetailcontentAnView.setOnClickListener(null);
    rlPartydetailcontentAnView = null;
    rlPartydetailjoinAnView.setOnClickListener(null);
    rlPartydetailjoinAnView = null;
    rlPartydetailsignupAnView.setOnClickListener(null);
    rlPartydetailsignupAnView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    lyAddressView.setOnClickListener(null);
    lyAddressView = null;
  }
}
