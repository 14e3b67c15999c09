/*
 * Runs a one-to-one video call by overriding the hooks of CallActivity, and uses the engine,
 * handler, room id and room requests it inherits. readCall restores the launcher extras. When the
 * RTM channel reports joined, a callee counts the other side as present at once, while a caller
 * arms the answer timeout. The first member join cancels that timeout, loads the other user's
 * profile and, for the caller only, starts a charge loop in which each charged callback schedules
 * the next charge. The hang-up paths here (own button or back, the other side leaving, gold
 * running out, a server break, a failed launch) all end in finishCall, which the mHangingUp flag
 * lets run once.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.PersonBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.BeautyPanelHelper;
import com.torvania.miyou.helper.ImageLoadHelper;
import com.torvania.miyou.helper.RtmChannelHelper;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.xw.repo.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmMessage;
import okhttp3.Call;

/**
 * 一对一视频通话
 * 主叫: 向服务端发起通话拿到房间号; 被叫: 带房间号进入. 双方进入同一个声网频道(RTC 画面, RTM 信令和文字),
 * 对方进入频道即接通, 接通后主叫每分钟向服务端扣费一次; 挂断时服务端结束房间并写通话记录.
 */
public class VideoChatOneActivity extends CallActivity {

    /**
     * Views of the call screen. onContentAdded uses mTextListRv at once and setupRtc adds the
     * local preview to mContentFl, so these must be set before either runs.
     */
    View mHeadLl;
    ImageView mHeadIv;
    TextView mNameTv;
    TextView mDesTv;
    ImageView mCloseMicroIv;
    LinearLayout mGiftLl;
    ImageView mGiftHeadIv;
    TextView mGiftDesTv;
    ImageView mGiftIv;
    TextView mGiftNumberTv;
    ConstraintLayout mRemoteFl;
    ConstraintLayout mContentFl;
    ImageView mCloseVideoIv;
    View mBigCoverBlackV;
    View mSmallCoverBlackV;
    TextView mHaveOffCameraTv;
    LinearLayout mInputLl;
    EditText mInputEt;
    RecyclerView mTextListRv;
    LinearLayout mLittleLl;
    TextView mHangUpTv;
    LinearLayout mCameraLl;
    ImageView mCameraIv;
    TextView mCameraTv;
    LinearLayout mInfoLl;
    ImageView mInfoHeadIv;
    TextView mInfoNickTv;
    TextView mInfoAgeTv;
    TextView mLeftGoldTv;
    SVGAImageView mGifSv;
    FrameLayout flMainLayout;
    LinearLayout llBeauty;
    TextView beautyTv;
    BubbleSeekBar seekBar;
    ImageView ivDermabrasion;
    ImageView ivBright;

    /**
     * Starts as the otherId extra and is replaced by the uid of the first member to join.
     * getOtherId hands it to the base class.
     */
    protected int mOtherId;
    /**
     * Set by the first onUserJoin. Later joins are ignored, and the RTM joined callback does not
     * arm the answer timeout once this is true.
     */
    protected boolean mHaveUserJoin;
    //0 主叫, 2 被叫
    protected int mFromType;

    /**
     * Once set, finishCall returns at once and isInCall reports false, so leaving the room and
     * breaking the link happen at most once.
     */
    private boolean mHangingUp;
    /**
     * Chat lines shown in mTextListRv, both received and successfully sent, in the order they were
     * added.
     */
    private final List<String> mTextList = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mTextAdapter;
    /**
     * Surface now rendering the remote video. It is kept so that a restarted remote stream
     * replaces it instead of adding a second view to mRemoteFl.
     */
    private SurfaceView mRemoteView;

    /**
     * @param otherId  对方 id
     * @param roomId   被叫时的房间号, 主叫为空
     * @param fromType 0 主叫, 2 被叫
     */
    public static void start(Context context, int otherId, String roomId, int fromType) {
        Intent intent = new Intent(context, VideoChatOneActivity.class);
        intent.putExtra("otherId", otherId);
        intent.putExtra("roomId", roomId);
        intent.putExtra("from_type", fromType);
        // NEW_TASK lets a context that is not an activity start the call screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Posted from the RTM joined callback when nobody has joined yet, and removed by
     * cancelAutoTimer when someone does.
     */
    private final Runnable mAnswerTimeout = new Runnable() {
        @Override
        public void run() {
            //对方未接听
            hangUp(102, 0);
        }
    };

    /**
     * The caller's first charge runs directly from onUserJoin. Each successful charged callback
     * reposts this task after CHARGE_PERIOD, so charging repeats until stopTime removes it.
     */
    private final Runnable mChargeTask = new Runnable() {
        @Override
        public void run() {
            charge();
        }
    };

    private final IRtcEngineEventHandler mRtcHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtil.log("video call rtc joined: " + channel);
        }

        @Override
        public void onRemoteVideoStateChanged(final int uid, int state, int reason, int elapsed) {
            // Only states 1 and 2 rebuild the remote view. Any other state change leaves the
            // current surface as it is.
            if (state == 1 || state == 2) {
                // The view work is posted with runOnUiThread so it runs on the UI thread whatever
                // thread delivers the engine event.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without this removal, each restart of the remote stream would stack
                        // another surface in mRemoteFl.
                        if (mRemoteView != null) {
                            mRemoteFl.removeView(mRemoteView);
                        }
                        SurfaceView surfaceView = RtcEngine.CreateRendererView(mContext);
                        // RENDER_MODE_HIDDEN fills the container and crops the overflow. The uid
                        // binds the new surface to the sender whose stream changed.
                        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                        mRemoteFl.addView(surfaceView);
                        mRemoteView = surfaceView;
                    }
                });
            }
        }
    };

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_video_chat_one);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // The adapter is created before startCall, so it already exists when incoming text reaches
        // addText.
        initTextList();
        startCall();
    }

    @Override
    protected void readCall(Intent intent) {
        // A caller is started without a room, so mRoomId stays empty here and finishCall skips the
        // server break while it is empty. A missing from_type defaults to 0, the caller side.
        mRoomId = intent.getStringExtra("roomId");
        mOtherId = intent.getIntExtra("otherId", 0);
        mFromType = intent.getIntExtra("from_type", 0);
    }

    @Override
    protected int getOtherId() {
        return mOtherId;
    }

    @Override
    protected int getChatType() {
        return 1;
    }

    @Override
    protected RtmChannelHelper createRtmChannel() {
        return new RtmChannelHelper(this, "video call") {
            @Override
            protected void joined() {
                // A callee treats the other side as present as soon as its own join succeeds,
                // without waiting for memberJoined. A caller, or a callee with no positive
                // otherId, arms the answer timeout instead.
                if (mFromType == 2 && mOtherId > 0) {
                    onUserJoin(mOtherId);
                } else if (!mHaveUserJoin) {
                    mHandler.postDelayed(mAnswerTimeout, ANSWER_TIMEOUT);
                }
            }

            @Override
            protected void textReceived(String text) {
                addText(text);
            }

            @Override
            protected void memberJoined(RtmChannelMember member) {
                // RTM user ids are strings. parseInt throws NumberFormatException if a member id
                // is not numeric.
                onUserJoin(Integer.parseInt(member.getUserId()));
            }

            @Override
            protected void memberLeft(RtmChannelMember member) {
                //对方挂断
                hangUp(30005, 0);
            }
        };
    }

    @Override
    protected int getBreakParam() {
        return 1;
    }

    private void initTextList() {
        mTextListRv.setLayoutManager(new LinearLayoutManager(this));
        // Each row is a bare TextView created in code. Binding reads mTextList by position, so the
        // list and the notify call in addText must stay in step.
        mTextAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(mTextList.get(position));
            }

            @Override
            public int getItemCount() {
                return mTextList.size();
            }
        };
        mTextListRv.setAdapter(mTextAdapter);
    }

    @Override
    protected IRtcEngineEventHandler getRtcHandler() {
        return mRtcHandler;
    }

    @Override
    protected void setupRtc() {
        // Video is enabled and the local view is bound to this user's uid before startPreview. The
        // own camera then shows in mContentFl before anyone joins.
        mRtcEngine.enableVideo();
        SurfaceView localView = RtcEngine.CreateRendererView(this);
        mRtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, getUserId()));
        mContentFl.addView(localView);
        mRtcEngine.startPreview();
    }

    /**
     * 主叫: 先响铃再开房间
     */
    @Override
    protected void launchCall() {
        // The ring starts before super.launchCall, and userJoined stops it once the other side
        // joins.
        playMusic();
        super.launchCall();
    }

    @Override
    protected void launchFailed(boolean error) {
        // Both a failed launch with error and one without close the call; only an error gets a
        // toast.
        if (error) {
            ToastUtil.showToastResWithContext(mContext, R.string.system_error);
        }
        finishCall();
    }

    protected void cancelAutoTimer() {
        mHandler.removeCallbacks(mAnswerTimeout);
    }

    private void onUserJoin(int uid) {
        // Both the callee's joined callback and memberJoined can reach here, so only the first
        // call counts. A join that arrives while the screen is finishing is dropped.
        if (mHaveUserJoin || isFinishing()) {
            return;
        }
        mHaveUserJoin = true;
        mOtherId = uid;
        cancelAutoTimer();
        userJoined();
        getOtherUser();
        // Only the caller side is charged, starting with an immediate charge.
        if (mFromType == 0) {
            charge();
        }
    }

    /**
     * 对方进入频道, 通话开始
     */
    protected void userJoined() {
        stopPlay();
        mHangUpTv.setVisibility(View.GONE);
    }

    private void getOtherUser() {
        roomRequest(URL_ROOM_USER)
                .execute(new ResponseCallback<BaseResponse<PersonBean>>() {
                    @Override
                    public void onResponse(BaseResponse<PersonBean> response, int id) {
                        // The profile is shown only for status 1 with a body, and only while the
                        // screen is still open.
                        if (!isFinishing() && response != null && response.m_istatus == 1 && response.m_object != null) {
                            updateUser(response.m_object);
                        }
                    }
                });
    }

    protected void updateUser(PersonBean mLinkInfo) {
        mNameTv.setText(mLinkInfo.t_nickName);
        mInfoNickTv.setText(mLinkInfo.t_nickName);
        mInfoAgeTv.setText(String.valueOf(mLinkInfo.t_age));
        mDesTv.setText(mLinkInfo.t_autograph);
        // With an empty avatar url, both image views keep whatever they showed before.
        if (!TextUtils.isEmpty(mLinkInfo.t_handImg)) {
            ImageLoadHelper.loadImage(this, mLinkInfo.t_handImg, mHeadIv, 100, 100);
            ImageLoadHelper.loadImage(this, mLinkInfo.t_handImg, mInfoHeadIv, 100, 100);
        }
    }

    @Override
    protected boolean isInCall() {
        return !mHangingUp;
    }

    @Override
    protected void charged(Integer leftGold) {
        // leftGold is boxed, so String.valueOf takes the Object overload and shows "null" instead
        // of throwing when it is null.
        mLeftGoldTv.setText(String.valueOf(leftGold));
        // The next charge is scheduled only after this one succeeds, so at most one charge is
        // pending at a time.
        mHandler.postDelayed(mChargeTask, CHARGE_PERIOD);
    }

    @Override
    protected void moneyNotEnough() {
        ToastUtil.showToastResWithContext(mContext, R.string.gold_not_enough);
        hangUp(30010, 0);
    }

    @Override
    protected void onHangUp(String roomId, int breakUserId) {
        // Hang-up notices for another room are ignored, so an event from an earlier call cannot
        // end this one.
        if (TextUtils.equals(roomId, mRoomId)) {
            hangUp(30005, breakUserId);
        }
    }

    @Override
    protected void brokenVIPLineRes(String roomId, int uid, int mid) {
        if (TextUtils.equals(roomId, mRoomId)) {
            // The mid value is passed as the reason and uid as the side that broke the line.
            hangUp(mid, uid);
        }
    }

    /**
     * 挂断: 离开频道, 服务端结束房间(写通话记录), 关闭页面
     *
     * @param why  挂断原因(102 无人接听, 30005 对方挂断, 30010 余额不足...)
     * @param role 挂断方
     */
    protected void hangUp(int why, int role) {
        LogUtil.log("video call hangUp: why=" + why + " role=" + role + " roomId=" + mRoomId);
        // Only code 102 gets a message here. Other codes and the role are logged and do not change
        // how the call ends.
        if (why == 102) {
            ToastUtil.showToastResWithContext(mContext, R.string.not_answer);
        }
        finishCall();
    }

    private void finishCall() {
        // Several hang-up paths and launchFailed can reach this. The early return keeps the room
        // from being left or broken twice.
        if (mHangingUp) {
            return;
        }
        mHangingUp = true;
        leaveRoom();
        // With no room id there is nothing to end on the server, so the screen closes at once.
        if (TextUtils.isEmpty(mRoomId)) {
            finish();
            return;
        }
        // The screen closes whether breakLink succeeds or fails, so a network error does not keep
        // the user on the call screen.
        breakLink(mRoomId, new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                finish();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                finish();
            }
        });
    }

    /**
     * 停止等待计时和扣费计时
     */
    @Override
    protected void stopTime() {
        cancelAutoTimer();
        mHandler.removeCallbacks(mChargeTask);
    }

    protected void switchCamera(boolean isClosed) {
        // The selected state of mCameraIv records whether the camera is off, and onClick flips it.
        // True mutes the local video stream and shows the black cover and the camera-off label.
        mCameraIv.setSelected(isClosed);
        mCloseVideoIv.setSelected(isClosed);
        mSmallCoverBlackV.setVisibility(isClosed ? View.VISIBLE : View.GONE);
        mHaveOffCameraTv.setVisibility(isClosed ? View.VISIBLE : View.GONE);
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalVideoStream(isClosed);
        }
    }

    private void addText(String text) {
        mTextList.add(text);
        // The list is appended first so that size minus one is the new row, then the view scrolls
        // to it.
        mTextAdapter.notifyItemInserted(mTextList.size() - 1);
        mTextListRv.scrollToPosition(mTextList.size() - 1);
    }

    private void sendText() {
        final String text = mInputEt.getText().toString().trim();
        // Blank input, or a channel that is not there yet, sends nothing.
        if (TextUtils.isEmpty(text) || mRtmChannel.getChannel() == null) {
            return;
        }
        RtmMessage message = AppManager.getInstance().getChatManager().getRtmClient().createMessage(text);
        mRtmChannel.getChannel().sendMessage(message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                // The line is added and the input cleared only after the send succeeds. A failed
                // send is only logged and keeps the typed text.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addText(text);
                        mInputEt.setText("");
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.log("video call text failed: " + errorInfo.getErrorDescription());
            }
        });
    }

    public void onClick(View v) {
        // The beauty panel handler sees each click first. When it takes the click, the switch
        // below is skipped.
        if (BeautyPanelHelper.onClick(v, llBeauty, ivDermabrasion, ivBright)) {
            return;
        }
        switch (v.getId()) {
            case R.id.hang_up_iv:
            case R.id.hang_up_tv:
                // A self hang-up passes this user's own id as the hang-up side.
                hangUp(0, getUserId());
                break;
            case R.id.close_micro_iv:
                switchMicro(mCloseMicroIv);
                break;
            case R.id.close_video_iv:
            case R.id.camera_ll:
                switchCamera(!mCameraIv.isSelected());
                break;
            case R.id.change_iv:
                if (mRtcEngine != null) {
                    mRtcEngine.switchCamera();
                }
                break;
            case R.id.message_iv:
                mInputLl.setVisibility(View.VISIBLE);
                break;
            case R.id.text_cover_v:
                mInputLl.setVisibility(View.GONE);
                break;
            case R.id.btn_send:
                sendText();
                break;
            case R.id.remote_fl:
            case R.id.content_fl:
                // Tapping either video area shows or hides the small control bar.
                mLittleLl.setVisibility(mLittleLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.reward_iv:
                mGiftLl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back hangs up like the hang-up button rather than just closing, so the room is also
        // ended on the server.
        hangUp(0, getUserId());
    }

    @Override
    protected void onDestroy() {
        // The room is left here too, which covers a destroy that did not go through finishCall.
        // The engine is released before super.onDestroy.
        leaveRoom();
        RtcEngine.destroy();
        super.onDestroy();
    }
}
