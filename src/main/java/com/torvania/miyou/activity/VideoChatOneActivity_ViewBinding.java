/*
 * Connects VideoChatOneActivity to its layout. The constructor looks up each required view in
 * source, stores it in the activity's fields, and gives the tappable ones a debouncing listener
 * that forwards to target.onClick. Views that are only tapped and never stored on the activity are
 * held in this object's own fields, so unbind can still reach them. unbind undoes all of this in
 * one pass and may run only once.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvania.miyou.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.xw.repo.BubbleSeekBar;

public class VideoChatOneActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; set in the constructor and cleared in unbind, where a null value means
     * the bindings were already released.
     */
    private VideoChatOneActivity target;

    /**
     * One handle per view given a click listener, kept so unbind can detach it; six of them
     * (hang-up icon, reward, change, message, send, text cover) have no field on the activity, so
     * these handles are their only reference.
     */
    private View viewCloseMicro;
    private View viewRemote;
    private View viewContent;
    private View viewCloseVideo;
    private View viewHangUpText;
    private View viewCamera;
    private View viewBeauty;
    private View viewDermabrasion;
    private View viewBright;
    private View viewHangUp;
    private View viewReward;
    private View viewChange;
    private View viewMessage;
    private View viewSend;
    private View viewTextCover;

    /**
     * Every lookup is required, so a missing id makes the binding throw at once instead of leaving
     * a null field for later code to trip over.
     */
    public VideoChatOneActivity_ViewBinding(final VideoChatOneActivity target, View source) {
        this.target = target;

        // The quoted text appears only in the error thrown when the id is absent; mHeadLl stays a
        // plain View because no type is asked for.
        target.mHeadLl = Utils.findRequiredView(source, R.id.head_ll, "field 'mHeadLl'");
        target.mHeadIv = Utils.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", ImageView.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mDesTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'mDesTv'", TextView.class);
        // For a tappable view, one lookup serves both the field and the listener: the view is
        // fetched once, cast to the field's type, and kept in viewCloseMicro.
        View view = Utils.findRequiredView(source, R.id.close_micro_iv, "field 'mCloseMicroIv' and method 'onClick'");
        target.mCloseMicroIv = Utils.castView(view, R.id.close_micro_iv, "field 'mCloseMicroIv'", ImageView.class);
        viewCloseMicro = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap calls onClick once; every listener captures target, which
        // is why unbind has to remove them.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The gift views get no listener; if the layout holds a view of another type, the cast
        // fails with an exception naming the field.
        target.mGiftLl = Utils.findRequiredViewAsType(source, R.id.gift_ll, "field 'mGiftLl'", LinearLayout.class);
        target.mGiftHeadIv = Utils.findRequiredViewAsType(source, R.id.gift_head_iv, "field 'mGiftHeadIv'", ImageView.class);
        target.mGiftDesTv = Utils.findRequiredViewAsType(source, R.id.gift_des_tv, "field 'mGiftDesTv'", TextView.class);
        target.mGiftIv = Utils.findRequiredViewAsType(source, R.id.gift_iv, "field 'mGiftIv'", ImageView.class);
        target.mGiftNumberTv = Utils.findRequiredViewAsType(source, R.id.gift_number_tv, "field 'mGiftNumberTv'", TextView.class);
        // mRemoteFl and mContentFl both go to the same onClick, so the activity tells them apart
        // by the view passed in, not by which listener fired.
        view = Utils.findRequiredView(source, R.id.remote_fl, "field 'mRemoteFl' and method 'onClick'");
        target.mRemoteFl = Utils.castView(view, R.id.remote_fl, "field 'mRemoteFl'", ConstraintLayout.class);
        viewRemote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.content_fl, "field 'mContentFl' and method 'onClick'");
        target.mContentFl = Utils.castView(view, R.id.content_fl, "field 'mContentFl'", ConstraintLayout.class);
        viewContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.close_video_iv, "field 'mCloseVideoIv' and method 'onClick'");
        target.mCloseVideoIv = Utils.castView(view, R.id.close_video_iv, "field 'mCloseVideoIv'", ImageView.class);
        viewCloseVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The cover views, the camera-off label and the text input views are looked up only; with
        // no listener attached, unbind just clears their fields.
        target.mBigCoverBlackV = Utils.findRequiredView(source, R.id.big_cover_black_v, "field 'mBigCoverBlackV'");
        target.mSmallCoverBlackV = Utils.findRequiredView(source, R.id.small_cover_black_v, "field 'mSmallCoverBlackV'");
        target.mHaveOffCameraTv = Utils.findRequiredViewAsType(source, R.id.have_off_camera_tv, "field 'mHaveOffCameraTv'", TextView.class);
        target.mInputLl = Utils.findRequiredViewAsType(source, R.id.input_ll, "field 'mInputLl'", LinearLayout.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
        target.mTextListRv = Utils.findRequiredViewAsType(source, R.id.text_list_rv, "field 'mTextListRv'", RecyclerView.class);
        target.mLittleLl = Utils.findRequiredViewAsType(source, R.id.little_ll, "field 'mLittleLl'", LinearLayout.class);
        // Hang-up has two tappable views: this text, stored in mHangUpTv, and hang_up_iv further
        // down, which gets no field.
        view = Utils.findRequiredView(source, R.id.hang_up_tv, "field 'mHangUpTv' and method 'onClick'");
        target.mHangUpTv = Utils.castView(view, R.id.hang_up_tv, "field 'mHangUpTv'", TextView.class);
        viewHangUpText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // camera_ll takes the tap, while mCameraIv and mCameraTv below are bound without
        // listeners.
        view = Utils.findRequiredView(source, R.id.camera_ll, "field 'mCameraLl' and method 'onClick'");
        target.mCameraLl = Utils.castView(view, R.id.camera_ll, "field 'mCameraLl'", LinearLayout.class);
        viewCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCameraIv = Utils.findRequiredViewAsType(source, R.id.camera_iv, "field 'mCameraIv'", ImageView.class);
        target.mCameraTv = Utils.findRequiredViewAsType(source, R.id.camera_tv, "field 'mCameraTv'", TextView.class);
        target.mInfoLl = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'mInfoLl'", LinearLayout.class);
        target.mInfoHeadIv = Utils.findRequiredViewAsType(source, R.id.info_head_iv, "field 'mInfoHeadIv'", ImageView.class);
        target.mInfoNickTv = Utils.findRequiredViewAsType(source, R.id.info_nick_tv, "field 'mInfoNickTv'", TextView.class);
        target.mInfoAgeTv = Utils.findRequiredViewAsType(source, R.id.info_age_tv, "field 'mInfoAgeTv'", TextView.class);
        target.mLeftGoldTv = Utils.findRequiredViewAsType(source, R.id.left_gold_tv, "field 'mLeftGoldTv'", TextView.class);
        // The layout's view must be an SVGAImageView from the svgaplayer library, or the cast
        // throws.
        target.mGifSv = Utils.findRequiredViewAsType(source, R.id.gif_sv, "field 'mGifSv'", SVGAImageView.class);
        target.flMainLayout = Utils.findRequiredViewAsType(source, R.id.fl_mainLayout, "field 'flMainLayout'", FrameLayout.class);
        // llBeauty and seekBar get no click binding; beautyTv and the two effect icons after the
        // seek bar forward their taps to onClick.
        target.llBeauty = Utils.findRequiredViewAsType(source, R.id.ll_beauty, "field 'llBeauty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.beauty_tv, "field 'beautyTv' and method 'onClick'");
        target.beautyTv = Utils.castView(view, R.id.beauty_tv, "field 'beautyTv'", TextView.class);
        viewBeauty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", BubbleSeekBar.class);
        view = Utils.findRequiredView(source, R.id.iv_dermabrasion, "field 'ivDermabrasion' and method 'onClick'");
        target.ivDermabrasion = Utils.castView(view, R.id.iv_dermabrasion, "field 'ivDermabrasion'", ImageView.class);
        viewDermabrasion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_bright, "field 'ivBright' and method 'onClick'");
        target.ivBright = Utils.castView(view, R.id.iv_bright, "field 'ivBright'", ImageView.class);
        viewBright = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on, views are bound only for clicks: the description names just the method, no
        // activity field is set, and the local handle is all unbind has.
        view = Utils.findRequiredView(source, R.id.hang_up_iv, "method 'onClick'");
        viewHangUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reward_iv, "method 'onClick'");
        viewReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.change_iv, "method 'onClick'");
        viewChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_iv, "method 'onClick'");
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // btn_send and text_cover_v, like the icons above, exist in this class only as click
        // targets.
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
        viewSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.text_cover_v, "method 'onClick'");
        viewTextCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases the activity's views and listeners; a second call finds target null and throws
     * instead of doing nothing.
     */
    @Override
    public void unbind() {
        VideoChatOneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The field is cleared first so the guard above trips on any later call, while the local
        // copy still serves the rest of this method.
        this.target = null;

        // Clearing each field drops the activity's references to the view tree; activity code that
        // reads these fields after unbind sees null.
        target.mHeadLl = null;
        target.mHeadIv = null;
        target.mNameTv = null;
        target.mDesTv = null;
        target.mCloseMicroIv = null;
        target.mGiftLl = null;
        target.mGiftHeadIv = null;
        target.mGiftDesTv = null;
        target.mGiftIv = null;
        target.mGiftNumberTv = null;
        target.mRemoteFl = null;
        target.mContentFl = null;
        target.mCloseVideoIv = null;
        target.mBigCoverBlackV = null;
        target.mSmallCoverBlackV = null;
        target.mHaveOffCameraTv = null;
        target.mInputLl = null;
        target.mInputEt = null;
        target.mTextListRv = null;
        target.mLittleLl = null;
        target.mHangUpTv = null;
        target.mCameraLl = null;
        target.mCameraIv = null;
        target.mCameraTv = null;
        target.mInfoLl = null;
        target.mInfoHeadIv = null;
        target.mInfoNickTv = null;
        target.mInfoAgeTv = null;
        target.mLeftGoldTv = null;
        target.mGifSv = null;
        target.flMainLayout = null;
        target.llBeauty = null;
        target.beautyTv = null;
        target.seekBar = null;
        target.ivDermabrasion = null;
        target.ivBright = null;

        // Each listener holds the activity, so it is detached before its handle is dropped; all
        // fifteen handles set in the constructor are released here.
        viewCloseMicro.setOnClickListener(null);
        viewCloseMicro = null;
        viewRemote.setOnClickListener(null);
        viewRemote = null;
        viewContent.setOnClickListener(null);
        viewContent = null;
        viewCloseVideo.setOnClickListener(null);
        viewCloseVideo = null;
        viewHangUpText.setOnClickListener(null);
        viewHangUpText = null;
        viewCamera.setOnClickListener(null);
        viewCamera = null;
        viewBeauty.setOnClickListener(null);
        viewBeauty = null;
        viewDermabrasion.setOnClickListener(null);
        viewDermabrasion = null;
        viewBright.setOnClickListener(null);
        viewBright = null;
        viewHangUp.setOnClickListener(null);
        viewHangUp = null;
        viewReward.setOnClickListener(null);
        viewReward = null;
        viewChange.setOnClickListener(null);
        viewChange = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewTextCover.setOnClickListener(null);
        viewTextCover = null;
    }
}
