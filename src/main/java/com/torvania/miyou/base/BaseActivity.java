/*
 * Gives each screen a shared shell: onCreate runs the early hooks, sets a base layout with a
 * header bar, a content frame and a gift animation view, wires the header, then puts the
 * subclass's content view in the frame and binds ButterKnife before initSubView and onContentAdded
 * run. Between onResume and onStop it listens for socket broadcasts, parses each JSON payload and
 * passes it by its mid code to overridable hooks. Some codes are handled here: chat text is sent
 * through the IM SDK, and big gifts play full screen as SVGA animations. An optional video view of
 * type T follows the activity lifecycle, and a loading dialog, title and status bar are controlled
 * through protected helpers.
 */
package com.torvania.miyou.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.socket.domain.ReceiveFloatingBean;
import com.torvania.miyou.socket.domain.SocketResponse;
import com.torvania.miyou.util.ActivityStackManager;
import com.torvania.miyou.util.DialogUtil;
import com.torvania.miyou.util.GiftFloatingQueue;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.videoplay.palyer.VideoView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * des: BaseActivity
 */
public abstract class BaseActivity<T extends VideoView> extends AppCompatActivity {

    /**
     * Created on the first onResume and reused after that; destroyBroadcast sets it back to null,
     * so the next onResume makes a new one.
     */
    private SocketReceiver mMyBroadcastReceiver;

    protected View mHeadLineV;
    protected TextView mRightTv;
    protected RelativeLayout mBaseLayout;
    protected TextView mTvTitle;
    protected ImageView mLeftIv;
    protected View mLeftFl;
    protected FrameLayout mBaseContent;
    protected View mHeadLayout;
    /**
     * Holds this activity, set in onCreate; used to resolve color resources and to log the class
     * name when a gift animation is shown.
     */
    protected BaseActivity mContext;
    private Dialog mDialogLoading;
    private Unbinder mUnbinder;
    /**
     * True from onResume until onStop; the gift branch of the receiver acts only while it is true,
     * so stopped screens queue and play nothing.
     */
    private boolean mIsActivityFront = false;
    /**
     * Looked up in the base layout in onCreate and set to null in onDestroy; the SVGA decode
     * callback checks for null, so a decode that finishes after destroy draws nothing.
     */
    private SVGAImageView mGifSv;//全屏礼物特效

    protected int seekBarIndex = 0;//滚动条位置
    /**
     * Read when the instance is constructed, before onCreate, so a value saved later by another
     * screen is not seen by this instance.
     */
    protected float dermabrasionValue = SPUtils.getInstance().getFloat("dermabrasion_value");//磨皮度
    protected float brightValue = SPUtils.getInstance().getFloat("bright_value");//美白
    /**
     * Optional: each lifecycle use checks it for null, so subclasses that play no video can leave
     * it unassigned.
     */
    protected T mVideoView;

    /**
     * 返回 true 时不把内容视图添加到 mBaseContent
     */
    protected boolean attachMergeLayout(){
        // When true, addIntoContent leaves mBaseContent untouched but still binds ButterKnife, so
        // the subclass must place its content view itself.
        return false;
    };

    /**
     * 需要在super（）方法被调用前设置的内容
     * 比如屏幕方向
     */
    protected void onCreateBeforeInit() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so settings such as screen orientation take effect before
        // the framework restores the window state.
        onCreateBeforeInit();
        super.onCreate(savedInstanceState);

        // Paired with remove in onDestroy; the stack's top entry decides how a friend-application
        // message is delivered.
        ActivityStackManager.getInstance().push(this);
        mContext = this;

        boolean isSupportFullScreen = supportFullScreen();

        if(isSupportFullScreen){
            // Window features must be requested before setContentView, or the framework throws;
            // that is why this block comes before the base layout is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        initBeforeContent();
        // The base layout supplies the header, the content frame and the gift view; the subclass
        // view is added into the frame later, so findViewById reaches views from both layouts.
        setContentView(R.layout.base_activity_base);  // 切换布局到BaseActivity

        mGifSv = (SVGAImageView) findViewById(R.id.gif_sv); // 礼物全屏播放控件

        // Skipped in full-screen mode, so mImmersionBar stays null there, which the null check in
        // onDestroy allows for.
        if(!isSupportFullScreen){ // 不全屏,设置状态栏样式
            setStatusBarStyle();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 设置屏幕保持常亮

        initView(); // 初始化base view

        // getContentView runs after initView, so the header fields and the inflate helpers can
        // already be used while the subclass builds its view.
        addIntoContent(getContentView());


        // Both hooks run after ButterKnife has bound, so fields bound by annotation are ready
        // inside them.
        initSubView(); // 初始化子View
        onContentAdded(); // 主View(content)加载完成
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(null != mVideoView){
            mVideoView.resume();
        }
        try {
            mIsActivityFront = true;
            // The receiver is registered again on every onResume; onStop unregisters it only when
            // needDestroyBroadcastOnStop returns true.
            IntentFilter intentFilter = new IntentFilter("com.torvania.miyou.socket");
            if (mMyBroadcastReceiver == null) {
                mMyBroadcastReceiver = new SocketReceiver();
            }
            // From Android 13 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps other
            // apps from delivering broadcasts to this receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mMyBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mMyBroadcastReceiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Activity's pause method
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(null != mVideoView){
            mVideoView.pause();
        }
    }

    /**
     * Activity's onStart method
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsActivityFront = false;
        if (needDestroyBroadcastOnStop()) {
            destroyBroadcast();
        }
    }

    /**
     * A subclass that returns false keeps the receiver registered after onStop; mIsActivityFront
     * is then false, so only the gift branch stays silent.
     */
    protected boolean needDestroyBroadcastOnStop(){
        return true;
    }

    /**
     * The field is cleared after unregistering, so repeated calls do nothing; an exception from
     * unregisterReceiver, for example when the receiver is not registered, is caught and logged.
     */
    protected void destroyBroadcast() {
        try {
            if (mMyBroadcastReceiver != null) {
                unregisterReceiver(mMyBroadcastReceiver);
                mMyBroadcastReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The video view gets the back press first; if it reports it handled it, the activity
        // stays open.
        if (mVideoView != null && mVideoView.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs in order: video, immersion bar, view bindings, network requests, activity
        // stack, loading dialog, gift animation; super.onDestroy comes last.
        if (mVideoView != null){
            mVideoView.release();
        }

        if(null != mImmersionBar) mImmersionBar.destroy();

        // 解绑ButterKnife
        if(null != mUnbinder){
            mUnbinder.unbind();
        }

        // Cancels pending OkHttpUtils requests tagged with this activity, so their callbacks do
        // not run against a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this); // 取消网络请求#作用

        ActivityStackManager.getInstance().remove(this); // 列表移除当前Activity

        // onDestroy runs on the UI thread, where runOnUiThread runs its action at once, so the
        // dialog is dismissed before the window goes away.
        dismissLoadingDialog(); // 隐藏加载弹窗

        if (null != mGifSv) { // 释放动画控件
            mGifSv.stopAnimation();
            mGifSv = null;
        }
        super.onDestroy();
    }

    @Override
    public final void setTitle(int id) {
        // Only positive ids are looked up; setTitle(0) hides the title instead of asking Resources
        // for an invalid id.
        if (id > 0) {
            CharSequence title = getResources().getText(id);
            setTitle(title);
        } else {
            mTvTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param title 标题
     */
    @Override
    public void setTitle(CharSequence title) {
        // Null or empty text hides the title with INVISIBLE, which keeps its space in the header,
        // unlike needHeader, which uses GONE.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.INVISIBLE);
        }
    }

    public void setBackVisibility(int visibility) {
        mLeftFl.setVisibility(visibility);
    }

    protected ImmersionBar mImmersionBar;

    /**
     * 设置状态栏样式
     */
    protected void setStatusBarStyle() {
        // With ImmersionBar the status bar text is made light; otherwise, on Android 6 and up, the
        // light-status-bar flag makes the icons dark, and setSystemUiVisibility replaces any flags
        // set before.
        if (isImmersionBarEnabled()) {
            mImmersionBar = ImmersionBar.with(this);
            // 初始化沉浸式 标准状态栏
            mImmersionBar
                    .statusBarDarkFont(false)
                    .init();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 子界面实现返回true表示使用 ImmersionBar 控制 状态栏颜色修改
     *
     * @return 是否启用沉浸式
     */
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * 当前界面是否使用全屏模式,默认 false
     *
     * @return 是否支持全屏
     */
    protected boolean supportFullScreen() {
        return false;
    }

    /**
     * 初始化在setContentView之前
     */
    protected void initBeforeContent() {

    }

    /**
     * 初始化其他的控件, 做该做的事情
     * 当前时期已经设置了setContentView()
     */
    protected void initSubView() {

    }

    /**
     * 返回 View 的内容，主要用于子类重写返回的 content
     *
     * @return contentView
     */
    protected abstract View getContentView();


    private void initView() {
        // One dialog is made per activity and reused by showLoadingDialog and
        // dismissLoadingDialog.
        mDialogLoading = DialogUtil.createLoadingDialog(this);
        mBaseLayout = findViewById(R.id.base_layout);
        mBaseContent = findViewById(R.id.base_content);
        mHeadLayout = findViewById(R.id.head);
        mLeftFl = findViewById(R.id.left_fl);

        mLeftIv = findViewById(R.id.left_image);
        mTvTitle = findViewById(R.id.middle_title);
        mRightTv = findViewById(R.id.right_text);
        mHeadLineV = findViewById(R.id.head_line_v);
        // The null check lets layouts without the back area still work; tapping it finishes the
        // activity.
        if (null != mLeftFl){
            mLeftFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }


    /**
     * 添加 content view , 子类必须实现
     *
     * @param contentView
     */
    private void addIntoContent(View contentView) {
        // A null content view is only logged with a stack trace; nothing is added and ButterKnife
        // is not bound, so mUnbinder stays null.
        if (contentView != null) {
            if(!attachMergeLayout()){
                // Clears the frame first so only the subclass view remains in it.
                mBaseContent.removeAllViews();
                mBaseContent.addView(contentView);
            }
            // Binding against the activity covers the whole window, so annotated fields may refer
            // to header views as well as content views; the unbinder is released in onDestroy.
            mUnbinder = ButterKnife.bind(BaseActivity.this);

        } else {
            try {
                throw new Exception("content view can not be null");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 主View(包括 mHeadLayout,mBaseContent) 加载完成
     */
    protected abstract void onContentAdded();

    protected View inflate(int layoutId) {
        // With a null root, the layout_ attributes of the layout's root element are ignored until
        // the view is added to a parent.
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    protected View inflate(int layoutId, ViewGroup root) {
        // With a non-null root, the inflated view is attached to root and root itself is returned,
        // not the inflated view.
        return LayoutInflater.from(this).inflate(layoutId, root);
    }

    protected final void needHeader(boolean need) {
        if (need) {
            // Needs the views set up in onCreate; GONE frees the header's space, so the content
            // moves up.
            mHeadLayout.setVisibility(View.VISIBLE);
        } else {
            mHeadLayout.setVisibility(View.GONE);
        }
    }

    protected @ColorRes
    int getStatusBarColorResId() {
        return R.color.white;
    }

    protected int getStatusBarColor() {
        // Context.getColor exists from Android 6 (API 23), which is what above LOLLIPOP_MR1 means;
        // older versions use Resources.getColor.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            return getColor(getStatusBarColorResId());
        } else {
            return getResources().getColor(getStatusBarColorResId());
        }
    }

    public void showLoadingDialog() {
        try {
            // The checks run on the caller's thread and only the show call is posted to the UI
            // thread, so background threads may call this; nothing happens while the activity is
            // finishing or the dialog is already showing.
            if (!isFinishing() && mDialogLoading != null && !mDialogLoading.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mDialogLoading.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissLoadingDialog() {
        try {
            // Dismisses only a dialog that is showing; like show, the call is posted to the UI
            // thread.
            if (mDialogLoading != null && mDialogLoading.isShowing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mDialogLoading.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void setRightText(int id) {
        // Zero or a negative id changes nothing, so the right text keeps its earlier state.
        if (id > 0) {
            mRightTv.setVisibility(View.VISIBLE);
            mRightTv.setText(id);

        }
    }

    protected void setRightTextColor(int colorId) {
        // Takes a color resource id, not a color value; it is resolved with ContextCompat, and
        // zero is ignored.
        if (colorId > 0) {
            mRightTv.setTextColor(ContextCompat.getColor(mContext, colorId));
        }
    }

    /**
     * An inner class, so it reaches the activity's hooks and fields; it is registered without a
     * Handler, so onReceive runs on the main thread.
     */
    class SocketReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The payload is a JSON string in the message extra; a missing or empty value is
            // dropped after logging.
            String message = intent.getStringExtra("message");
            LogUtil.logError("onReceive", "messageReceived: " + message);
            if (TextUtils.isEmpty(message)) {
                return;
            }
            try {
                // Gson maps the JSON onto SocketResponse; any parse error lands in the outer catch
                // and the message is dropped.
                SocketResponse response = new Gson().fromJson(message, SocketResponse.class);
                if (response == null) {
                    return;
                }
                // Each mid code selects one hook; a code not listed below is ignored.
                if (response.mid == 30005) {
                    //挂断
                    onHangUp(response.roomId, response.breakUserId);
                } else if (response.mid == 30006) {
                    //处于封号状态
                    beenShutDown();
                    // Runs after the beenShutDown hook and passes the server's message text on to
                    // the logout call.
                    AppManager.getInstance().logoutAndGoToLogin(response.message, true);
                } else if (response.mid == 30003) {
                    //聊天通知
                    String msgContent = response.msgContent;
                    int activeUserId = response.activeUserId;
                    // Sent only when there is text and the user id is positive; for example,
                    // activeUserId 0 drops the message.
                    if (!TextUtils.isEmpty(msgContent) && activeUserId > 0) {
                        sendMessage(msgContent, activeUserId);
                    }
                } else if (response.mid == 30010) {
                    moneyNotEnough();
                } else if (response.mid == 30009) {
                    //主动方发起新的留言
                    onActiveNewComment();
                } else if (response.mid == 30004) {
                    //用户接听，可以进入直播间
                    onUserLinkAnchor();
                } else if (response.mid == 30013) {
                    String msgContent = response.msgContent;
                    if (!TextUtils.isEmpty(msgContent)) {
                        onQuickStartSocketHintAnchor(msgContent);
                    }
                } else if (response.mid == 30012) {
                    // 30012 不做处理
                } else if (response.mid == 30014) {
                    onBigRoomCountChange(response.userCount, response.sendUserName);

                } else if (response.mid == 30015 || response.mid == 30016 || response.mid == 30018) {
                    // Three codes share one hook, which receives the code so it can tell them
                    // apart.
                    onAudio(response.mid);
                } else if (response.mid == 30019 || response.mid == 30020) {
                    brokenVIPLineRes(response.roomId, response.breakUserId, response.mid);
                } else if (response.mid == 30017) {
                    try {
                        // Acts only while this screen is in front and sendId contains the
                        // signed-in user's t_id; the same raw message is then parsed again with
                        // fastjson into a ReceiveFloatingBean, queued for the floating banner and
                        // played as a gif.
                        if (mIsActivityFront && !TextUtils.isEmpty(response.sendId) && response.sendId.contains("" + AppManager.getInstance().getUserInfo().t_id)) {
                            LogUtil.log("当前显示了动画activity: " + mContext.getClass().getName());
                            ReceiveFloatingBean receiveFloatingBean = JSON.parseObject(message, ReceiveFloatingBean.class);
                            GiftFloatingQueue.enqueue(BaseActivity.this, receiveFloatingBean);
                            parseCustomMessage(receiveFloatingBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (response.mid == 30021) {
                    invalidChat(response.content, response.roomId);
                } else if (response.mid == 30022) {
                    // With no tracked top activity, or with MainActivity on top, this instance's
                    // receiverApplyFriend runs; otherwise an EventBus message is posted so
                    // subscribers can handle the request.
                    if (ActivityStackManager.getInstance().getTopActivity() == null || ActivityStackManager.getInstance().getTopActivity() instanceof MainActivity) {
                        receiverApplyFriend();
                    } else {
                        EventBus.getDefault().post(new EventMessage("main_message_apply_friend"));
                    }
                } else if (response.mid == 30023) {
                    receiverAitMessage(response.num, response.msg, response.time);
                } else if (response.mid == 30024) {
                    receiverOrderSwipedMessage(response.orderId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 接收到被@的消息
     * @param num
     * @param msg
     * @param time
     */
    protected void receiverAitMessage(int num, String msg, long time) {

    }

    /**
     * 支付订单成功消息
     * @param orderId
     */
    protected void receiverOrderSwipedMessage(String orderId) {
    }

    /**
     * 接受好友申请
     */
    protected void receiverApplyFriend() {

    }

    protected void onAudio(int mid) {

    }

    protected void beenShutDown() {

    }

    /**
     * 接收到非法聊天的消息
     * @param msgContent
     * @param roomId
     */
    protected void invalidChat(String msgContent, String roomId) {

    }

    /**
     * 返回用户id
     */
    public String getUserIdString() {
        // The same t_id that getUserId returns, as decimal text.
        return String.valueOf(AppManager.getInstance().getUserInfo().t_id);
    }

    // subclasses send getUserId() as the signed-in user's id; without this it was Context's hidden getUserId() (0)
    public int getUserId() {
        return AppManager.getInstance().getUserInfo().t_id;
    }

    protected void moneyNotEnough() {
    }

    protected void onHangUp(String roomId, int breakUserId) {
    }

    protected void brokenVIPLineRes(String roomId, int uid, int mid) {
    }

    /**
     * 用户发起留言
     */
    protected void onActiveNewComment() {
    }

    /**
     * 已接听用户进来
     */
    protected void onUserLinkAnchor() {
    }

    /**
     * 快速开播_socket信息提醒
     *
     * @param hint
     */
    protected void onQuickStartSocketHintAnchor(String hint) {
    }

    /**
     * 开播_socket信息提醒
     *
     * @param hint
     */
    protected void onVideoStartSocketHint(String hint) {
    }

    /**
     * 大房间人数变化
     *
     * @param userCount
     * @param name
     */
    protected void onBigRoomCountChange(int userCount, String name) {
    }

    /**
     * 解析自定义消息
     *
     * @param receiveFloatingBean
     */
    private void parseCustomMessage(ReceiveFloatingBean receiveFloatingBean) {
        try {
            if (receiveFloatingBean == null) {
                return;
            }
            // Only a bean with a non-empty gif url starts the full-screen animation.
            if (!TextUtils.isEmpty(receiveFloatingBean.t_gift_gif_url)) {
                startGif(receiveFloatingBean.t_gift_gif_url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全屏播放大礼物动画
     *
     * @param url
     */
    private void startGif(String url) {
        if (!TextUtils.isEmpty(url)) {
            // A new parser is made per gift; decodeFromURL loads and decodes the file in the
            // background, and the callback sets the drawable and starts playback. onError does
            // nothing, so a failed load shows nothing, and a malformed url is only logged.
            SVGAParser parser = new SVGAParser(this);
            try {
                parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        if (mGifSv != null) {
                            mGifSv.setImageDrawable(drawable);
                            mGifSv.startAnimation();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendMessage(String contentStr, int userId) {
        // The IM receiver id is the fixed prefix, an underscore and the user id; userId 42 gives
        // MiYouImId_42.
        String receiver = "MiYouImId" + "_" + userId;
        // Sends the text as a one-to-one IM message; success and failure are only logged, with the
        // error code and description on failure.
        V2TIMManager.getInstance().sendC2CTextMessage(contentStr, receiver, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                logSendSuccess(v2TIMMessage);
            }

            public void logSendSuccess(V2TIMMessage v2TIMMessage) {
                LogUtil.logError("BaseActivity", "TIM 发送成功 ");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.logDebug("BaseActivity", "TIM 发送模拟消息e failed. code: " + code + " errmsg: " + desc);
            }
        });
    }
}
