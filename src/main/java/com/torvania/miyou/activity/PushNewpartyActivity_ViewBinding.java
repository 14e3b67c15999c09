/*
 * Connects the views of the party-publishing screen to PushNewpartyActivity and later disconnects
 * them. The constructor looks up each view by resource id in the given root, casts it to the
 * declared widget type and stores it in the activity's field. For sixteen views it also installs a
 * debouncing click listener that forwards to the activity's single onClick(View) handler, so that
 * method must tell the views apart itself. Those sixteen views are also kept in this object's own
 * fields, so unbind can detach their listeners after clearing the activity's fields. Construct
 * once per layout inflation and call unbind exactly once.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.torvania.miyou.basebanner.banner.Banner;
import com.torvania.miyou.view.flow.TagFlowLayout;

/**
 * Binding for one PushNewpartyActivity instance; it implements Unbinder so the activity can
 * release its views when it is torn down.
 */
public class PushNewpartyActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. It is non-null from construction until the first unbind, and
   * unbind uses it as its "already cleared" flag.
   */
  private PushNewpartyActivity target;
  
  /**
   * This field and the fifteen View fields after it hold only the views that got a click listener,
   * so unbind can remove those listeners without going through the activity's fields.
   */
  private View ivBackView;
  
  private View pushPartyDateView;
  
  private View pushPartyTimeView;
  
  private View pushPartyAddressView;
  
  private View addPartyLabelView;
  
  private View pushPartyPayMethodView;
  
  private View chooseGiftView;
  
  private View choosePicView;
  
  private View clearUploadImgView;
  
  private View pushAllPartyView;
  
  private View openGroupView;
  
  private View inputGiftNumView;
  
  private View subtractView;
  
  private View addView;
  
  private View showGiftNumView;
  
  /**
   * Holds the confirm button. The activity has no field for it, so this reference is the only way
   * unbind can reach it.
   */
  private View pushPartySureView;
  
  /**
   * source is the root the ids are searched under; every lookup here is required, so a layout
   * missing any of these ids stops construction with an exception naming the field or method in
   * the description string.
   */
  public PushNewpartyActivity_ViewBinding(PushNewpartyActivity target, View source) {
    this.target = target;
    // findRequiredView throws if the id is absent. castView then checks the ImageView type
    // separately, so a wrong widget type in the layout fails with its own message.
    View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    this.ivBackView = view;
    // DebouncingOnClickListener drops a click that comes before the previous debounced click has
    // been re-enabled on the next main-thread pass, so a fast double tap reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            // Uses the constructor parameter target, not this.target, so the listener keeps
            // working even though unbind later nulls the field; unbind removes the listener
            // itself.
            target.onClick(v);
          }
        });
    // The date row is the click target, and tv_pushpartydate, bound just below, is a plain field
    // with no listener, presumably where the activity shows the chosen value.
    view = Utils.findRequiredView(source, R.id.ly_pushpartydate, "field 'mLypushpartydate' and method 'onClick'");
    target.mLypushpartydate = Utils.castView(view, R.id.ly_pushpartydate, "field 'mLypushpartydate'", LinearLayout.class);
    this.pushPartyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // findRequiredViewAsType combines the lookup and the type check in one call, used for views
    // that need no listener and so no local reference.
    target.mTvpushpartydate = Utils.findRequiredViewAsType(source, R.id.tv_pushpartydate, "field 'mTvpushpartydate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_pushpartytime, "field 'mLypushpartytime' and method 'onClick'");
    target.mLypushpartytime = Utils.castView(view, R.id.ly_pushpartytime, "field 'mLypushpartytime'", LinearLayout.class);
    this.pushPartyTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // Same row-plus-label pattern as the date: the time row gets the listener and this TextView is
    // only assigned to the activity.
    target.mTvpushpartytime = Utils.findRequiredViewAsType(source, R.id.tv_pushpartytime, "field 'mTvpushpartytime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_pushpartyaddress, "field 'mLypushpartyaddress' and method 'onClick'");
    target.mLypushpartyaddress = Utils.castView(view, R.id.ly_pushpartyaddress, "field 'mLypushpartyaddress'", LinearLayout.class);
    this.pushPartyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.mTvpushpartyaddress = Utils.findRequiredViewAsType(source, R.id.tv_pushpartyaddress, "field 'mTvpushpartyaddress'", TextView.class);
    // Binding type is Button here. A layout change to another widget class would fail at this
    // cast, not when the button is clicked.
    view = Utils.findRequiredView(source, R.id.btn_addpatylabel, "field 'mBtnaddpatylabel' and method 'onClick'");
    target.mBtnaddpatylabel = Utils.castView(view, R.id.btn_addpatylabel, "field 'mBtnaddpatylabel'", Button.class);
    this.addPartyLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // Banner, TagFlowLayout and the ImageView below are only assigned. Any click handling on them
    // has to be set up by the activity, not here.
    target.mBannerpartypush = Utils.findRequiredViewAsType(source, R.id.banner_partypush, "field 'mBannerpartypush'", Banner.class);
    target.mIvpushpartyimg = Utils.findRequiredViewAsType(source, R.id.iv_pushparty_img, "field 'mIvpushpartyimg'", ImageView.class);
    // tfl_partyall and tfl_partyselect are two separate TagFlowLayout instances bound to two
    // different fields; swapping the ids would swap their roles without any error.
    target.mTflpartyall = Utils.findRequiredViewAsType(source, R.id.tfl_partyall, "field 'mTflpartyall'", TagFlowLayout.class);
    target.mTflpartyselect = Utils.findRequiredViewAsType(source, R.id.tfl_partyselect, "field 'mTflpartyselect'", TagFlowLayout.class);
    target.mTvshowpaymethod = Utils.findRequiredViewAsType(source, R.id.tv_showpaymethod, "field 'mTvshowpaymethod'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_pushpartypaymethod, "field 'mLypushpartypaymethod' and method 'onClick'");
    target.mLypushpartypaymethod = Utils.castView(view, R.id.ly_pushpartypaymethod, "field 'mLypushpartypaymethod'", LinearLayout.class);
    this.pushPartyPayMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.ly_pushparty_choosegift, "field 'mLypushpartychoosegift' and method 'onClick'");
    target.mLypushpartychoosegift = Utils.castView(view, R.id.ly_pushparty_choosegift, "field 'mLypushpartychoosegift'", LinearLayout.class);
    this.chooseGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    target.mIvshowchoosegift = Utils.findRequiredViewAsType(source, R.id.iv_showchoosegift, "field 'mIvshowchoosegift'", ImageView.class);
    target.mTvshowchoosegift = Utils.findRequiredViewAsType(source, R.id.tv_showchoosegift, "field 'mTvshowchoosegift'", TextView.class);
    // FrameLayout container is the click target for picking a picture, while the clear action has
    // its own LinearLayout right after it with the same onClick handler.
    view = Utils.findRequiredView(source, R.id.fl_choosepic, "field 'mFlchoosepic' and method 'onClick'");
    target.mFlchoosepic = Utils.castView(view, R.id.fl_choosepic, "field 'mFlchoosepic'", FrameLayout.class);
    this.choosePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.ly_clearuplodeimg, "field 'mLyclearuplodeimg' and method 'onClick'");
    target.mLyclearuplodeimg = Utils.castView(view, R.id.ly_clearuplodeimg, "field 'mLyclearuplodeimg'", LinearLayout.class);
    this.clearUploadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_pushallparty, "field 'mTvpushallparty' and method 'onClick'");
    target.mTvpushallparty = Utils.castView(view, R.id.tv_pushallparty, "field 'mTvpushallparty'", TextView.class);
    this.pushAllPartyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_opengroup, "field 'mTvopengroup' and method 'onClick'");
    target.mTvopengroup = Utils.castView(view, R.id.tv_opengroup, "field 'mTvopengroup'", TextView.class);
    this.openGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // The three EditText fields get no listener here, so their input is read by the activity
    // rather than pushed through onClick.
    target.mEtpushpartytitle = Utils.findRequiredViewAsType(source, R.id.et_pushparty_title, "field 'mEtpushpartytitle'", EditText.class);
    target.mEtpushpartycontent = Utils.findRequiredViewAsType(source, R.id.et_pushparty_content, "field 'mEtpushpartycontent'", EditText.class);
    target.mEtpushpartynum = Utils.findRequiredViewAsType(source, R.id.et_pushparty_num, "field 'mEtpushpartynum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ly_inputgift_num, "field 'mlyinputgiftnum' and method 'onClick'");
    target.mlyinputgiftnum = Utils.castView(view, R.id.ly_inputgift_num, "field 'mlyinputgiftnum'", LinearLayout.class);
    this.inputGiftNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // The subtract and add icons both route to the same onClick as every other bound view, so the
    // activity must tell them apart by the view, for example by its id.
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'mIvsubtract' and method 'onClick'");
    target.mIvsubtract = Utils.castView(view, R.id.iv_subtract, "field 'mIvsubtract'", ImageView.class);
    this.subtractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvadd' and method 'onClick'");
    target.mIvadd = Utils.castView(view, R.id.iv_add, "field 'mIvadd'", ImageView.class);
    this.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // This TextView is both a bound field and clickable, so unlike the other labels it is also
    // kept in showGiftNumView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_showgift_num, "field 'mTvshowgiftnum' and method 'onClick'");
    target.mTvshowgiftnum = Utils.castView(view, R.id.tv_showgift_num, "field 'mTvshowgiftnum'", TextView.class);
    this.showGiftNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    (this.pushPartySureView = Utils.findRequiredView(source, R.id.btn_pushpartysure, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
          // Listener for btn_pushpartysure, which is looked up with "method 'onClick'" only: the
          // activity gets no field for it, and its view exists here only in pushPartySureView.
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
  }
  
  /**
   * Clears the activity's view fields first, then detaches each stored listener and drops the
   * reference. A second call finds target null and throws instead of running again.
   */
  @Override
  public void unbind() {
    // Copy into a local so the field can be nulled first while the rest of the method still
    // reaches the activity through this local.
    PushNewpartyActivity pushNewpartyActivity = this.target;
    if (pushNewpartyActivity != null) {
      // Nulling target before the other steps makes any later unbind call throw
      // IllegalStateException rather than repeat the work.
      this.target = null;
      // All twenty-eight view fields the constructor assigned on the activity are cleared, so the
      // activity stops holding references to the inflated views after unbind.
      pushNewpartyActivity.ivBack = null;
      pushNewpartyActivity.mLypushpartydate = null;
      pushNewpartyActivity.mTvpushpartydate = null;
      pushNewpartyActivity.mLypushpartytime = null;
      pushNewpartyActivity.mTvpushpartytime = null;
      pushNewpartyActivity.mLypushpartyaddress = null;
      pushNewpartyActivity.mTvpushpartyaddress = null;
      pushNewpartyActivity.mBtnaddpatylabel = null;
      pushNewpartyActivity.mBannerpartypush = null;
      pushNewpartyActivity.mIvpushpartyimg = null;
      pushNewpartyActivity.mTflpartyall = null;
      pushNewpartyActivity.mTflpartyselect = null;
      pushNewpartyActivity.mTvshowpaymethod = null;
      pushNewpartyActivity.mLypushpartypaymethod = null;
      pushNewpartyActivity.mLypushpartychoosegift = null;
      pushNewpartyActivity.mIvshowchoosegift = null;
      pushNewpartyActivity.mTvshowchoosegift = null;
      pushNewpartyActivity.mFlchoosepic = null;
      pushNewpartyActivity.mLyclearuplodeimg = null;
      pushNewpartyActivity.mTvpushallparty = null;
      pushNewpartyActivity.mTvopengroup = null;
      pushNewpartyActivity.mEtpushpartytitle = null;
      pushNewpartyActivity.mEtpushpartycontent = null;
      pushNewpartyActivity.mEtpushpartynum = null;
      pushNewpartyActivity.mlyinputgiftnum = null;
      pushNewpartyActivity.mIvsubtract = null;
      pushNewpartyActivity.mIvadd = null;
      pushNewpartyActivity.mTvshowgiftnum = null;
      // Removing each listener releases the inner DebouncingOnClickListener, which captured the
      // activity through the constructor parameter, so the views no longer keep the activity
      // reachable.
      this.ivBackView.setOnClickListener(null);
      this.ivBackView = null;
      this.pushPartyDateView.setOnClickListener(null);
      this.pushPartyDateView = null;
      this.pushPartyTimeView.setOnClickListener(null);
      this.pushPartyTimeView = null;
      this.pushPartyAddressView.setOnClickListener(null);
      this.pushPartyAddressView = null;
      this.addPartyLabelView.setOnClickListener(null);
      this.addPartyLabelView = null;
      this.pushPartyPayMethodView.setOnClickListener(null);
      this.pushPartyPayMethodView = null;
      this.chooseGiftView.setOnClickListener(null);
      this.chooseGiftView = null;
      this.choosePicView.setOnClickListener(null);
      this.choosePicView = null;
      this.clearUploadImgView.setOnClickListener(null);
      this.clearUploadImgView = null;
      this.pushAllPartyView.setOnClickListener(null);
      this.pushAllPartyView = null;
      this.openGroupView.setOnClickListener(null);
      this.openGroupView = null;
      this.inputGiftNumView.setOnClickListener(null);
      this.inputGiftNumView = null;
      this.subtractView.setOnClickListener(null);
      this.subtractView = null;
      this.addView.setOnClickListener(null);
      this.addView = null;
      this.showGiftNumView.setOnClickListener(null);
      this.showGiftNumView = null;
      // Confirm button is detached here too even though the activity never had a field for it.
      this.pushPartySureView.setOnClickListener(null);
      this.pushPartySureView = null;
      return;
    } 
    // Reached only when target was already null, which means unbind was already called on this
    // binding.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
