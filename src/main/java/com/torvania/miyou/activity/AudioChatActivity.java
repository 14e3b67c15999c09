package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.AudioUserBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.helper.RtmChannelHelper;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ParamUtil;
import com.torvania.miyou.util.SoundRing;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannelMember;
import okhttp3.Call;

/**
 * 语音通话
 * 主叫向服务端开房间, 被叫带房间号进入; 双方进入同一声网频道, 对方进入即接通,
 * 接通后主叫每分钟扣费一次; 挂断时服务端结束房间并写通话记录.
 */
public class AudioChatActivity extends BaseActivity {

    private static final String URL_LAUNCH = "http://api.example:8080/chat_app/app/launchVideoChat.html";
    private static final String URL_CHARGE = "http://api.example:8080/chat_app/app/videoCharge.html";
    private static final String URL_ROOM_USER = "http://api.example:8080/chat_app/app/getCallRoomUser.html";
    private static final String URL_BREAK = "http://api.example:8080/chat_app/app/breakLink.html";
    private static final long ANSWER_TIMEOUT = 30 * 1000;
    private static final long CHARGE_PERIOD = 60 * 1000;

    TextView nameTv;
    ImageView headIv;
    TextView timeTv;
    TextView leftGoldTv;
    ImageView closeMicroIv;

    protected String mRoomId;
    protected int mActorId;
    //主叫为 true
    protected boolean isUser;
    //已接通
    protected boolean isStarted;

    private RtcEngine mRtcEngine;
    private final RtmChannelHelper mRtmChannel = new RtmChannelHelper(this, "audio call") {
        @Override
        protected void joined() {
            if (!isUser) {
                onUserJoin();
            } else if (!isStarted) {
                mHandler.postDelayed(mTimeout, ANSWER_TIMEOUT);
            }
        }

        @Override
        protected void memberJoined(RtmChannelMember member) {
            onUserJoin();
        }

        @Override
        protected void memberLeft(RtmChannelMember member) {
            otherBroken();
        }
    };
    private SoundRing mSoundRing;
    private boolean mMicroClosed;
    private int mSeconds;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void start(Context context, int actorId, String roomId, boolean isUser) {
        Intent intent = new Intent(context, AudioChatActivity.class);
        intent.putExtra("state", 0);
        intent.putExtra("roomId", roomId);
        intent.putExtra("actorId", actorId);
        intent.putExtra("isUser", isUser);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            timeFinish(true);
        }
    };

    private final Runnable mClock = new Runnable() {
        @Override
        public void run() {
            mSeconds++;
            timeTv.setText(String.format("%02d:%02d", mSeconds / 60, mSeconds % 60));
            if (mSeconds % 60 == 0 && isUser) {
                charge();
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_audio_chat);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        nameTv = findViewById(R.id.name_tv);
        headIv = findViewById(R.id.head_iv);
        timeTv = findViewById(R.id.time_tv);
        leftGoldTv = findViewById(R.id.left_gold_tv);
        closeMicroIv = findViewById(R.id.close_micro_iv);
        closeMicroIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMicroClosed = !mMicroClosed;
                v.setSelected(mMicroClosed);
                if (mRtcEngine != null) {
                    mRtcEngine.muteLocalAudioStream(mMicroClosed);
                }
            }
        });
        findViewById(R.id.hang_up_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp(false);
            }
        });
        mRoomId = getIntent().getStringExtra("roomId");
        mActorId = getIntent().getIntExtra("actorId", 0);
        isUser = getIntent().getBooleanExtra("isUser", true);
        mSoundRing = getSoundRing();
        try {
            mRtcEngine = RtcEngine.create(this, getString(R.string.agora_app_id), new IRtcEngineEventHandler() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mRoomId)) {
            joinRoom();
        } else if (mActorId > 0) {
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
        mActorId = intent.getIntExtra("actorId", 0);
        isUser = intent.getBooleanExtra("isUser", true);
        joinRoom();
    }

    private int getMyId() {
        return AppManager.getInstance().getUserInfo().t_id;
    }

    private Map<String, Object> roomParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getMyId());
        map.put("roomId", mRoomId);
        return map;
    }

    private void launchCall() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getMyId());
        map.put("coverLinkUserId", mActorId);
        map.put("chatType", 2);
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
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                });
    }

    private void joinRoom() {
        if (mSoundRing != null) {
            mSoundRing.play();
        }
        if (mRtcEngine != null) {
            mRtcEngine.joinChannel(null, mRoomId, "", getMyId());
        }
        mRtmChannel.loginAndJoin(mRoomId, getMyId());
    }

    private void onUserJoin() {
        if (isStarted || isFinishing()) {
            return;
        }
        isStarted = true;
        stopTime();
        userJoined();
        getOtherUser();
        mSeconds = 0;
        mHandler.postDelayed(mClock, 1000);
        if (isUser) {
            charge();
        }
    }

    /**
     * 对方进入, 开始通话
     */
    protected void userJoined() {
        if (mSoundRing != null) {
            mSoundRing.stop();
        }
    }

    private void getOtherUser() {
        OkHttpUtils.post().url(URL_ROOM_USER)
                .addParams("param", ParamUtil.getParam(roomParam()))
                .build()
                .execute(new ResponseCallback<BaseResponse<AudioUserBean>>() {
                    @Override
                    public void onResponse(BaseResponse<AudioUserBean> response, int id) {
                        if (!isFinishing() && response != null && response.m_istatus == 1 && response.m_object != null) {
                            updateUser(response.m_object);
                        }
                    }
                });
    }

    protected void updateUser(AudioUserBean userBean) {
        nameTv.setText(userBean.t_nickName);
        if (!TextUtils.isEmpty(userBean.t_handImg)) {
            ImageLoader.loadImageSized(this, userBean.t_handImg, headIv, 100, 100);
        }
    }

    private void charge() {
        OkHttpUtils.post().url(URL_CHARGE)
                .addParams("param", ParamUtil.getParam(roomParam()))
                .build()
                .execute(new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(BaseResponse<Integer> response, int id) {
                        if (isFinishing() || !isStarted) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            leftGoldTv.setText(String.valueOf(response.m_object));
                        } else if (response != null && response.m_istatus == -1) {
                            moneyNotEnough();
                        }
                    }
                });
    }

    @Override
    protected void moneyNotEnough() {
        ToastUtil.showToastResWithContext(mContext, R.string.gold_not_enough);
        hangUp(false);
    }

    /**
     * 停止等待计时和通话计时
     */
    protected void stopTime() {
        mHandler.removeCallbacks(mTimeout);
        mHandler.removeCallbacks(mClock);
    }

    /**
     * 等待接听超时
     */
    protected void timeFinish(boolean noResponse) {
        ToastUtil.showToastRes(R.string.no_response_next);
        hangUp(false);
    }

    /**
     * 对方挂断
     */
    protected void otherBroken() {
        hangUp(false);
    }

    @Override
    protected void onHangUp(String roomId, int breakUserId) {
        if (TextUtils.equals(roomId, mRoomId)) {
            otherBroken();
        }
    }

    @Override
    protected void brokenVIPLineRes(String roomId, int result, int appointId) {
        if (TextUtils.equals(roomId, mRoomId)) {
            ToastUtil.showToastRes(R.string.other_refuse);
            hangUp(false);
        }
    }

    /**
     * 挂断当前房间
     *
     * @param keepPage true 时留在本页(速配继续匹配), 否则关闭页面
     */
    protected void hangUp(boolean keepPage) {
        stopTime();
        if (mSoundRing != null) {
            mSoundRing.stop();
        }
        mRtmChannel.release();
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        isStarted = false;
        final String roomId = mRoomId;
        mRoomId = null;
        if (TextUtils.isEmpty(roomId)) {
            if (!keepPage) {
                finish();
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getMyId());
        map.put("roomId", roomId);
        map.put("breakType", 2);
        OkHttpUtils.post().url(URL_BREAK)
                .addParams("param", ParamUtil.getParam(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        LogUtil.log("audio call hangUp: roomId=" + roomId);
                    }
                });
        if (!keepPage) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        hangUp(false);
    }

    @Override
    protected void onDestroy() {
        if (!TextUtils.isEmpty(mRoomId)) {
            hangUp(true);
        }
        RtcEngine.destroy();
        super.onDestroy();
    }
}
