/*
 * Application subclass that sets up the app's SDKs at startup and holds shared session state for
 * the rest of the process. The SDKs it starts are crash reporting, several push channels, the IM
 * SDK listeners, the shared OkHttp client and HTTP cache, the video player config and WeChat
 * registration. Other code reaches it through getInstance, which is set at the start of onCreate,
 * and reads from it the cached user, the channel id, music selections and several status flags. A
 * second lifecycle callback, ForegroundTracker, counts started activities so it can tell the IM
 * offline-push manager when the app moves between foreground and background. The two logout
 * methods reset the stored login, tokens and IM state and notify the server; one then opens the
 * login screen and the other ends the process.
 */
package com.torvania.miyou.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.torvania.miyou.activity.SplashActivity;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.helper.AppForegroundMonitor;
import com.torvania.miyou.helper.FloatingMessageHelper;
import com.torvania.miyou.helper.FloatingViewController;
import com.torvania.miyou.helper.ImSession;
import com.torvania.miyou.helper.PushInitializer;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.bean.UserInfoData;
import com.torvania.miyou.bean.VipInfoBean;
import com.torvania.miyou.fragment.replace.activity.LoginPhoneActivity;
import com.torvania.miyou.fragment.replace.receiver.MyHmsMessageService;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.socket.ConnectHelper;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DeviceUtil2;
import com.torvania.miyou.util.GiftFloatingQueue;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.videoplay.ijk.PlayerOptions;
import com.torvania.miyou.videoplay.palyer.PlayerConfigBuilder;
import com.torvania.miyou.videoplay.palyer.PlayerManager;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.push.HmsMessaging;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.OkHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AppManager extends Application {
    private static final String TAG = AppManager.class.getSimpleName();
    /**
     * Set in onCreate and null before that, so getInstance returns null until the application has
     * been created.
     */
    private static AppManager instance;
    /**
     * In-memory user; while it is null, getUserInfo falls back to the copy stored in UserPrefs.
     */
    private ChatUserInfo userInfo;
    /**
     * Kept as a field because both logout methods call clear on it; it is registered in onCreate.
     */
    private ActivityCallbacks lifecycleCallbacks;
    /**
     * These three flags are changed and read only through their accessors; nothing in this class
     * sets them itself.
     */
    private boolean loggingOut = false;
    private boolean restarting = false;
    private boolean inBackground = false;
    private MusicItemBean musicItem; //音乐item
    private List<MusicItemBean> musicItems;//音乐list

    public String deviceToken = "";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, after super, so secondary dex files are loaded before
        // onCreate touches any class in them.
        MultiDex.install(base);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getInstance already works for the SDK setup and callbacks that follow.
        instance = this;
        // The returned monitor is not used; the call only makes sure it exists before any activity
        // starts.
        AppForegroundMonitor.getInstance();

        lifecycleCallbacks = new ActivityCallbacks();
        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
        //开启极光推送
        PushInitializer.getInstance().init(this);
        // Debug mode is switched off before JPush is initialised.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Registers the vendor push channel, the ForegroundTracker callbacks and the IM SDK
        // listener.
        initPush();
        // Every OkHttpUtils request in this class uses this client: 60000 ms, that is 60 s, for
        // connect, read and write alike.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS)
                .writeTimeout(60000L, TimeUnit.MILLISECONDS)
                .build());
        installHttpCache();
        FloatingMessageHelper.init();
        FloatingViewController.registerFloatingCallbacks();
        Utils.init(this);

        // The channel id starts as the stored login token, not the Walle channel from getChannel;
        // setChannelId can replace it later.
        channelId = UserPrefs.getToken();
        // Player logging is off, orientation handling is on, and playback on a mobile network is
        // not allowed by default.
        PlayerManager.setConfig(PlayerConfigBuilder.newBuilder()
                .setLogEnabled(false)
                .setPlayerOptions(PlayerOptions.create())
                .setEnableOrientation(true)
                .setPlayOnMobileNetwork(false)
                .build());
        initStub();
        registerWeChatApp();
    }

    private void registerWeChatApp() {
        String appId = "YOUR_WECHAT_APP_ID";
        final IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        // The app is registered once now and again each time the refresh broadcast below is
        // received.
        api.registerApp(appId);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(appId);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    private String channelId;

    /**
     * Reads the channel packed into the APK by Walle; a null or empty result becomes an empty
     * string, so callers never get null.
     */
    public final String getChannel() {
        String channel = com.meituan.android.walle.WalleChannelReader.getChannel(this);
        if (TextUtils.isEmpty(channel)) {
            channel = "";
        }
        return channel;
    }

    /**
     * Both handlers try to log the same user straight back in; the outcome is only logged and
     * nothing else reacts to it.
     */
    private final V2TIMSDKListener imSdkListener = new V2TIMSDKListener() {
        @Override
        public void        onKickedOffline() {
            LogUtil.logError(TAG, "在其他设备登录，被挤下线了");
            // getUserInfo may return the copy from UserPrefs, so after a logout this retries with
            // the stored t_id of 0.
            ChatUtils.loginUserIfConnected(instance, String.valueOf(getUserInfo().t_id), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.logError(TAG, "重新登陆成功");
                }

                @Override
                public void onError(int code, String desc) {
                    LogUtil.logDebug(TAG, "重新登陆失败" + code + desc);
                }
            });
        }


        @Override
        public void onUserSigExpired() {
            LogUtil.logDebug(TAG, "账号签名失效，需重新登陆");
            ChatUtils.loginUserIfConnected(instance, String.valueOf(getUserInfo().t_id), new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.logError(TAG, "重新登陆成功");
                }

                @Override
                public void onError(int code, String desc) {
                    LogUtil.logDebug(TAG, "重新登陆失败" + code + desc);
                }
            });
        }
    };

    /**
     * Empty; onCreate calls it just before WeChat registration.
     */
    private void initStub() {
    }


    private void initPush() {
        // IM login setup is started before any vendor push channel is registered.
        ChatUtils.initLogin(this, 0, null, null);
        HeytapPushManager.init(this, true);
        // The vendor channel depends on the device maker: Xiaomi registers with MiPush and Huawei
        // turns on HMS push, while other makers get neither; Heytap and JPush are set up on every
        // device.
        if (DeviceUtil2.isXiaomi()) {

            MiPushClient.registerPush(this, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        } else if (DeviceUtil2.isHuawei()) {
            HmsMessaging.getInstance(this).turnOnPush()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if (task.isSuccessful()) {
                                LogUtil.logError(TAG, "huawei turnOnPush Complete");
                            } else {
                                // On failure the task's exception message is logged; no retry is
                                // made.
                                LogUtil.logDebug(TAG, "huawei turnOnPush failed: ret=" + task.getException().getMessage());
                            }
                        }
                    });
        }
        // A second lifecycle callback besides lifecycleCallbacks, used only for foreground and
        // background tracking for IM offline push.
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        addImSdkListener();
    }

    public void addImSdkListener() {
        // Adds the same imSdkListener object each time it is called; initPush calls it as its last
        // step.
        V2TIMManager.getInstance().addIMSDKListener(imSdkListener);
    }

    /**
     * Counts activities between onStart and onStop: going from 0 to 1 reports foreground, going
     * from 1 to 0 reports background. For example, opening a second activity gives start (2) and
     * then stop of the first (1), so neither transition fires.
     */
    class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        /**
         * 0 means no activity of this process is started.
         */
        private int startedCount = 0;
        /**
         * True when the last stopped activity was stopping because of a configuration change, such
         * as rotation.
         */
        private boolean changingConfigurations;
        /**
         * Attached only while the app is in background, so unread-count changes are forwarded to
         * MyHmsMessageService only then; the long count is narrowed to int.
         */
        private final V2TIMConversationListener conversationListener = new V2TIMConversationListener() {
            @Override
            public void onTotalUnreadMessageCountChanged(long l) {
                MyHmsMessageService.updateUnreadCount(instance, (int) l);
            }
        };


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            LogUtil.logError(TAG, "onActivityCreated bundle: " + savedInstanceState);
            // Any activity recreated from saved state, as happens when the process was killed in
            // background, makes the app start SplashActivity. The restored activity still goes on
            // with its own creation.
            if (null != savedInstanceState) {
                // 从保存的状态恢复时，重启到SplashActivity

                Intent restartApp = new Intent(activity, SplashActivity.class);
                // NEW_TASK is required because startActivity is called on the Application context,
                // not on an activity.
                restartApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(restartApp);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            // On rotation, the old activity's stop takes the count to 0 and reports background,
            // and sets this flag. The new activity's start brings the count back to 1 but skips
            // this branch.
            if (startedCount == 1 && !changingConfigurations) {
                // 应用切换到前台
                LogUtil.logError(TAG, "application enter foreground");
                V2TIMManager.getOfflinePushManager().doForeground(new V2TIMCallback() {
                    @Override
                    public void onError(int i, String s) {
                        LogUtil.logDebug(TAG, "doForeground err = " + i + ", desc = " + s);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.logError(TAG, "doForeground success");
                    }
                });
                // Back in foreground, the listener is detached so unread changes are no longer
                // forwarded.
                V2TIMManager.getConversationManager().removeConversationListener(conversationListener);
            }
            // Cleared on every start, so the flag affects at most one onActivityStarted.
            changingConfigurations = false;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
            if (startedCount == 0) {
                // 应用切换到后台

                LogUtil.logError(TAG, "application enter background");
                // The unread total is fetched first and then passed to doBackground; if that fetch
                // fails, doBackground is not called.
                V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        // The Long total is narrowed to int with intValue.
                        int unreadCount = aLong.intValue();
                        V2TIMManager.getOfflinePushManager().doBackground(unreadCount, new V2TIMCallback() {
                            @Override
                            public void onError(int i, String s) {
                                LogUtil.logDebug(TAG, "doBackground err = " + i + ", desc = " + s);
                            }

                            @Override
                            public void onSuccess() {
                                LogUtil.logError(TAG, "doBackground success");
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
                // Attached right after the asynchronous count request is sent, without waiting for
                // its result.
                V2TIMManager.getConversationManager().addConversationListener(conversationListener);
            }
            // Recorded after the count check, so it only affects the next onActivityStarted.
            changingConfigurations = activity.isChangingConfigurations();
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }

    private void installHttpCache() {
        try {
            // 134217728 bytes is 128 × 1024 × 1024, a 128 MiB cache under getCacheDir()/http. If
            // install fails, the stack trace is printed and the app goes on without this cache.
            HttpResponseCache.install(new File(getCacheDir(), "http"), 134217728L);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * The loaded value is not stored, so each call made while userInfo is null reads UserPrefs
     * again. After a logout that read gives the saved user with t_id 0.
     */
    public ChatUserInfo getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        }
        return UserPrefs.loadUserInfo(getApplicationContext());
    }

    private com.torvania.miyou.im.ChatManager chatManager;

    /**
     * Created lazily on first call with this application as context; the check is not
     * synchronized.
     */
    public com.torvania.miyou.im.ChatManager getChatManager() {
        if (chatManager == null) {
            chatManager = new com.torvania.miyou.im.ChatManager(this);
        }
        return chatManager;
    }

    /**
     * Current music item and list, held here so separate screens can share them through the
     * singleton.
     */
    public MusicItemBean getMusicItem() {
        return musicItem;
    }

    public void setMusicItem(MusicItemBean musicItem) {
        this.musicItem = musicItem;
    }

    public List<MusicItemBean> getMusicItems() {
        return musicItems;
    }

    public void setMusicItems(List<MusicItemBean> musicItems) {
        this.musicItems = musicItems;
    }

    /**
     * Holds the token copied in onCreate unless setChannelId has replaced it.
     */
    public final String getChannelId() {
        return channelId;
    }

    public final void setChannelId(String channel) {
        this.channelId = channel;
    }

    public void setUserInfo(ChatUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static AppManager getInstance() {
        return instance;
    }


    public void setLoggingOut(boolean loggingOut) {
        this.loggingOut = loggingOut;
    }

    public boolean isLoggingOut() {
        return loggingOut;
    }

    public void setRestarting(boolean restarting) {
        this.restarting = restarting;
    }

    public boolean isRestarting() {
        return restarting;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }


    /**
     * 退出登陆
     */
    public final synchronized void logoutAndGoToLogin(String closeReason, boolean beenClosed) {
        // Both logout methods are synchronized on this instance. A second call returns here,
        // because the first saves t_id 0 to UserPrefs and nulls the cached user, so getUserInfo
        // then yields 0.
        if (getInstance().getUserInfo().t_id == 0) {
            return;
        }
        try {
            // Calls clear on the callbacks held since onCreate, then destroys the socket
            // connection and clears the gift queue.
            lifecycleCallbacks.clear();
            ConnectHelper.get().onDestroy();
            GiftFloatingQueue.clear();
            Map<String, Object> param = new HashMap<>();
            // The id is read here, before setUserInfo(null) below drops the cached user.
            param.put("userId", getUserInfo().t_id);
            // Sent asynchronously; a status of 1 is only logged, and the steps below run without
            // waiting for the reply.
            OkHttpUtils.post().url("http://server.example:8080/chat_app/app/logout.html")
                    .addParams("param", JsonUtils.toJson(param))
                    .build()
                    .execute(new ResponseCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((BaseResponse) response, id);
                        }

                        public void handleResponse(BaseResponse response, int id) {
                            if (response != null && response.m_istatus == 1) {
                                LogUtil.log("登出服务器成功");
                            }
                        }
                    });
            //设置null
            getInstance().setUserInfo(null);
            //清空账号的ID
            ChatUserInfo tmpInfo = new ChatUserInfo();
            // t_sex 2 with t_id 0 is stored as the logged-out user; the t_id 0 is what the guards
            // at the top of both logout methods test for.
            tmpInfo.t_sex = 2;
            tmpInfo.t_id = 0;
            UserPrefs.saveLoginInfo(getApplicationContext(), tmpInfo);
            //清空token
            UserPrefs.saveRtmToken(getApplicationContext(), "");
            // Both token strings are emptied and both millisecond values are set to 0.
            UserPrefs.saveRtmTokenMs(getApplicationContext(), 0L);
            UserPrefs.saveRtmTokenWorld(getApplicationContext(), "");
            UserPrefs.saveRtmTokenMsWorld(getApplicationContext(), 0L);
            //清除IM状态
            ImSession.imReady = false;
            // Clears the in-memory ImSession flag and the stored IM status together, so both say
            // not ready.
            UserPrefs.saveImStatus(AppManager.getInstance(), false);
            // IM logout runs on its own named thread, so this synchronized method does not wait
            // for it.
            Thread thread = new Thread(() -> AppManager.this.logoutIm());
            thread.setName("Logout-Thread");
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if a step above threw, so the login screen opens either way; it is not
            // reached when the t_id guard returns early.
            Intent intent = new Intent(getApplicationContext(), LoginPhoneActivity.class);
            // NEW_TASK is needed from an Application context, and CLEAR_TASK removes the existing
            // activity stack so back does not return to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Tells the login screen whether the session was closed; the reason text is added only
            // when it is not empty.
            intent.putExtra("been_close", beenClosed);
            if (!TextUtils.isEmpty(closeReason)) {
                intent.putExtra("been_close_des", closeReason);
            }
            startActivity(intent);
        }
    }


    private void logoutIm() {
        // Only an error is logged; success does nothing further.
        ChatUtils.logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.logDebug(TAG, "logout fail: " + code + "=" + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * 退出登陆
     */
    public final synchronized void logoutAndExit() {
        // Same guard and cleanup as logoutAndGoToLogin, but it ends the process instead of opening
        // the login screen. If t_id is already 0, it returns without exiting.
        if (getInstance().getUserInfo().t_id == 0) {
            return;
        }
        try {
            lifecycleCallbacks.clear();
            ConnectHelper.get().onDestroy();
            GiftFloatingQueue.clear();
            Map<String, Object> param = new HashMap<>();
            param.put("userId", getUserInfo().t_id);
            // The exit chain starts from this request's callback: success or error both start the
            // IM logout thread, and the IM logout result calls System.exit(0). The cleanup below
            // runs while the request is still in flight.
            OkHttpUtils.post().url("http://server.example:8080/chat_app/app/logout.html")
                    .addParams("param", JsonUtils.toJson(param))
                    .build()
                    .execute(new ResponseCallback() {
                        @Override
                        public void onResponse(Object response, int id) {
                            handleResponse((BaseResponse) response, id);
                            startImLogoutAndExit();
                        }

                        @Override
                        public void onError(okhttp3.Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            startImLogoutAndExit();
                        }

                        public void handleResponse(BaseResponse response, int id) {
                            if (response != null && response.m_istatus == 1) {
                                LogUtil.log("登出服务器成功");
                            }
                        }
                    });
            //设置null
            getInstance().setUserInfo(null);
            //清空账号的ID
            ChatUserInfo tmpInfo = new ChatUserInfo();
            tmpInfo.t_sex = 2;
            tmpInfo.t_id = 0;
            UserPrefs.saveLoginInfo(getApplicationContext(), tmpInfo);
            //清空token
            UserPrefs.saveRtmToken(getApplicationContext(), "");
            UserPrefs.saveRtmTokenMs(getApplicationContext(), 0L);
            UserPrefs.saveRtmTokenWorld(getApplicationContext(), "");
            UserPrefs.saveRtmTokenMsWorld(getApplicationContext(), 0L);
            //清除IM状态
            ImSession.imReady = false;
            UserPrefs.saveImStatus(AppManager.getInstance(), false);
        } catch (Exception e) {
            e.printStackTrace();
            // If any cleanup step throws, the process exits at once, without the server or IM
            // logout.
            System.exit(0);
        }
    }

    private void startImLogoutAndExit() {
        // Runs the IM logout on a separate named thread, as logoutAndGoToLogin does.
        Thread thread = new Thread(() -> AppManager.this.logoutImAndExit());
        thread.setName("Logout-Thread");
        thread.start();
    }

    /**
     * Ends the process whether IM logout succeeds or fails; a failure is logged first.
     */
    private void logoutImAndExit() {
        ChatUtils.logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.logDebug(TAG, "logout fail: " + code + "=" + desc);
                System.exit(0);
            }

            @Override
            public void onSuccess() {
                System.exit(0);
            }
        });
    }

    /**
     * 刷新用户信息
     */
    public final void loadUserInfo() {
        // Fetches the user center with a callback that ignores its argument.
        requestUserCenter(new BooleanCallback<UserInfoData>() {
            @Override
            public void onResult(UserInfoData bean) {

            }
        });
    }


    /**
     * 刷新VIP信息
     */
    public final void loadVipInfo(final BooleanCallback<VipInfoBean> callback) {
        // callback is invoked without a null check. It is called only when the status is 1 and the
        // object is non-null, so it is not called on other responses.
        Map<String, Object> param = new HashMap<>();
        param.put("userId", getUserInfo().t_id);
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/getUserVipInfo.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback<BaseResponse<VipInfoBean>>() {
                    @Override
                    public void onResponse(BaseResponse<VipInfoBean> response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                if (response.m_object != null) {
                                    // VIP and SVIP flags are saved to UserPrefs before the
                                    // callback runs.
                                    UserPrefs.saveVipStatus(AppManager.getInstance(),response.m_object.t_is_vip,response.m_object.t_is_svip);
                                    callback.onResult(response.m_object);
                                }
                            }
                        }
                    }
                });
    }

    public final void requestUserCenter(final BooleanCallback<UserInfoData> callback) {
        Map<String, Object> param = new HashMap<>();
        // The user id goes under the key adminId, while the other requests here use userId.
        param.put("adminId", getUserInfo().t_id);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/userCenter")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<UserInfoData>>() {
                    @Override
                    public void onResponse(BaseNewResponse<UserInfoData> response, int id) {
                        // Whatever the response holds, the callback is given null, just as it is
                        // in onError.
                        if (response != null) {
                            int code = response.code;
                        }
                        notifyResult(null);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception error, int id) {
                        super.onError(call, error, id);
                        notifyResult(null);

                    }

                    // Checks callback for null, so callers of requestUserCenter may pass null.
                    private void notifyResult(UserInfoData resultBean) {
                        if (callback != null) {
                            callback.onResult(resultBean);
                        }
                    }
                });

    }

    /**
     * 更新登录时间
     */
    public final void uploadLoginTime() {

        Map<String, Object> param = new HashMap<>();
        // Fire-and-forget: a status of 1 is logged and other results are ignored.
        param.put("userId", getUserInfo().t_id);
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/upLoginTime.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                LogUtil.log("更新登录时间成功");
                            }
                        }
                    }
                });

    }

}
