/*
 * Keeps a live video stream playing in a small draggable overlay window, either the user's own
 * broadcast or a room they watch. onStartCommand reads the room details from the intent, then
 * initAgora shows the window, creates the RTC engine and either starts a camera preview and asks
 * the server to open a room (fromType 1) or joins the given room as audience. Engine callbacks
 * post messages to messageHandler, which adds local or remote renderer views to the window or
 * stops the service. Tapping the window reopens BarLiveActivity with matching extras, and
 * onDestroy tears down the channels, engine and window.
 */
package com.torvania.miyou.fragment.replace.live;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvania.miyou.R;
import com.torvania.miyou.helper.ConfigHelper;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.StartBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.activity.BarLiveActivity;
import com.torvania.miyou.im.ChatManager;
import com.torvania.miyou.util.DensityUtil2;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ParamEncoder;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FloatLiveService extends Service {

    private View floatView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * 1 means the user broadcasts; any other value, including the default 0, means the user only
     * watches.
     */
    private int fromType;
    /**
     * Numeric room id, turned into a string to serve as the video channel name when watching.
     */
    private long roomId;
    private String roomToken;
    private String roomName;
    /**
     * Compared with the current user's t_id on tap to decide which mode BarLiveActivity opens in.
     */
    private int actorId;

    private RtcEngine rtcEngine;
    /**
     * Holds the renderer SurfaceViews; each render message adds one more view and none are removed
     * here.
     */
    private ConstraintLayout liveContainer;
    private ImageView closeButton;

    private RtmClient rtmClient;
    private RtmChannel rtmChannel;
    /**
     * Name of the text chat channel; for a broadcaster it is replaced by the id the server
     * returns.
     */
    private long chatRoomId;
    private ChatManager chatManager;

    /**
     * The RTM client comes from the shared chat manager once per service instance, so the channel
     * created later uses the app's existing login.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        chatManager = AppManager.getInstance().getChatManager();
        rtmClient = chatManager.getRtmClient();

        if (!ConfigHelper.isInitialized()) {
            ConfigHelper.initialize();

        }

    }

    /**
     * Each start re-reads the extras and runs initAgora again; missing numeric extras become 0 and
     * missing strings null. A start while running first releases the earlier channels, engine and
     * window, as onDestroy does.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        messageHandler.removeCallbacksAndMessages(null);
        if (rtmChannel != null) {
            rtmChannel.release();
            rtmChannel = null;
        }
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine = null;
            RtcEngine.destroy();
        }
        if (windowManager != null) {
            windowManager.removeView(floatView);
        }

        fromType = intent.getIntExtra("fromType", 0);
        roomId = intent.getLongExtra("roomId", 0);
        roomToken = intent.getStringExtra("roomToken");
        roomName = intent.getStringExtra("roomName");
        actorId = intent.getIntExtra("actor_id", 0);
        chatRoomId = intent.getLongExtra("chat_room_id", 0);

        initAgora();

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The window is shown first so liveContainer exists before any renderer view is added. If
     * engine creation throws, the exception is only printed and rtcEngine stays null, so neither
     * path below runs and the window stays empty.
     */
    private void initAgora() {
        //声网相关
        showFloatWindow();

        try {
            rtcEngine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_app_id), engineEventHandler);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.log("FloatLive用户加入: " + " inint: ");
        if (rtcEngine != null) {
            rtcEngine.enableVideo();

            // Broadcaster path: unmutes audio, takes the broadcaster role and previews the camera
            // before any channel is joined; the join itself waits for openLiveRoom to get a room
            // from the server.
            if (fromType == 1) {//自己开播
                rtcEngine.muteLocalAudioStream(false);
                rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                rtcEngine.startPreview();
                startLocalPreview();
            } else {//仅仅观看
                LogUtil.log("FloatLive用户加入: " + " 房间号: " + roomId);
                // Audience path: audio is muted and the given room is joined at once with the
                // current user's t_id as uid, alongside the text chat channel.
                rtcEngine.muteLocalAudioStream(true);
                rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);

                rtcEngine.joinChannel(roomToken, String.valueOf(roomId), "", AppManager.getInstance().getUserInfo().t_id);
                joinRtmChannel(String.valueOf(chatRoomId));
            }
        }
    }

    /**
     * Message 2 is posted after 10 ms so the camera view is attached by messageHandler, while the
     * server request to open the room starts immediately.
     */
    private void startLocalPreview() {
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(2);
            }
        }, 10);

        openLiveRoom();
    }

    /**
     * Callbacks that need a view build a message with what 0 and the uid in its data;
     * handleMessage treats any what other than 1 and 2 as a remote user to render.
     */
    private IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String s, int i, int i1) {
            LogUtil.log("FloatLive用户加入: nUserId = " + i + "  elapsed: " + i1 + "channel:" + s);
            // Only viewers post here; a broadcaster's own view comes from message 2 instead.
            if (fromType != 1) {
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("uid", i);
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void onUserJoined(int i, int i1) {
            LogUtil.log("FloatLive用户加入: nUserId = " + i + "  elapsed: " + i1);
            // For viewers, each user who joins the channel gets a remote renderer view.
            if (fromType != 1) {
                Message message = new Message();
                Bundle bundle = new Bundle();

                bundle.putInt("uid", i);
                message.setData(bundle);
                messageHandler.sendMessage(message);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);

            // Both STARTING and DECODING post a render message, and there is no fromType check, so
            // broadcasters also render remote users whose video starts.
            switch (state) {
                case Constants.REMOTE_VIDEO_STATE_STARTING:
                case Constants.REMOTE_VIDEO_STATE_DECODING:

                    Message message = new Message();
                    Bundle bundle = new Bundle();

                    bundle.putInt("uid", uid);
                    message.setData(bundle);
                    messageHandler.sendMessage(message);
                    break;
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int i, int i1, int i2, int i3) {
            super.onFirstRemoteVideoDecoded(i, i1, i2, i3);

        }

        @Override
        public void onUserOffline(int i, int i1) {
            super.onUserOffline(i, i1);
            LogUtil.log("FloatLive用户加入: uid = " + i + "reason:" + i1);
            // Any remote user going offline sends message 1, which stops the whole service and so
            // closes the window.
            messageHandler.sendEmptyMessage(1);
        }

        @Override
        public void onError(int i) {
            LogUtil.log("FloatLive用户加入: err = " + i);
        }
    };

    /**
     * Created while the service is constructed, so its messages run on that thread and may touch
     * views; what 1 stops the service, 2 attaches the camera view, anything else attaches a remote
     * user's view.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                stopSelf();
            } else if (msg.what == 2) {
                //开启本地摄像头
                SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
                // The local canvas uses the current user's t_id, the same uid passed to both
                // joins.
                rtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, AppManager.getInstance().getUserInfo().t_id));

                liveContainer.addView(surfaceView);
            } else { //有人加入
                // Reads 0 if the bundle has no uid entry.
                int uid = msg.getData().getInt("uid");

                SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
                rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));

                if (liveContainer != null) {
                    liveContainer.addView(surfaceView);
                }
            }
        }
    };

    /**
     * A null channel from createChannel shows a toast and skips the join; join success or failure
     * is only logged. rtmChannel is kept so onDestroy can release it.
     */
    private void joinRtmChannel(String roomId) {
        rtmChannel = rtmClient.createChannel(String.valueOf(roomId), new ChannelListenerAdapter());
        if (rtmChannel == null) {
            ToastUtil.showToast("创建频道失败");
            return;
        }

        //加入房间
        rtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.logWithTag("mRtmChannel--onSuccess", "join channel success");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.logWithTag("mRtmChannel--onFailure", "join channel errorInfo" + errorInfo.getErrorCode() + errorInfo.getErrorDescription());
            }
        });
    }

    /**
     * Every callback is empty, so incoming messages, attributes and member changes on the channel
     * are ignored.
     */
    class ChannelListenerAdapter implements RtmChannelListener {

        @Override
        public void onMemberCountUpdated(int i) {

        }

        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> list) {

        }

        @Override
        public void onMessageReceived(RtmMessage rtmMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onImageMessageReceived(RtmImageMessage rtmImageMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onFileMessageReceived(RtmFileMessage rtmFileMessage, RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberJoined(RtmChannelMember rtmChannelMember) {

        }

        @Override
        public void onMemberLeft(RtmChannelMember rtmChannelMember) {

        }

    }

    /**
     * Posts the user id and room name, encoded by ParamEncoder, to the server. On status 1 with
     * positive room and chat ids it stores the chat id, joins the text channel and then the video
     * channel with the returned token, so the broadcaster goes live only once the server has
     * assigned a room.
     */
    private void openLiveRoom() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("roomName", roomName);

        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/openLiveTelecast.html")
                .addParams("param", ParamEncoder.encode(map))
                .build().execute(new ResponseCallback<BaseResponse<StartBean>>() {
            @Override
            public void onResponse(BaseResponse<StartBean> response, int id) {
                if (response != null) {
                    if (response.m_istatus == 1) {
                        StartBean startBean = response.m_object;
                        // If either returned id is 0 or less, nothing is joined and no toast
                        // appears, while the camera preview keeps running; once the service is
                        // destroyed (rtcEngine null), nothing is joined either.
                        if (rtcEngine != null && startBean.roomId > 0 && startBean.chatRoomId > 0) {
                            chatRoomId = startBean.chatRoomId;
                            joinRtmChannel(String.valueOf(chatRoomId));
                            // Only chatRoomId is updated from the response; the roomId field keeps
                            // the intent value.
                            rtcEngine.joinChannel(startBean.room_token, String.valueOf(startBean.roomId), "", AppManager.getInstance().getUserInfo().t_id);
                        }
                    } else {
                        // A non-empty server message is shown as is; an empty one falls back to
                        // the generic open_fail text.
                        String strMessage = response.m_strMessage;
                        if (!TextUtils.isEmpty(strMessage)) {
                            ToastUtil.showToastWithContext(getApplicationContext(), strMessage);
                        } else {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.open_fail);
                        }
                    }
                } else {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.open_fail);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Network or parsing failures show the generic open_fail text and leave the
                // preview running.
                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.open_fail);
            }
        });
    }

    private void showFloatWindow() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplicationContext().getSystemService(getApplication().WINDOW_SERVICE);

        // TYPE_APPLICATION_OVERLAY is required from Android O on and TYPE_PHONE is used before it;
        // both need the draw-over-other-apps permission to be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the app underneath while touches on the window
        // still reach it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // With RIGHT gravity, x counts in from the right edge, so x 10 sits the window 10 px from
        // it.
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.x = 10;
        layoutParams.y = 120;
        // 114.6 by 178 dp converted to pixels for the current screen density.
        layoutParams.width = DensityUtil2.dp2px(getApplicationContext(), 114.6f);
        layoutParams.height = DensityUtil2.dp2px(getApplicationContext(), 178f);

        // Inflated without a parent because the window manager becomes its parent in addView.
        floatView = LayoutInflater.from(getApplication()).inflate(R.layout.layout_bar_live_float, null);
        liveContainer = (ConstraintLayout) floatView.findViewById(R.id.cl_layout);
        closeButton = (ImageView) floatView.findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSelf();
            }
        });

        // If the current user is the actor, the activity opens in broadcaster mode with only the
        // actor id; otherwise it also gets the room id, token and chat id to rejoin as a viewer.
        // The service then stops, releasing its engine and channels.
        liveContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actorId == AppManager.getInstance().getUserInfo().t_id) {
                    Intent intent = new Intent(getApplication(), BarLiveActivity.class);
                    intent.putExtra("from_type", 1);
                    intent.putExtra("actor_id", actorId);
                    // Needed because the activity is started from a service rather than from an
                    // activity context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplication(), BarLiveActivity.class);
                    intent.putExtra("from_type", 0);
                    intent.putExtra("actor_id", actorId);
                    intent.putExtra("room_id", roomId);
                    intent.putExtra("room_token", roomToken);
                    intent.putExtra("chat_room_id", chatRoomId);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                stopSelf();
            }
        });

        windowManager.addView(floatView, layoutParams);

        // Drag tracking: DOWN records the window offset and raw finger position, and each MOVE
        // sets the offset to the start plus the finger's travel (minus for x, which counts from the
        // right edge); for example y 120 with the finger moved 50 px down gives y 170.
        liveContainer.setOnTouchListener(new View.OnTouchListener() {
            private float touchX;
            private float touchY;
            private int startX;
            private int startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = layoutParams.x;
                        startY = layoutParams.y;
                        touchX = event.getRawX();
                        touchY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = startX - (int) (event.getRawX() - touchX);
                        int moveY = startY + (int) (event.getRawY() - touchY);

                        layoutParams.x = moveX;
                        layoutParams.y = moveY;

                        windowManager.updateViewLayout(floatView, layoutParams);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Pending handler messages are cleared first so no queued render or stop runs after the engine
     * is gone; then the text channel is released, the video channel left, the engine destroyed and
     * the overlay removed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }

        if (rtmChannel != null) {
            rtmChannel.release();
            rtmChannel = null;
        }

        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
            rtcEngine = null;
        }
        RtcEngine.destroy();

        // The window is removed only if showFloatWindow ran and set windowManager.
        if (windowManager != null) {
            windowManager.removeView(floatView);
            windowManager = null;
            floatView = null;
        }
    }

    /**
     * The service is only started, never bound, so binding returns no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
