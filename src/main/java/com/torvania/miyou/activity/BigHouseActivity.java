/*
 * Runs the anchor's side of a live broadcast in two phases: a preview with the local camera,
 * beauty panel and share choice, and a live phase inside the Agora channel. onContentAdded()
 * creates the RTC engine as a broadcaster and starts the local preview. A start click requests a
 * room from the server, and on success startLive() swaps layouts and joins both the RTC channel
 * and the RTM chat room. mStartBean holds the open room and marks the live state: closeLive()
 * clears it before asking the server to end the room, and onDestroy() closes the live only while
 * it is set.
 */
package com.torvania.miyou.activity;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.bean.StartBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.BeautyPanelHelper;
import com.torvania.miyou.helper.ImageLoadHelper;
import com.torvania.miyou.helper.RtmChannelHelper;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ParamUtil;
import com.torvania.miyou.util.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.xw.repo.BubbleSeekBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import okhttp3.Call;

/**
 * 主播开直播: 开播前预览(封面, 美颜, 分享方式), 开播后进入声网频道(RTC 推流, RTM 房间人数), 关播结束直播
 */
public class BigHouseActivity extends BaseActivity {

    ConstraintLayout mContentFl;
    ImageView mFurryCoverIv;
    TextView mLiveEndTv;
    FrameLayout mStartLiveFl;
    FrameLayout mLivingLayoutFl;
    ImageView mCoverIv;
    LinearLayout mStartBottomLl;
    ImageView mHeadIv;
    TextView mNickTv;
    TextView mFocusNumberTv;
    TextView mFocusTv;
    TextView mTotalNumberTv;
    RecyclerView mTopUserRv;
    ImageView mCameraIv;
    LinearLayout mGiftContainerLl;
    LinearLayout mTopInfoLl;
    SVGAImageView mGifSv;
    BubbleSeekBar seekBar;
    ImageView ivDermabrasion;
    ImageView ivBright;
    LinearLayout llBeauty;
    TextView beautyTv;

    private RtcEngine mRtcEngine;
    /**
     * The RTM helper keeps the audience label in step with the chat room's member count.
     */
    private final RtmChannelHelper mRtmChannel = new RtmChannelHelper(this, "live") {
        @Override
        protected void joined() {
            LogUtil.log("live rtm joined");
        }

        @Override
        protected void countChanged(int memberCount) {
            mTotalNumberTv.setText(String.valueOf(memberCount));
        }
    };
    /**
     * Room data from the open-live reply; non-null exactly while a live is open, and the field
     * every close path checks.
     */
    private StartBean mStartBean;
    /**
     * True while outgoing video is muted and the cover image is showing.
     */
    private boolean mCameraClosed;
    /**
     * The share button that is currently selected, or null; selectShare keeps at most one
     * selected.
     */
    private View mShareView;

    private final IRtcEngineEventHandler mRtcHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtil.log("live joined: " + channel);
        }
    };

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_big_house);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ChatUserInfo userInfo = AppManager.getInstance().getUserInfo();
        mNickTv.setText(userInfo.nickName);
        if (!TextUtils.isEmpty(userInfo.headUrl)) {
            ImageLoadHelper.loadImage(this, userInfo.headUrl, mHeadIv, 100, 100);
        }
        mStartLiveFl.setVisibility(View.VISIBLE);
        mLivingLayoutFl.setVisibility(View.GONE);
        mLiveEndTv.setVisibility(View.GONE);
        try {
            // Setup runs in a fixed order: broadcasting profile and broadcaster role, then video,
            // then a local renderer bound to the user's id, with the preview last. Failures are
            // only printed; if create() throws, mRtcEngine stays null, which is why every later
            // use checks it.
            mRtcEngine = RtcEngine.create(this, getString(R.string.agora_app_id), mRtcHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            mRtcEngine.enableVideo();
            SurfaceView localView = RtcEngine.CreateRendererView(this);
            mRtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, userInfo.t_id));
            mContentFl.addView(localView);
            mRtcEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开播
     */
    private void requestOpenLive() {
        Map<String, Object> params = new HashMap<>();
        // The user id goes as a string, and the room name is whatever nickname the header shows.
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("roomName", mNickTv.getText().toString());
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/openLiveTelecast.html")
                .addParams("param", ParamUtil.getParam(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<StartBean>>() {
                    @Override
                    public void onResponse(BaseResponse<StartBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        // Success needs status 1 and a room object. Otherwise the server's message
                        // is shown, or a generic open-failure text when it is empty.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            mStartBean = response.m_object;
                            startLive();
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil.showToastWithContext(mContext, response.m_strMessage);
                        } else {
                            ToastUtil.showToastResWithContext(mContext, R.string.open_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A network failure leaves the preview phase in place, so the anchor can
                        // tap start again.
                        ToastUtil.showToastResWithContext(mContext, R.string.open_fail);
                    }
                });
    }

    private void startLive() {
        mStartLiveFl.setVisibility(View.GONE);
        mLivingLayoutFl.setVisibility(View.VISIBLE);
        if (mRtcEngine != null) {
            // RTC joins with the room token, the room id as channel name and the user's id as uid,
            // the same uid the local canvas was bound to.
            mRtcEngine.joinChannel(mStartBean.room_token, String.valueOf(mStartBean.roomId), "", AppManager.getInstance().getUserInfo().t_id);
        }
        // RTM joins the separate chat room id from the same reply; its member count drives the
        // audience label.
        mRtmChannel.join(AppManager.getInstance().getChatManager().getRtmClient(), String.valueOf(mStartBean.chatRoomId));
    }

    /**
     * 关播
     */
    private void closeLive() {
        // Channels are left first. If no live was ever opened, closing just finishes the page.
        leaveLive();
        if (mStartBean == null) {
            finish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("roomId", mStartBean.roomId);
        // mStartBean is cleared before the request, after its id is copied into params, so a
        // second close or onDestroy does not end the same room twice.
        mStartBean = null;
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/breakLink.html")
                .addParams("param", ParamUtil.getParam(params))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        // The server reply swaps the live layout for the end notice; the page
                        // stays open until the user leaves it.
                        if (!isFinishing()) {
                            mLivingLayoutFl.setVisibility(View.GONE);
                            mLiveEndTv.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    private void leaveLive() {
        mRtmChannel.release();
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    private void switchCamera() {
        // The icon's selected state and the cover follow the flag. Muting stops sending video
        // without leaving the channel.
        mCameraClosed = !mCameraClosed;
        mCameraIv.setSelected(mCameraClosed);
        mFurryCoverIv.setVisibility(mCameraClosed ? View.VISIBLE : View.GONE);
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalVideoStream(mCameraClosed);
        }
    }

    /**
     * 开播前选择分享方式, 再点一次取消
     */
    private void selectShare(View v) {
        // For example, tapping QQ and then WeChat deselects QQ and selects WeChat; tapping WeChat
        // again deselects it and sets mShareView to null.
        if (mShareView != null && mShareView != v) {
            mShareView.setSelected(false);
        }
        v.setSelected(!v.isSelected());
        mShareView = v.isSelected() ? v : null;
    }

    public void onClick(View v) {
        // Beauty-panel buttons go to BeautyPanelHelper first, and when it reports the click as
        // handled, the switch is skipped.
        if (BeautyPanelHelper.onClick(v, llBeauty, ivDermabrasion, ivBright)) {
            return;
        }
        switch (v.getId()) {
            case R.id.start_live_tv:
                requestOpenLive();
                break;
            case R.id.live_close_iv:
                closeLive();
                break;
            case R.id.close_iv:
                finish();
                break;
            case R.id.camera_iv:
            case R.id.camera_tv:
                switchCamera();
                break;
            case R.id.living_layout_fl:
                // Tapping the live area hides the beauty panel.
                llBeauty.setVisibility(View.GONE);
                break;
            case R.id.qq_iv:
            case R.id.we_chat_iv:
            case R.id.we_circle_iv:
            case R.id.qzone_iv:
                selectShare(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // An open live is ended on the server first. leaveLive() then also covers the preview-only
        // case before the engine is destroyed.
        if (mStartBean != null) {
            closeLive();
        }
        leaveLive();
        RtcEngine.destroy();
        super.onDestroy();
    }
}
