/*
 * Shows a draggable floating overlay window that plays Agora live video and joins an Agora RTM
 * message channel. The constructor calls init, which builds the window layout params, renders an
 * inflated layout into a bitmap for onDraw, sets the default size and then starts the RTC engine.
 * Touch events move the window by editing layoutParams, and on release it snaps to the left or
 * right screen edge and redraws with that side marked. When liveRole is 1 it starts a local camera
 * preview and asks the server to open a live room, joining RTM and RTC with the returned ids; any
 * other role joins as audience at once with the stored roomId and rtcToken. The hosting context
 * must be a Service, because the close handlers cast getContext() to Service and stop it.
 */
package com.torvania.miyou.view;

import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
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
import com.torvania.miyou.im.ChatManager;
import com.torvania.miyou.util.ParamEncoder;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.DensityUtil2;
import com.torvania.miyou.util.LogUtil;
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

public class RecordScreenView extends View {
    private final String tag = RecordScreenView.class.getSimpleName();       //当前类名的常量

    /**
     * left and right record which screen edge the window rests on and pick the half that onDraw
     * squares off; move is set while dragging and skips that half.
     */
    public enum DockSide {left, right, move}
    /**
     * Starts as right, so before any drag the right half gets the docking shape.
     */
    private DockSide dockSide = DockSide.right;      //停靠的方位吧
    /**
     * Pixel sizes converted from dp in init; measureDimension falls back to them unless the parent
     * gives an EXACTLY spec.
     */
    private int defaultHeight;      //默认高度
    private int defaultWidth;       //默认宽度
    /**
     * Stored by onMeasure so onDraw can use the same bounds for the background, inner card and
     * bitmap centring.
     */
    private int measuredWidth;      //当前宽度 包括边距
    private int measuredHeight;     //当前高度 包括边距
    private Paint paint;            //画笔
    private Bitmap floatBitmap;     //绘制的bitmap图。
    /**
     * Drawing a half rectangle with DST_ATOP over the rounded background keeps the background
     * where they overlap and fills the rounded corners on that half, so the docked side gets
     * square corners.
     */
    private PorterDuffXfermode dstAtopMode;

    private WindowManager windowManager;        //控制float悬浮窗
    private WindowManager.LayoutParams layoutParams;
    /**
     * orientation is cached so onTouchEvent can tell when the screen has rotated; screenWidth is
     * what snapToEdge splits in half.
     */
    private int orientation, screenWidth;       //屏幕方向 和 屏幕宽度
    /**
     * Last raw pointer position; it is moved forward on every ACTION_MOVE, so each dx and dy is
     * the step since the previous event, not since the press.
     */
    private int touchDownX, touchDownY;         //开始触摸的 起点

    /**
     * Set by createFloatBitmap; the remote and local SurfaceViews are added to it, and
     * startLocalPreview posts its Runnable on it.
     */
    ConstraintLayout contentLayout;
    private RtcEngine rtcEngine;

    /**
     * Used only by the audience branch of initRtcEngine as the RTC channel name and token.
     */
    private long roomId;
    private String rtcToken;

    /**
     * Turned into a string to name the RTM channel; the broadcaster path overwrites it with the
     * server's chatRoomId.
     */
    private long chatRoomId;
    private String roomName;
    private RtmClient rtmClient;
    private RtmChannel rtmChannel;
    private ChatManager chatManager;
    /**
     * 1 selects the broadcaster branch in initRtcEngine; any other value selects audience.
     */
    private int liveRole;


    /**
     * 声网事件回调
     */
    private IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, final int nUserId, int elapsed) {
            LogUtil.log("FloatLive用户加入: nUserId = " + nUserId + "  elapsed: " + elapsed + "channel:" + channel);
        }

        @Override
        public void onUserJoined(final int nUserId, int elapsed) {
            LogUtil.log("FloatLive用户加入: nUserId = " + nUserId + "  elapsed: " + elapsed);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            // States 1 and 2 share one branch: each such callback creates a new SurfaceView, binds
            // it to that uid and adds it to contentLayout, so several callbacks for one uid add
            // several views.
            switch (state) {
                case 1:
                case 2: //远端视频已开启
                    SurfaceView surfaceView = RtcEngine.CreateRendererView(getContext());
                    rtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    // Guards the add only; setupRemoteVideo has already run.
                    if (contentLayout != null){
                        contentLayout.addView(surfaceView);
                    }
                    //又多了一个元素了。
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {

        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            LogUtil.log("FloatLive用户加入: uid = " + uid + "reason:" + reason);
        }

        @Override
        public void onError(int err) {
            LogUtil.log("FloatLive用户加入: err = " + err);
        }
    };

    public RecordScreenView(Context context) {
        super(context);
        // All window, drawing and RTC setup happens here, so constructing the view already creates
        // the engine and may join channels.
        init();

    }

    /**
     * The order matters: windowManager must exist before updateScreenMetrics reads the display,
     * and createFloatBitmap must set contentLayout before initRtcEngine can reach
     * startLocalPreview, which posts on it.
     */
    private void init() {
        //初始化 windowmannager
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // On API 26 and up overlay windows must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT. Both need the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        // An alpha pixel format lets the transparent corners cleared in onDraw show the screen
        // below.
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        // NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, and
        // NOT_FOCUSABLE keeps key input with the app below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // With START and TOP gravity, x and y are pixel offsets from the screen's top-left corner,
        // so the window starts 10 px in from the left and 120 px down.
        layoutParams.x = 10;
        layoutParams.y = 120;


        paint = new Paint();
        paint.setAntiAlias(true);
        dstAtopMode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);
        floatBitmap = createFloatBitmap();
        defaultHeight = DensityUtil2.dp2px(getContext(), 178f);
        defaultWidth = DensityUtil2.dp2px(getContext(), 114.6f);
        updateScreenMetrics();

        initRtcEngine();


    }

    /**
     * 生成内容View
     */
    public Bitmap createFloatBitmap() {
        // Inflated with no parent, so the layout is only rendered to a bitmap and never becomes a
        // child of this view.
        View inflate = View.inflate(getContext(), R.layout.layout_bar_live_float, null);
        contentLayout = inflate.findViewById(R.id.cl_layout);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        // Both click handlers cast the context to Service; any other context type throws
        // ClassCastException.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service) getContext()).stopSelf();
            }
        });
        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Service) getContext()).stopSelf();
            }
        });
        inflate.destroyDrawingCache();
        // UNSPECIFIED specs let the layout take its natural size, which layout then applies before
        // the drawing cache is captured; the white background is set before capture so it is part
        // of the bitmap.
        inflate.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        inflate.setBackgroundColor(Color.WHITE);
        inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());
        inflate.setDrawingCacheEnabled(true);
        Bitmap drawingCache = inflate.getDrawingCache(true);
        return drawingCache;
    }

    /**
     * 重写测量函数
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: an AT_MOST spec of 200 px with a default width of 300 px gives 200; EXACTLY 500
        // gives 500.
        measuredWidth = measureDimension(defaultWidth, widthMeasureSpec);    //得到 当前的默认宽度值
        measuredHeight = measureDimension(defaultHeight, heightMeasureSpec);   //得到当前的默认高度值
        setMeasuredDimension(measuredWidth, measuredHeight);                        //设置测量高度
    }

    /**
     * 绘制函数方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears to transparent first so the area outside the rounded shape stays see-through in
        // the overlay window.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Partly transparent grey for the outer border; the same colour is reused for the squared
        // half so the two blend into one shape.
        paint.setColor(Color.parseColor("#D9E1E1E1"));
        //画默认的背景颜色 的  圆角样式。
        canvas.drawRoundRect(0, 0, measuredWidth, measuredHeight, 30, 30, paint);
        if (dockSide == DockSide.left) {
            //给画笔设置 图像混合模式。
            paint.setXfermode(dstAtopMode);
            // Left dock covers the left half, from 0 to half the width.
            canvas.drawRoundRect(0, 0, measuredWidth / 2, measuredHeight, 0, 0, paint);
        } else if (dockSide == DockSide.move) {
        } else {
            paint.setXfermode(dstAtopMode);
            canvas.drawRoundRect(measuredWidth / 2, 0, measuredWidth, measuredHeight, 0, 0, paint);
        }
        // Clears the blend mode so the inner card and bitmap draw normally.
        paint.setXfermode(null);
        paint.setColor(Color.WHITE);
        // A 20 px inset leaves a grey border around the white card; with width 300 the card spans
        // 20 to 280.
        int offSet = 20;
        canvas.drawRoundRect(offSet, offSet, measuredWidth - offSet, measuredHeight - offSet, 30, 30, paint);
        //绘制图片居中的。
        canvas.drawBitmap(floatBitmap, (measuredWidth - floatBitmap.getWidth()) / 2, (measuredHeight - floatBitmap.getHeight()) / 2, paint);
    }


    /**
     * 触摸事件--
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (windowManager != null) {
            // Recomputes screenWidth after a rotation so the release snap splits the new width.
            if (getResources().getConfiguration().orientation != orientation) {
                updateScreenMetrics();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //得到每次获取 手指开始点击的位置 。
                    touchDownX = (int) event.getRawX();     //以默认原点到 屏幕触摸的位置的 X距离
                    touchDownY = (int) event.getRawY();     //以默认原点到 屏幕触摸的位置的 Y距离
                    break;
                case MotionEvent.ACTION_MOVE:
                    int touchMoveX = (int) event.getRawX();
                    int touchMoveY = (int) event.getRawY();

                    // Example: press at raw x 100, move to 130 gives dx 30, layoutParams.x grows
                    // by 30, and 130 becomes the new reference.
                    int dx = touchMoveX - touchDownX;
                    int dy = touchMoveY - touchDownY;

                    touchDownX = touchMoveX;
                    touchDownY = touchMoveY;
                    // Adjust our x and y accordingly
                    layoutParams.x += dx;
                    layoutParams.y += dy;

                    // Only the top and left limits are clamped here; the horizontal position is
                    // reset on release by snapToEdge.
                    if (layoutParams.x < 0) {   //小于0 时 ，让其等于0
                        layoutParams.x = 0;
                    }
                    if (layoutParams.y < 0) {   //小于0 时，让其=0
                        layoutParams.y = 0;
                    }
                    // Switches to move and redraws once per drag, so no half is squared while the
                    // window is moving.
                    if (dockSide != DockSide.move) {
                        dockSide = DockSide.move;
                        invalidate();
                    }
                    // updateViewLayout needs this view to be attached to windowManager already, or
                    // it throws.
                    windowManager.updateViewLayout(this, layoutParams);
                    break;
                case MotionEvent.ACTION_UP: //手移开的时候 ：
                    //设置移动停靠 在边缘方向。
                    snapToEdge((int) event.getRawX(), (int) event.getRawY());
                    //使其每次进行重新绘制该view。只要自己绘制的对象发生了改变都要  重绘
                    invalidate();
                    windowManager.updateViewLayout(this, layoutParams);
                    break;
            }

        }
        // The return value comes from View's own handling, not from the drag logic above.
        return super.onTouchEvent(event);
    }

    /**
     * With UNSPECIFIED mode neither branch matches and defaultSize is returned unchanged.
     */
    private int measureDimension(int defaultSize, int measureSpec) {    //尺寸的测量
        int result = defaultSize;
        //--mode 模式同为测量行为
        int mode = MeasureSpec.getMode(measureSpec);
        //--size 大小同为向父容器申请的大小 这个size 是由 父容器 决定的。
        int size = MeasureSpec.getSize(measureSpec);
        //如果父容器 干脆利落 直接定义了  给这个child 申请多大的 那么就直接对应显示就行
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
            //至多 可以使用的大小建议使用的大小
        } else if (mode == MeasureSpec.AT_MOST) {
            //这个大小是系统传递过来的认为的一个标准的最大值
            result = Math.min(defaultSize, size);
        }
        return result;
    }

    private void updateScreenMetrics() {    //衍生于旋转屏幕的时候，
        // Called from init and again from onTouchEvent when the orientation changes.
        orientation = getResources().getConfiguration().orientation;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;           //获取到屏幕的宽度 ，为了移动
    }

    /**
     * 移动手指动作完成，让其 停靠在边缘
     *
     * @param x x--X轴当前点击位置的 默认原点位置 绝对 画布到 当前位置
     * @param y y--Y轴当前点击位置的 默认原点位置 绝对 画布到 当前位置
     */
    private void snapToEdge(int x, int y) { //贴近边缘
        // Example: screen width 1080, release at raw x 600 is past 540, so the window docks right
        // at x = 1080 minus its width; a release at 540 or less docks left.
        if (x > screenWidth / 2) {  //如果 X轴的 绝对距离 大于 屏幕宽度的中心点 那么就停靠在右边
            dockSide = DockSide.right;
            // Uses the measured width so the window's right edge sits on the screen edge.
            layoutParams.x = screenWidth - getMeasuredWidth();
        } else {    //否则就停靠在左边。
            dockSide = DockSide.left;
            layoutParams.x = 0;
        }
    }

    private void initRtcEngine() {
        chatManager = AppManager.getInstance().getChatManager();
        rtmClient = chatManager.getRtmClient();

        if (!ConfigHelper.isInitialized()) {
            ConfigHelper.initialize();
        }
        try {
            // If create throws, the error is only printed and rtcEngine stays null, so the video
            // block below is skipped.
            rtcEngine = RtcEngine.create(getContext(), getContext().getString(R.string.agora_app_id), rtcEventHandler);
            rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.log("FloatLive用户加入:  inint: ");


        // 开启视频模块
        if (rtcEngine != null) {
            rtcEngine.enableVideo();

            // Broadcaster: sends audio, starts the camera preview and calls requestOpenLive, which
            // joins channels only after the server replies. Audience: mutes local audio and joins
            // RTC and RTM at once.
            if (liveRole == 1) {
                rtcEngine.muteLocalAudioStream(false);
                rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
                rtcEngine.startPreview();
                startLocalPreview();
            } else {
                LogUtil.log("FloatLive用户加入:  房间号: " + roomId);
                rtcEngine.muteLocalAudioStream(true);
                rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
                // The user's t_id is the RTC uid; the empty string is the optional info argument.
                rtcEngine.joinChannel(rtcToken, String.valueOf(roomId), "", AppManager.getInstance().getUserInfo().t_id);
                joinRtmChannel(String.valueOf(chatRoomId));
            }
        }
    }

    //启动本地预览--开始调用到摄像头程序
    private void startLocalPreview() {
        // The local SurfaceView is created inside a Runnable posted with a 10 ms delay, while
        // requestOpenLive below is called at once without waiting for it.
        contentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                SurfaceView localSurfaceView = RtcEngine.CreateRendererView(getContext());
                // The local canvas uses the same t_id that the broadcaster later joins RTC with.
                rtcEngine.setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, AppManager.getInstance().getUserInfo().t_id));
                contentLayout.addView(localSurfaceView);
                localSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                    @Override
                    public void surfaceCreated(SurfaceHolder holder) {

                    }

                    @Override
                    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    }

                    @Override
                    public void surfaceDestroyed(SurfaceHolder holder) {

                    }
                });


            }
        }, 10);

        requestOpenLive();
    }

    private void joinRtmChannel(String chatRoomId) {
        int  liveRole = this.liveRole;
        //初始化当前房间号 的 消息管理器。
        rtmChannel = rtmClient.createChannel(String.valueOf(chatRoomId), new RtmChannelEventListener());
        if (rtmChannel == null) {
            ToastUtil.showToast("创建频道失败");
            return;
        }

        // Join success and failure are only logged; nothing else depends on the result.
        rtmChannel.join(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                LogUtil.logWithTag("mRtmChannel--onSuccess", "join channel success");
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                LogUtil.logWithTag("mRtmChannel--onFailure", "join channel errorInfo" + errorInfo.getErrorCode() + errorInfo.getErrorDescription());
            }
        });
    }

    /**
     * Every callback is empty, so channel messages, attribute changes and member changes are
     * ignored.
     */
    class RtmChannelEventListener implements RtmChannelListener {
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

    private void requestOpenLive() {
        // userId and roomName are packed by ParamEncoder into one "param" form field rather than
        // sent as separate fields.
        Map params = new HashMap();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put("roomName", roomName);
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/openLiveTelecast.html")
                .addParams("param", ParamEncoder.encode(params))
                .build()
                .execute(new ResponseCallback(){

                    @Override
                    public void onResponse(Object response, int id) {
                        // Unchecked cast; the callback assumes the response is a BaseResponse
                        // holding a StartBean.
                        handleResponse((BaseResponse<StartBean>) response, id);
                    }

                    public void handleResponse(BaseResponse<StartBean> response, int id) {
                        if (null != response) {
                            if (response.m_istatus == 1) {
                                StartBean startBean = response.m_object;
                                // Status 1 with a roomId or chatRoomId of 0 or less does nothing:
                                // no join and no toast.
                                if (startBean.roomId > 0 && startBean.chatRoomId > 0) {
                                    chatRoomId = startBean.chatRoomId;
                                    // RTM is joined before RTC, and RTC uses the server's roomId
                                    // and room_token, not the roomId and rtcToken fields.
                                    joinRtmChannel(String.valueOf(chatRoomId));
                                    rtcEngine.joinChannel(startBean.room_token, String.valueOf(startBean.roomId), "", AppManager.getInstance().getUserInfo().t_id);
                                }
                            } else {
                                // Non-success status shows the server message if it has one,
                                // otherwise the generic open_fail string.
                                String message = response.m_strMessage;
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtil.showToastWithContext(getContext(), message);
                                } else {
                                    ToastUtil.showToastResWithContext(getContext(), R.string.open_fail);
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(getContext(), R.string.open_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);

                        // Network or parse errors show the same open_fail message as a null
                        // response.
                        ToastUtil.showToastResWithContext(getContext(), R.string.open_fail);
                    }
                });
    }
}
