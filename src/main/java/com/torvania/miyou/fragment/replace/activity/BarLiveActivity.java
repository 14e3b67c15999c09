/*
 * Runs a live video room on the RTC engine, for either the host or a viewer. onContentAdded
 * creates the engine and, depending on from_type, either starts a local preview for the host or
 * joins the given channel as audience. The host joins only after openLiveRoom gets a room from the
 * server. The engine event handler moves its view work onto the UI thread, swapping in the remote
 * video view and showing the live-ended notice when the host leaves. isLiving records whether a
 * channel was joined, so onDestroy leaves it before the engine is released.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.StartBean;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.dialog.GiftDialog;
import com.torvania.miyou.fragment.replace.LiveUserDialogFragment;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ParamEncoder;
import com.torvania.miyou.util.ToastUtil;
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
 * 酒吧直播间：from_type 1 为主播（先预览，点开播后向服务器开房再进频道），
 * 其它为观众（带房间号和 token 直接进频道看主播画面）
 */
public class BarLiveActivity extends BaseActivity {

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
    LinearLayout mLlGroup;
    LinearLayout mLlLiveGroup;
    ImageView mIvGroupHead;
    ImageView mIvGroupVip;
    TextView mTvGroupName;
    Button mBtnGroupMore;
    FrameLayout mFlCreateGroup;
    ImageView mIvGroupClose;
    Button mBtnCreateGroup;
    ImageView mIvZan;

    /**
     * Null when creation fails; onContentAdded then stops early, and later uses check for null.
     */
    private RtcEngine rtcEngine;
    /**
     * 1 means host; any other value, including the default 0, means viewer.
     */
    private int fromType;
    /**
     * The host's user ID, compared with the RTC uid in onUserOffline, so it has to match the uid
     * the host joined with.
     */
    private int actorId;
    /**
     * Used as the channel name in decimal form; for example, room 123 joins channel "123".
     */
    private long roomId;
    /**
     * Passed to the user list dialog; for the host it is replaced by the server's value once the
     * room opens.
     */
    private long chatRoomId;
    private String roomToken;
    /**
     * Set right after joinChannel is called, not when the join callback arrives.
     */
    private boolean isLiving;
    /**
     * The current remote video view; it is removed before a new one is added, so at most one
     * remote view stays in the layout.
     */
    private SurfaceView mRemoteView;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_bar_live);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        fromType = getIntent().getIntExtra("from_type", 0);
        actorId = getIntent().getIntExtra("actor_id", 0);
        roomId = getIntent().getLongExtra("room_id", 0);
        roomToken = getIntent().getStringExtra("room_token");
        chatRoomId = getIntent().getLongExtra("chat_room_id", 0);

        try {
            // Creation can throw; the exception is printed and rtcEngine stays null.
            rtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_app_id), engineEventHandler);
            // Live broadcasting profile, in which the role set per branch below decides who may
            // publish.
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            rtcEngine.enableVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rtcEngine == null) {
            return;
        }
        if (fromType == 1) {
            // 主播：本地预览，等待开播
            mStartLiveFl.setVisibility(View.VISIBLE);
            mLivingLayoutFl.setVisibility(View.GONE);
            rtcEngine.muteLocalAudioStream(false);
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
            // Renders the local camera cropped to fill the view, with the user's own t_id as uid.
            rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, AppManager.getInstance().getUserInfo().t_id));
            // Index 0 puts the video behind the controls already in the layout.
            mContentFl.addView(surfaceView, 0);
            // Preview only; nothing is published until openLiveRoom joins the channel.
            rtcEngine.startPreview();
        } else {
            // 观众：直接进入频道
            mStartLiveFl.setVisibility(View.GONE);
            mLivingLayoutFl.setVisibility(View.VISIBLE);
            // Viewers send no audio and join as audience, so they only receive.
            rtcEngine.muteLocalAudioStream(true);
            rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            // Joins with the token from the intent, the room ID as channel name, no extra info,
            // and the user's own t_id as uid.
            rtcEngine.joinChannel(roomToken, String.valueOf(roomId), "", AppManager.getInstance().getUserInfo().t_id);
            isLiving = true;
        }
    }

    private IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtil.log("BarLive加入频道: uid = " + uid + " channel:" + channel);
        }

        @Override
        public void onRemoteVideoStateChanged(final int uid, int state, int reason, int elapsed) {
            // A view is set up only when remote video is starting or decoding; any other state
            // leaves the current view in place.
            if (state == Constants.REMOTE_VIDEO_STATE_STARTING || state == Constants.REMOTE_VIDEO_STATE_DECODING) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback can arrive after the page has begun closing or the engine
                        // was released; nothing is added in that case.
                        if (isFinishing() || rtcEngine == null) {
                            return;
                        }
                        if (mRemoteView != null) {
                            mContentFl.removeView(mRemoteView);
                        }
                        SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
                        rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                        mContentFl.addView(surfaceView, 0);
                        mRemoteView = surfaceView;
                    }
                });
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            // Only the host going offline shows the end notice; other users leaving are ignored.
            if (uid == actorId) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLiveEndTv.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    };

    /**
     * 主播开播：服务器分配房间后进入频道
     */
    private void openLiveRoom() {
        // Both fields are sent together as one encoded "param" value.
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("roomName", AppManager.getInstance().getUserInfo().nickName);
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/openLiveTelecast.html")
                .addParams("param", ParamEncoder.encode(map))
                .build().execute(new ResponseCallback<BaseResponse<StartBean>>() {
            @Override
            public void onResponse(BaseResponse<StartBean> response, int id) {
                if (isFinishing()) {
                    return;
                }
                // Success needs status 1 and a non-null object. The room is entered only if both
                // IDs are positive, so a success with a zero ID changes nothing and shows no
                // toast.
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    StartBean startBean = response.m_object;
                    if (startBean.roomId > 0 && startBean.chatRoomId > 0 && rtcEngine != null) {
                        roomId = startBean.roomId;
                        chatRoomId = startBean.chatRoomId;
                        // Joins with the token and room the server returned; since the role is
                        // already broadcaster, this publishes the previewed camera.
                        rtcEngine.joinChannel(startBean.room_token, String.valueOf(startBean.roomId), "", AppManager.getInstance().getUserInfo().t_id);
                        isLiving = true;
                        mStartLiveFl.setVisibility(View.GONE);
                        mLivingLayoutFl.setVisibility(View.VISIBLE);
                    }
                } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                    ToastUtil.showToast(response.m_strMessage);
                } else {
                    ToastUtil.showToastRes(R.string.open_fail);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Runs the base callback's error handling first, then shows the generic failure
                // toast.
                super.onError(call, e, id);
                ToastUtil.showToastRes(R.string.open_fail);
            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
            case R.id.live_close_iv:
                finish();
                break;
            case R.id.start_live_tv:
                openLiveRoom();
                break;
            case R.id.head_iv:
                ActorUserInfoActivity.start(this, actorId);
                break;
            case R.id.focus_tv:
                // The follow button is hidden once the follow call reports back, whatever the
                // response.
                new FollowCallback() {
                    @Override
                    public void showFollowResult(BaseNewResponse response, boolean follow) {
                        mFocusTv.setVisibility(View.GONE);
                    }
                }.followUser(actorId, true);
                break;
            case R.id.total_number_tv:
            case R.id.ll_live_group:
                LiveUserDialogFragment dialogFragment = new LiveUserDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("roomId", String.valueOf(chatRoomId));
                // Type 0 for the group entry and 1 for the viewer count; both pass the chat room
                // ID as a string.
                bundle.putInt("type", v.getId() == R.id.ll_live_group ? 0 : 1);
                dialogFragment.setArguments(bundle);
                dialogFragment.show(getSupportFragmentManager(), "live_user");
                break;
            case R.id.gift_iv:
                new GiftDialog(this, actorId).show();
                break;
            case R.id.camera_iv:
            case R.id.camera_tv:
                if (rtcEngine != null) {
                    rtcEngine.switchCamera();
                }
                break;
            case R.id.beauty_tv:
                llBeauty.setVisibility(llBeauty.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_dermabrasion:
                // Skin smoothing and brightening are exclusive: choosing one deselects the other.
                ivDermabrasion.setSelected(true);
                ivBright.setSelected(false);
                break;
            case R.id.iv_bright:
                ivBright.setSelected(true);
                ivDermabrasion.setSelected(false);
                break;
            case R.id.iv_zan:
                mIvZan.setSelected(!mIvZan.isSelected());
                break;
            case R.id.iv_group_close:
                mFlCreateGroup.setVisibility(View.GONE);
                break;
            case R.id.btn_group_more:
            case R.id.btn_create_group:
                mFlCreateGroup.setVisibility(View.VISIBLE);
                break;
            case R.id.qq_iv:
            case R.id.we_chat_iv:
            case R.id.we_circle_iv:
            case R.id.qzone_iv:
                // 开播前选择分享平台
                v.setSelected(!v.isSelected());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rtcEngine != null) {
            // Leaves only a channel that was joined; a host who never started the live skips this.
            if (isLiving) {
                rtcEngine.leaveChannel();
            }
            rtcEngine = null;
        }
        // Releases the engine created in onContentAdded; this runs even when creation failed.
        RtcEngine.destroy();
    }
}
