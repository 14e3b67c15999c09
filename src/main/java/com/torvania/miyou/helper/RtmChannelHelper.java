/*
 * Wraps one Agora RTM channel for a screen. loginAndJoin logs in with the user id, then join
 * creates the channel with this object as its listener and joins it. Member, count and message
 * events are re-posted through the activity's runOnUiThread to empty protected hooks that a
 * subclass overrides; attribute, image and file events are dropped. release frees the channel and
 * clears the reference, after which getChannel returns null.
 */
package com.torvania.miyou.helper;

import android.app.Activity;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.util.LogUtil;

import java.util.List;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMessage;

/**
 * 声网 RTM 频道: 建频道并加入, 频道事件转到主线程交给覆盖的方法; 离开时释放
 * 通话(语音, 视频)和直播共用
 */
public class RtmChannelHelper implements RtmChannelListener {

    /**
     * Used only to post callbacks onto the UI thread.
     */
    private final Activity mActivity;
    //日志名
    private final String mName;
    private RtmChannel mChannel;

    public RtmChannelHelper(Activity activity, String name) {
        mActivity = activity;
        mName = name;
    }

    public RtmChannel getChannel() {
        return mChannel;
    }

    /**
     * 先登录 RTM 再进频道; 已登录时登录失败, 照样进频道
     */
    public void loginAndJoin(final String channelId, int userId) {
        final RtmClient rtmClient = AppManager.getInstance().getChatManager().getRtmClient();
        // Logs in with a null token and the numeric user id as a string.
        rtmClient.login(null, String.valueOf(userId), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                join(rtmClient, channelId);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                //已登录
                join(rtmClient, channelId);
            }
        });
    }

    public void join(RtmClient rtmClient, String channelId) {
        // If createChannel returns null, no join happens and getChannel returns null.
        mChannel = rtmClient.createChannel(channelId, this);
        if (mChannel != null) {
            mChannel.join(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            joined();
                        }
                    });
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    // A failed join is only logged, so joined() is never called.
                    LogUtil.log(mName + " rtm join failed: " + errorInfo.getErrorDescription());
                }
            });
        }
    }

    public void release() {
        if (mChannel != null) {
            // The channel is released before the reference is cleared, so a later release call
            // does nothing.
            mChannel.release();
            mChannel = null;
        }
    }

    /**
     * 以下在主线程: 进入频道, 人数变化, 文字消息, 有人进入, 有人离开
     */
    protected void joined() {
    }

    protected void countChanged(int memberCount) {
    }

    protected void textReceived(String text) {
    }

    protected void memberJoined(RtmChannelMember member) {
    }

    protected void memberLeft(RtmChannelMember member) {
    }

    @Override
    public void onMemberCountUpdated(final int memberCount) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                countChanged(memberCount);
            }
        });
    }

    @Override
    public void onAttributesUpdated(List<RtmChannelAttribute> attributeList) {
    }

    @Override
    public void onMessageReceived(final RtmMessage message, RtmChannelMember fromMember) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the message text reaches textReceived.
                textReceived(message.getText());
            }
        });
    }

    @Override
    public void onImageMessageReceived(RtmImageMessage message, RtmChannelMember fromMember) {
    }

    @Override
    public void onFileMessageReceived(RtmFileMessage message, RtmChannelMember fromMember) {
    }

    @Override
    public void onMemberJoined(final RtmChannelMember member) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                memberJoined(member);
            }
        });
    }

    @Override
    public void onMemberLeft(final RtmChannelMember member) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                memberLeft(member);
            }
        });
    }
}
