/*
 * Runs the call flow shared by one-to-one voice and video screens. startCall reads the call from
 * the intent, builds the ring, the RTM channel and the RtcEngine, then either joins an existing
 * room or asks the server to open one. Subclasses supply the call parameters and the UI reactions
 * through the abstract hooks. This class owns mRoomId, which joining, charging, room requests and
 * the final break all key off. readCall must run before the join or launch decision so the room id
 * and the other party are known.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.RtmChannelHelper;
import com.torvania.miyou.util.ParamUtil;
import com.torvania.miyou.util.SoundRing;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import okhttp3.Call;

/**
 * 一对一通话(语音, 视频)共用部分
 * 主叫向服务端开房间, 被叫带房间号进入; 双方进入同一声网频道(RTC 声音画面, RTM 信令), 对方进入即接通,
 * 接通后主叫每分钟扣费一次; 挂断时服务端结束房间并写通话记录.
 */
public abstract class CallActivity extends BaseActivity {

    private static final String URL_LAUNCH = "http://api.example:8080/chat_app/app/launchVideoChat.html";
    private static final String URL_CHARGE = "http://api.example:8080/chat_app/app/videoCharge.html";
    /**
     * Protected, unlike the other endpoints, so subclasses can pass it to roomRequest.
     */
    protected static final String URL_ROOM_USER = "http://api.example:8080/chat_app/app/getCallRoomUser.html";
    private static final String URL_BREAK = "http://api.example:8080/chat_app/app/breakLink.html";
    //无人接听超时
    protected static final long ANSWER_TIMEOUT = 30 * 1000;
    //每分钟扣费
    protected static final long CHARGE_PERIOD = 60 * 1000;

    /**
     * Empty until readCall supplies it or launchCall receives it from the server. joinRoom,
     * roomRequest and charge all depend on it being set.
     */
    protected String mRoomId;
    protected RtcEngine mRtcEngine;
    protected RtmChannelHelper mRtmChannel;
    /**
     * Bound to the main looper, so tasks that subclasses post through it run on the UI thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    private SoundRing mSoundRing;
    /**
     * Local mute state: it starts false, meaning the microphone is open, and flips on each
     * switchMicro call.
     */
    private boolean mMicroClosed;

    /**
     * 从 Intent 读房间号, 对方, 主叫或被叫
     */
    protected abstract void readCall(Intent intent);

    /**
     * startCall launches a call only when this is positive, so zero or less means there is no one
     * to call.
     */
    protected abstract int getOtherId();

    /**
     * 1 视频, 2 语音
     */
    protected abstract int getChatType();

    /**
     * 挂断类型, 随 breakLink 上报
     */
    protected abstract int getBreakParam();

    /**
     * 本通话的 RTM 频道: 进入频道, 对方进入, 对方离开
     */
    protected abstract RtmChannelHelper createRtmChannel();

    /**
     * 停止等待计时和通话计时
     */
    protected abstract void stopTime();

    /**
     * 扣费结果回来时仍在通话
     */
    protected abstract boolean isInCall();

    /**
     * 扣费成功, 剩余金币
     */
    protected abstract void charged(Integer leftGold);

    /**
     * 发起通话失败 (error: 请求出错)
     */
    protected abstract void launchFailed(boolean error);

    /**
     * This is the default ring. A subclass that overrides it and returns null simply turns
     * playMusic and stopPlay into no-ops.
     */
    protected SoundRing getSoundRing() {
        return new SoundRing(R.raw.auto_call);
    }

    protected IRtcEngineEventHandler getRtcHandler() {
        return new IRtcEngineEventHandler() {
        };
    }

    /**
     * 建好 RtcEngine 之后的设置
     */
    protected void setupRtc() {
    }

    /**
     * 带房间号进入, 否则向对方发起
     */
    protected void startCall() {
        readCall(getIntent());
        mSoundRing = getSoundRing();
        mRtmChannel = createRtmChannel();
        // A failure to create the engine is only logged and leaves mRtcEngine null. joinRoom,
        // switchMicro and leaveRoom all check for null, so the RTM side still goes ahead.
        try {
            mRtcEngine = RtcEngine.create(this, getString(R.string.agora_app_id), getRtcHandler());
            setupRtc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A room id in the intent means this side was called and joins directly. Otherwise a
        // positive other-party id makes this side the caller. If neither holds, nothing starts.
        if (!TextUtils.isEmpty(mRoomId)) {
            joinRoom();
        } else if (getOtherId() > 0) {
            launchCall();
        }
    }

    /**
     * 速配: 匹配到的房间带进当前页面 (AutoCallHelper 以 FLAG_ACTIVITY_SINGLE_TOP 打开)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An intent without a roomId is ignored, so the current call goes on unchanged.
        if (TextUtils.isEmpty(intent.getStringExtra("roomId"))) {
            return;
        }
        // The old RTM channel is released before readCall stores the new room and joinRoom logs in
        // again with it.
        mRtmChannel.release();
        readCall(intent);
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

    /**
     * 当前房间的请求: userId, roomId
     */
    protected RequestCall roomRequest(String url) {
        // Every room request carries the same userId and the current mRoomId, passed through
        // ParamUtil.getParam like the other call requests.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("roomId", mRoomId);
        return OkHttpUtils.post().url(url)
                .addParams("param", ParamUtil.getParam(map))
                .build();
    }

    /**
     * 主叫: 服务端开房间
     */
    protected void launchCall() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("coverLinkUserId", getOtherId());
        map.put("chatType", getChatType());
        OkHttpUtils.post().url(URL_LAUNCH)
                .addParams("param", ParamUtil.getParam(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(BaseResponse<Integer> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        // The server returns the new room's id as an Integer, which is stored as a
                        // string; for example, 1024 becomes "1024". That string is the channel
                        // name for both RTC and RTM.
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            mRoomId = String.valueOf(response.m_object);
                            joinRoom();
                        } else {
                            // launchFailed(false) marks a server refusal, as opposed to the
                            // launchFailed(true) that onError reports for a failed request.
                            ToastUtil.showToastWithContext(mContext, response == null ? getString(R.string.system_error) : response.m_strMessage);
                            launchFailed(false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (!isFinishing()) {
                            launchFailed(true);
                        }
                    }
                });
    }

    /**
     * 进入频道; 被叫进入即接通, 主叫等对方进入
     */
    protected void joinRoom() {
        if (mRtcEngine != null) {
            // Null token, the room id as the channel name and the user id as the uid, so both
            // sides meet in the channel named after the room.
            mRtcEngine.joinChannel(null, mRoomId, "", getUserId());
        }
        mRtmChannel.loginAndJoin(mRoomId, getUserId());
    }

    /**
     * 主叫每分钟扣一次费, 余额不足挂断
     */
    protected void charge() {
        roomRequest(URL_CHARGE)
                .execute(new ResponseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onResponse(BaseResponse<Integer> response, int id) {
                        // A charge reply that arrives after the call has ended is dropped, so it
                        // cannot update the balance or end a call that is already over.
                        if (isFinishing() || !isInCall()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            charged(response.m_object);
                        } else if (response != null && response.m_istatus == -1) {
                            moneyNotEnough();
                        }
                    }
                });
    }

    protected void switchMicro(View microView) {
        mMicroClosed = !mMicroClosed;
        microView.setSelected(mMicroClosed);
        if (mRtcEngine != null) {
            mRtcEngine.muteLocalAudioStream(mMicroClosed);
        }
    }

    /**
     * 停计时和铃声, 退出 RTM 和 RTC 频道
     */
    protected void leaveRoom() {
        stopTime();
        stopPlay();
        mRtmChannel.release();
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    /**
     * 服务端结束房间, 写通话记录
     */
    protected void breakLink(String roomId, ResponseCallback<BaseResponse> callback) {
        // roomId is taken as an argument, so the room reported to the server need not be the
        // current mRoomId.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("roomId", roomId);
        map.put("breakType", getBreakParam());
        OkHttpUtils.post().url(URL_BREAK)
                .addParams("param", ParamUtil.getParam(map))
                .build()
                .execute(callback);
    }
}
