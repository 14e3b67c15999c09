/*
 * Runs one side of a voice call on top of CallActivity, whose handler, room requests, music and
 * charging hooks it uses. readCall() takes the room id, the other party's id and whether this side
 * is the caller from the launching intent, and onContentAdded() then calls startCall(). RTM
 * channel callbacks decide when the call connects: the callee connects on its own join, while the
 * caller waits for the other member and arms an answer timeout. Once connected, onUserJoin()
 * starts a one-second clock that charges the caller each full minute. Hang-up, back press, timeout
 * and remote leave all go through hangUp().
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.AudioUserBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.helper.RtmChannelHelper;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;

import io.agora.rtc.RtcEngine;
import io.agora.rtm.RtmChannelMember;

/**
 * 语音通话
 * 主叫向服务端开房间, 被叫带房间号进入; 双方进入同一声网频道, 对方进入即接通,
 * 接通后主叫每分钟扣费一次; 挂断时服务端结束房间并写通话记录.
 */
public class AudioChatActivity extends CallActivity {

    TextView nameTv;
    ImageView headIv;
    TextView timeTv;
    TextView leftGoldTv;
    ImageView closeMicroIv;

    /**
     * Id of the other party, read from the intent and returned by getOtherId().
     */
    protected int mActorId;
    //主叫为 true
    protected boolean isUser;
    //已接通
    protected boolean isStarted;

    /**
     * Seconds since connection, advanced by mClock and reset to 0 in onUserJoin().
     */
    private int mSeconds;

    /**
     * Launches the call screen with FLAG_ACTIVITY_NEW_TASK so a non-activity context can start it;
     * state is always 0 from here.
     */
    public static void start(Context context, int actorId, String roomId, boolean isUser) {
        Intent intent = new Intent(context, AudioChatActivity.class);
        intent.putExtra("state", 0);
        intent.putExtra("roomId", roomId);
        intent.putExtra("actorId", actorId);
        intent.putExtra("isUser", isUser);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Fires when the caller has waited ANSWER_TIMEOUT with nobody joining. It is posted only from
     * the caller's joined() callback and removed by stopTime().
     */
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            timeFinish(true);
        }
    };

    private final Runnable mClock = new Runnable() {
        @Override
        public void run() {
            // Each tick increments and then formats minutes and seconds; for example, 125 seconds
            // shows 02:05.
            mSeconds++;
            timeTv.setText(String.format("%02d:%02d", mSeconds / 60, mSeconds % 60));
            // Only the caller is charged, at 60, 120 and so on. Together with the charge in
            // onUserJoin at second 0, the caller pays at the start of every minute.
            if (mSeconds % 60 == 0 && isUser) {
                charge();
            }
            // Reposting itself keeps the clock running until stopTime() removes it.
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
                switchMicro(v);
            }
        });
        findViewById(R.id.hang_up_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hangUp(false);
            }
        });
        startCall();
    }

    @Override
    protected void readCall(Intent intent) {
        mRoomId = intent.getStringExtra("roomId");
        mActorId = intent.getIntExtra("actorId", 0);
        // A missing isUser extra defaults to the caller side.
        isUser = intent.getBooleanExtra("isUser", true);
    }

    @Override
    protected int getOtherId() {
        return mActorId;
    }

    @Override
    protected int getChatType() {
        return 2;
    }

    @Override
    protected int getBreakParam() {
        return 2;
    }

    @Override
    protected RtmChannelHelper createRtmChannel() {
        return new RtmChannelHelper(this, "audio call") {
            @Override
            protected void joined() {
                // The callee treats its own join as the connection. The caller instead arms the
                // answer timeout, unless it is already connected.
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
                // Any member leaving the channel is treated as the other side hanging up.
                otherBroken();
            }
        };
    }

    @Override
    protected void launchFailed(boolean error) {
        finish();
    }

    @Override
    protected void joinRoom() {
        // The waiting music starts before the join and is stopped in userJoined() once the other
        // side arrives.
        playMusic();
        super.joinRoom();
    }

    private void onUserJoin() {
        // This guard makes connecting happen once. Both joined() and memberJoined() can reach
        // here, but the clock, the user fetch and the first charge start only on the first call.
        if (isStarted || isFinishing()) {
            return;
        }
        isStarted = true;
        // Removes the pending answer timeout and any earlier clock before the clock is posted
        // afresh.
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
        stopPlay();
    }

    private void getOtherUser() {
        roomRequest(URL_ROOM_USER)
                .execute(new ResponseCallback<BaseResponse<AudioUserBean>>() {
                    @Override
                    public void onResponse(BaseResponse<AudioUserBean> response, int id) {
                        // The header is updated only for a live page and a status-1 reply that
                        // carries a user object; failures leave the placeholders.
                        if (!isFinishing() && response != null && response.m_istatus == 1 && response.m_object != null) {
                            updateUser(response.m_object);
                        }
                    }
                });
    }

    protected void updateUser(AudioUserBean userBean) {
        nameTv.setText(userBean.t_nickName);
        if (!TextUtils.isEmpty(userBean.t_handImg)) {
            // The avatar is loaded only when a URL is present, so an empty one keeps the layout's
            // default image.
            ImageLoader.loadImageSized(this, userBean.t_handImg, headIv, 100, 100);
        }
    }

    @Override
    protected boolean isInCall() {
        return isStarted;
    }

    @Override
    protected void charged(Integer leftGold) {
        // Shows the remaining gold the charge reported.
        leftGoldTv.setText(String.valueOf(leftGold));
    }

    @Override
    protected void moneyNotEnough() {
        // An insufficient balance ends the call and closes the page.
        ToastUtil.showToastResWithContext(mContext, R.string.gold_not_enough);
        hangUp(false);
    }

    /**
     * 停止等待计时和通话计时
     */
    @Override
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
        // Hang-up notices for other rooms, such as a stale one from an earlier call, are ignored.
        if (TextUtils.equals(roomId, mRoomId)) {
            otherBroken();
        }
    }

    @Override
    protected void brokenVIPLineRes(String roomId, int result, int appointId) {
        // Only a refusal for the current room ends this call.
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
        leaveRoom();
        isStarted = false;
        final String roomId = mRoomId;
        mRoomId = null;
        if (TextUtils.isEmpty(roomId)) {
            if (!keepPage) {
                finish();
            }
            return;
        }
        // The end-room request is fired without waiting; the page closes right away and the reply
        // is only logged.
        breakLink(roomId, new ResponseCallback<BaseResponse>() {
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
        // A destroy that was not preceded by a hang-up still ends the server room. keepPage true
        // avoids calling finish() on a page that is already being destroyed.
        if (!TextUtils.isEmpty(mRoomId)) {
            hangUp(true);
        }
        // The engine is destroyed after the room has been left.
        RtcEngine.destroy();
        super.onDestroy();
    }
}
