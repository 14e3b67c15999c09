/*
 * Wires ModifyUserInfoActivity's views by id. The constructor looks up each required view under
 * the given root, casts it into the activity's field, and sends clicks from the clickable views to
 * the activity's single onClick, which tells them apart by id. The *View fields hold those
 * clickable views so unbind can detach their listeners after it has cleared the activity's fields.
 * One instance serves one bind/unbind cycle: after unbind target is null, and a second unbind
 * throws.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;

public class ModifyUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as its already-cleared flag.
   */
  private ModifyUserInfoActivity target;

  /**
   * unbind nulls the activity's fields first, so it needs these references of its own to detach
   * the listeners.
   */
  private View tvJobView;

  private View bodyTvView;

  private View highTvView;

  private View signTvView;

  private View ageTvView;

  private View cityTvView;

  private View tvNicknameView;

  private View tvSubmitView;

  private View headImgIvView;

  private View tvPhoneView;

  private View ivHeadUpdateView;

  private View weChatTvView;

  private View qqChatTvView;

  private View llLikeView;

  /**
   * source is the root to search; every lookup is required, so a missing id throws at bind time
   * with a message naming the field and method.
   */
  public ModifyUserInfoActivity_ViewBinding(final ModifyUserInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_job, "field 'mJobTv' and method 'onClick'");
    // castView throws if the view is not a TextView, naming the field in the message.
    target.mJobTv = Utils.castView(view, R.id.tv_job, "field 'mJobTv'", TextView.class);
    tvJobView = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs; the flag is shared by all such listeners, so a quick tap on another view guarded this
    // way is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls this same method.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.age_tv, "field 'mAgeTv' and method 'onClick'");
    target.mAgeTv = Utils.castView(view, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    ageTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_tv, "field 'mCityTv' and method 'onClick'");
    target.mCityTv = Utils.castView(view, R.id.city_tv, "field 'mCityTv'", TextView.class);
    cityTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_tv, "field 'mSignTv' and method 'onClick'");
    target.mSignTv = Utils.castView(view, R.id.sign_tv, "field 'mSignTv'", TextView.class);
    signTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_iv, "field 'mHeadImgIv' and method 'onClick'");
    target.mHeadImgIv = Utils.castView(view, R.id.head_img_iv, "field 'mHeadImgIv'", ImageView.class);
    headImgIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mNickTv' and method 'onClick'");
    target.mNickTv = Utils.castView(view, R.id.tv_nickname, "field 'mNickTv'", TextView.class);
    tvNicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mMobileTv' and method 'onClick'");
    target.mMobileTv = Utils.castView(view, R.id.tv_phone, "field 'mMobileTv'", TextView.class);
    tvPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.we_chat_tv, "field 'mWeChatTv' and method 'onClick'");
    target.mWeChatTv = Utils.castView(view, R.id.we_chat_tv, "field 'mWeChatTv'", TextView.class);
    weChatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_chat_tv, "field 'mQqTv' and method 'onClick'");
    target.mQqTv = Utils.castView(view, R.id.qq_chat_tv, "field 'mQqTv'", TextView.class);
    qqChatTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.high_tv, "field 'mHighTv' and method 'onClick'");
    target.mHighTv = Utils.castView(view, R.id.high_tv, "field 'mHighTv'", TextView.class);
    highTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.body_tv, "field 'mBodyTv' and method 'onClick'");
    target.mBodyTv = Utils.castView(view, R.id.body_tv, "field 'mBodyTv'", TextView.class);
    bodyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mSubmitTv' and method 'onClick'");
    target.mSubmitTv = Utils.castView(view, R.id.tv_submit, "field 'mSubmitTv'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These views are only bound to fields; they get no listener.
    target.mTvNameTag = Utils.findRequiredViewAsType(source, R.id.tv_name_tag, "field 'mTvNameTag'", TextView.class);
    target.mTvAgeTag = Utils.findRequiredViewAsType(source, R.id.tv_age_tag, "field 'mTvAgeTag'", TextView.class);
    target.mTvLikeTag = Utils.findRequiredViewAsType(source, R.id.tv_like_tag, "field 'mTvLikeTag'", TextView.class);
    target.mTagLl = Utils.findRequiredViewAsType(source, R.id.tag_ll, "field 'mTagLl'", LinearLayout.class);
    // scroll_view is cast to LinearLayout, so the layout must declare it as one, or as a subclass,
    // or castView throws.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", LinearLayout.class);
    target.mTagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'mTagTv'", TextView.class);
    // Click only: no activity field is set, only the listener, which is why this view can be
    // reached only through ivHeadUpdateView.
    view = Utils.findRequiredView(source, R.id.iv_head_update, "method 'onClick'");
    ivHeadUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like iv_head_update, ll_like has a listener but no activity field.
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'onClick'");
    llLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyUserInfoActivity target = this.target;
    // A second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as used from this point on.
    this.target = null;

    // All activity fields are cleared first; the order among them does not matter.
    target.mJobTv = null;
    target.mAgeTv = null;
    target.mCityTv = null;
    target.mSignTv = null;
    target.mHeadImgIv = null;
    target.mNickTv = null;
    target.mMobileTv = null;
    target.mWeChatTv = null;
    target.mQqTv = null;
    target.mHighTv = null;
    target.mBodyTv = null;
    target.mSubmitTv = null;
    target.mTvNameTag = null;
    target.mTvAgeTag = null;
    target.mTvLikeTag = null;
    target.mTagLl = null;
    target.mScrollView = null;
    target.mTagTv = null;

    // Listeners are removed through this class's own references, the only ones held for
    // iv_head_update and ll_like.
    tvJobView.setOnClickListener(null);
    tvJobView = null;
    bodyTvView.setOnClickListener(null);
    bodyTvView = null;
    highTvView.setOnClickListener(null);
    highTvView = null;
    signTvView.setOnClickListener(null);
    signTvView = null;
    ageTvView.setOnClickListener(null);
    ageTvView = null;
    cityTvView.setOnClickListener(null);
    cityTvView = null;
    tvNicknameView.setOnClickListener(null);
    tvNicknameView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    headImgIvView.setOnClickListener(null);
    headImgIvView = null;
    tvPhoneView.setOnClickListener(null);
    tvPhoneView = null;
    ivHeadUpdateView.setOnClickListener(null);
    ivHeadUpdateView = null;
    weChatTvView.setOnClickListener(null);
    weChatTvView = null;
    qqChatTvView.setOnClickListener(null);
    qqChatTvView = null;
    llLikeView.setOnClickListener(null);
    llLikeView = null;
  }
}
