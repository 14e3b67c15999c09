package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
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
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.PersonBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.ImageLoadHelper;
import com.torvania.miyou.helper.RtmChannelHelper;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ParamUtil;
import com.torvania.miyou.util.SoundRing;
import com.torvania.miyou.util.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.xw.repo.BubbleSeekBar;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
public class VideoChatOneActivity extends BaseActivity {

    private static final String URL_LAUNCH = "http://api.example:8080/chat_app/app/launchVideoChat.html";
    private static final String URL_CHARGE = "http://api.example:8080/chat_app/app/videoCharge.html";
    private static final String URL_ROOM_USER = "http://api.example:8080/chat_app/app/getCallRoomUser.html";
    private static final String URL_BREAK = "http://api.example:8080/chat_app/app/breakLink.html";
    //无人接听超时
    private static final long ANSWER_TIMEOUT = 30 * 1000;
    //每分钟扣费
    private static final long CHARGE_PERIOD = 60 * 1000;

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

    protected String mRoomId;
    protected int mOtherId;
    protected boolean mHaveUserJoin;
    //0 主叫, 2 被叫
    protected int mFromType;

    private RtcEngine mRtcEngine;
    private final RtmChannelHelper mRtmChannel = new RtmChannelHelper(this, "video call") {
        @Override
        protected void joined() {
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
            onUserJoin(Integer.parseInt(member.getUserId()));
        }

        @Override
        protected void memberLeft(RtmChannelMember member) {
            //对方挂断
            hangUp(30005, 0);
        }
    };
    private SoundRing mSoundRing;
    private boolean mMicroClosed;
    private boolean mHangingUp;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mTextList = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> mTextAdapter;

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
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private final Runnable mAnswerTimeout = new Runnable() {
        @Override
        public void run() {
            //对方未接听
            hangUp(102, 0);
        }
    };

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
            if (state == 1 || state == 2) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SurfaceView surfaceView = RtcEngine.CreateRendererView(mContext);
                        mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                        mRemoteFl.addView(surfaceView);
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
        mRoomId = getIntent().getStringExtra("roomId");
        mOtherId = getIntent().getIntExtra("otherId", 0);
        mFromType = getIntent().getIntExtra("from_type", 0);
        mSoundRing = getSoundRing();
        initTextList();
        initRtc();
        if (!TextUtils.isEmpty(mRoomId)) {
            joinRoom();
        } else if (mOtherId > 0) {
            launchCall();
        }
    }

    protected SoundRing getSoundRing() {
        return new SoundRing(R.raw.auto_call);
    }

    /**
     * 速配: 匹配到的房间带进当前页面 (AutoCallHelper 以 FLAG_ACTIVITY_SINGLE_TOP 打开)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (TextUtils.isEmpty(intent.getStringExtra("roomId"))) {
            return;
        }
        mRtmChannel.release();
        mRoomId = intent.getStringExtra("roomId");
        mOtherId = intent.getIntExtra("otherId", 0);
        mFromType = intent.getIntExtra("from_type", 0);
        joinRoom();
    }

    protected void playMusic() {
        if (mSoundRing != null) {
            mSoundRing.play();
        }
    }

    protected void stopPlay() {
        if (mSoundRing != null) {
            mSoundRing.stop();
        }
    }

    private int myId() {
        return AppManager.getInstance().getUserInfo().t_id;
    }

    /**
     * 挂断类型, 随 breakLink 上报
     */
    protected int getBreakParam() {
        return 1;
    }

    private void initTextList() {
        mTextListRv.setLayoutManager(new LinearLayoutManager(this));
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

    private void initRtc() {
        try {
            mRtcEngine = RtcEngine.create(this, getString(R.string.agora_app_id), mRtcHandler);
            mRtcEngine.enableVideo();
            SurfaceView localView = RtcEngine.CreateRendererView(this);
            mRtcEngine.setupLocalVideo(new VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, myId()));
            mContentFl.addView(localView);
            mRtcEngine.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主叫: 服务端开房间
     */
    private void launchCall() {
        playMusic();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", myId());
        map.put("coverLinkUserId", mOtherId);
        map.put("chatType", 1);
        OkHttpUtils.post().url(URL_LAUNCH)
                .addParams("param", ParamUtil.getParam(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(BaseResponse<Integer> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            mRoomId = String.valueOf(response.m_object);
                            joinRoom();
                        } else {
                            ToastUtil.showToastWithContext(mContext, response == null ? getString(R.string.system_error) : response.m_strMessage);
                            finishCall();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (!isFinishing()) {
                            ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                            finishCall();
                        }
                    }
                });
    }

    /**
     * 进入频道; 被叫进入即接通, 主叫等对方进入
     */
    private void joinRoom() {
        if (mRtcEngine != null) {
            mRtcEngine.joinChannel(null, mRoomId, "", myId());
        }
        mRtmChannel.loginAndJoin(mRoomId, myId());
    }

    protected void cancelAutoTimer() {
        mHandler.removeCallbacks(mAnswerTimeout);
    }

    private void onUserJoin(int uid) {
        if (mHaveUserJoin || isFinishing()) {
            return;
        }
        mHaveUserJoin = true;
        mOtherId = uid;
        cancelAutoTimer();
        userJoined();
        getOtherUser();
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
        Map<String, Object> map = new HashMap<>();
        map.put("userId", myId());
        map.put("roomId", mRoomId);
        OkHttpUtils.post().url(URL_ROOM_USER)
                .addParams("param", ParamUtil.getParam(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PersonBean>>() {
                    @Override
                    public void onResponse(BaseResponse<PersonBean> response, int id) {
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
        if (!TextUtils.isEmpty(mLinkInfo.t_handImg)) {
            ImageLoadHelper.loadImage(this, mLinkInfo.t_handImg, mHeadIv, 100, 100);
            ImageLoadHelper.loadImage(this, mLinkInfo.t_handImg, mInfoHeadIv, 100, 100);
        }
    }

    /**
     * 主叫每分钟扣一次费, 余额不足挂断
     */
    private void charge() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", myId());
        map.put("roomId", mRoomId);
        OkHttpUtils.post().url(URL_CHARGE)
                .addParams("param", ParamUtil.getParam(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(BaseResponse<Integer> response, int id) {
                        if (isFinishing() || mHangingUp) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            mLeftGoldTv.setText(String.valueOf(response.m_object));
                            mHandler.postDelayed(mChargeTask, CHARGE_PERIOD);
                        } else if (response != null && response.m_istatus == -1) {
                            moneyNotEnough();
                        }
                    }
                });
    }

    @Override
    protected void moneyNotEnough() {
        ToastUtil.showToastResWithContext(mContext, R.string.gold_not_enough);
        hangUp(30010, 0);
    }

    @Override
    protected void onHangUp(String roomId, int breakUserId) {
        if (TextUtils.equals(roomId, mRoomId)) {
            hangUp(30005, breakUserId);
        }
    }

    @Override
    protected void brokenVIPLineRes(String roomId, int uid, int mid) {
        if (TextUtils.equals(roomId, mRoomId)) {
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
        if (why == 102) {
            ToastUtil.showToastResWithContext(mContext, R.string.not_answer);
        }
        finishCall();
    }

    private void finishCall() {
        if (mHangingUp) {
            return;
        }
        mHangingUp = true;
        leaveRoom();
        if (TextUtils.isEmpty(mRoomId)) {
            finish();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", myId());
        map.put("roomId", mRoomId);
        map.put("breakType", getBreakParam());
        OkHttpUtils.post().url(URL_BREAK)
                .addParams("param", ParamUtil.getParam(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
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

    private void leaveRoom() {
        cancelAutoTimer();
        mHandler.removeCallbacks(mChargeTask);
        stopPlay();
        mRtmChannel.release();
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    protected void switchCamera(boolean isClosed) {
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
        mTextAdapter.notifyItemInserted(mTextList.size() - 1);
        mTextListRv.scrollToPosition(mTextList.size() - 1);
    }

    private void sendText() {
        final String text = mInputEt.getText().toString().trim();
        if (TextUtils.isEmpty(text) || mRtmChannel.getChannel() == null) {
            return;
        }
        RtmMessage message = AppManager.getInstance().getChatManager().getRtmClient().createMessage(text);
        mRtmChannel.getChannel().sendMessage(message, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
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
        switch (v.getId()) {
            case R.id.hang_up_iv:
            case R.id.hang_up_tv:
                hangUp(0, myId());
                break;
            case R.id.close_micro_iv:
                mMicroClosed = !mMicroClosed;
                mCloseMicroIv.setSelected(mMicroClosed);
                if (mRtcEngine != null) {
                    mRtcEngine.muteLocalAudioStream(mMicroClosed);
                }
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
            case R.id.beauty_tv:
                llBeauty.setVisibility(llBeauty.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_dermabrasion:
                ivDermabrasion.setSelected(true);
                ivBright.setSelected(false);
                break;
            case R.id.iv_bright:
                ivDermabrasion.setSelected(false);
                ivBright.setSelected(true);
                break;
            case R.id.remote_fl:
            case R.id.content_fl:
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
        hangUp(0, myId());
    }

    @Override
    protected void onDestroy() {
        leaveRoom();
        RtcEngine.destroy();
        super.onDestroy();
    }
}
