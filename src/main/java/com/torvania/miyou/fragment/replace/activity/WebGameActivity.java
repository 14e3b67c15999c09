/*
 * Hosts an HTML5 game in a full-screen WebView and exposes this activity to the page's scripts
 * under the name "android". Page calls do one of three things: close the activity, send chat game
 * invitations directly, or start a network request. Each request callback packs its result into a
 * Bundle and posts a Message to the shared handler. The handler picks a branch by message.what and
 * calls back into the page through javascript:AppToWeb(tag, payload). Navigation stays on the
 * launch URL's host, and back presses walk the WebView history before closing.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ChatInvitationUserBean;
import com.torvania.miyou.bean.FocusBean;
import com.torvania.miyou.bean.MaskMyFriendBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.bean.UserInfoData;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.FrameAnimation;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.CustomGameMessage;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageBuilder;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * H5游戏加载页面
 */
public class WebGameActivity extends BaseActivity {

    /**
     * Filled in by WebGameActivity_ViewBinding. onDestroy sets it to null, and the handler checks
     * for that before touching the page.
     */
    @BindView(R.id.web_view)
    WebView mWebView;
    @BindView(R.id.iv_game_splash)
    ImageView mIvGameSplash;
    @BindView(R.id.fl_image)
    FrameLayout mFlImage;

    /**
     * Splash frame animation over mIvGameSplash, built from the resource ids that getRes returns.
     */
    private FrameAnimation frameAnimation;
    private boolean mIsAnimationFinish;
    private boolean mIsCloseAnimation;

    /**
     * The URL travels in the "url" extra. It is read in onContentAdded to load the page, and again
     * in shouldOverrideUrlLoading to get the allowed host.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebGameActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_web_game);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @Override
    protected void onContentAdded() {
        // The game takes the whole screen: no header and no system bars.
        needHeader(false);
        hideBottomUIMenu();
        String flag = getIntent().getStringExtra("url");
        mWebView.loadUrl(flag);
        // Page scripts reach this activity as window.android. Only the public methods marked
        // @JavascriptInterface are callable from JavaScript.
        mWebView.addJavascriptInterface(this, "android");
        mWebView.setWebChromeClient(webChromeClient);
        mWebView.setWebViewClient(webViewClient);
        WebSettings webSettings = mWebView.getSettings();
        // 设置 js 引擎 有了它 js 才可以正常跑起来
        webSettings.setJavaScriptEnabled(true);
        // 开启数据库存储 API 功能
        webSettings.setDatabaseEnabled(true);
        webSettings.getJavaScriptCanOpenWindowsAutomatically();
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置出现缩放工具
        webSettings.setSupportZoom(true);
        //用户可以通过缩放控件进行页面缩放
        webSettings.setBuiltInZoomControls(true);
        //设置不显示webview的缩放控件
        webSettings.setDisplayZoomControls(false);
        // setMixedContentMode exists only from Lollipop on, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The 40 and false arguments are passed to FrameAnimation as given.
        frameAnimation = new FrameAnimation(mIvGameSplash, getRes(), 40, false);
        frameAnimation.setAnimationListener(new FrameAnimation.FrameAnimationListener() {
            @Override
            public void onAnimationStart() {
            }

            @Override
            public void onAnimationRepeat() {
            }

            // Once the frames end, the container holding the splash image is hidden and the
            // animation is started again.
            @Override
            public void onAnimationFinish() {
                mFlImage.setVisibility(View.GONE);
                frameAnimation.start();
            }
        });
    }

    /**
     * On API 12 to 18, the navigation and status bars are hidden directly. From API 19 on,
     * IMMERSIVE_STICKY is added, so a swipe shows the bars only briefly before they hide again. On
     * API 11 and below nothing is changed.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Copies each entry of R.array.web_game_start into an int array in order, so a 3-entry array
     * gives int[3]. An entry that is not a resource becomes -1. recycle() must come after the last
     * read, because the TypedArray is returned to the system pool.
     */
    private int[] getRes() {
        //加载start资源到数组中
        TypedArray array = getResources().obtainTypedArray(R.array.web_game_start);
        int len = array.length();
        int[] resId = new int[len];
        for (int i = 0; i < len; i++) {
            resId[i] = array.getResourceId(i, -1);
        }
        array.recycle();
        return resId;
    }

    /**
     * The back key is consumed only while the WebView has history, so a game page goes back a step
     * before the activity can close. Other keys, and back with no history, go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键退回
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The data argument is not read; any call closes the page.
     */
    @JavascriptInterface
    public void onBackClick(String data) {
        //关闭页面
        finish();
    }

    @JavascriptInterface
    public void onCloseLoadAni() {
    }

    /**
     * Posts what 0, which the handler's default branch handles by sending the stored GPS
     * coordinates.
     */
    @JavascriptInterface
    public void onGpsClick() {//地图定位
        handler.sendEmptyMessage(0);
    }

    /**
     * Fetches the other user's profile. The handler answers the page with the FOLLOW tag and that
     * user's isFollow value.
     */
    @JavascriptInterface
    public void onFollowClick(String otherId) {//获取用户数据
        getUserData(otherId);
    }

    /**
     * isFollow is the current state, where "1" means already followed. doFollow toggles it, and
     * the handler reports the new state.
     */
    @JavascriptInterface
    public void onDoFollowClick(String otherId, String isFollow) {//进行关注（与取消）
        doFollow(otherId, isFollow);
    }

    @JavascriptInterface
    public void onGetMyFollowUser() {//获取我的关注列表
        getMyFollowUser();

    }

    @JavascriptInterface
    public void onGetMyFriendsUser() {//获取我的好友列表
        getMyFriendList();
    }

    /**
     * Expects JSON with a comma-separated userIds field. Empty data or empty userIds posts what 5
     * with an "invitation_tip" text and sends nothing.
     */
    @JavascriptInterface
    public void onInvitationUser(String data) {//邀请对方玩游戏
        LogUtil.d("onInvitationUser:", data);
        if (TextUtils.isEmpty(data)) {
            Bundle bundle = new Bundle();
            bundle.putString("invitation_tip", "数据异常");
            Message message = new Message();
            message.setData(bundle);
            message.what = 5;
            handler.sendMessage(message);
            return;
        }
        ChatInvitationUserBean chatInvitationUserBean = JSON.parseObject(data, new TypeReference<ChatInvitationUserBean>() {
        }, new Feature[0]);
        if (TextUtils.isEmpty(chatInvitationUserBean.userIds)) {
            Bundle bundle = new Bundle();
            bundle.putString("invitation_tip", "数据异常");
            Message message = new Message();
            message.setData(bundle);
            message.what = 5;
            handler.sendMessage(message);
            return;
        }
        // For "12,34", two identical custom game messages are built and sent, one to user 12 and
        // one to user 34. Each message still carries the full "12,34" list and the sender's own
        // avatar and nickname.
        String[] userIds = chatInvitationUserBean.userIds.split(",");
        for (int i = 0; i < userIds.length; i++) {
            CustomGameMessage gameMessage = new CustomGameMessage();
            gameMessage.type = "game";
            gameMessage.t_handImg = AppManager.getInstance().getUserInfo().headUrl;
            gameMessage.t_nickName = AppManager.getInstance().getUserInfo().nickName;
            gameMessage.ruleId = chatInvitationUserBean.ruleId;
            gameMessage.ruleStr = chatInvitationUserBean.ruleStr;
            gameMessage.title = chatInvitationUserBean.title;
            gameMessage.url = chatInvitationUserBean.url;
            gameMessage.params = chatInvitationUserBean.params;
            gameMessage.userIds = chatInvitationUserBean.userIds;
            //会话
            ChatUtils.sendMessage2(
                    ChatMessageBuilder.buildCustomMessage(JSON.toJSONString(gameMessage),
                            "游戏消息", "游戏消息".getBytes()),
                    "", 1, userIds[i]);
        }
    }

    /**
     * 转义后可安全拼入 js 单引号字符串
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, it's becomes it\'s. A null input returns null, which
        // string concatenation then writes as the text null.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Created on the thread that builds the activity, so it runs on the main looper.
     * JavascriptInterface methods run on a WebView background thread, and posting here moves the
     * WebView.loadUrl calls onto the main thread. Codes: 0 GPS, 1 FOLLOW, 2 FOLLOW_OPT, 3
     * FOLLOW_LIST, 4 FRIEND_LIST, 5 invitation tip.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 页面销毁后不再回调 js
            if (mWebView == null) {
                return;
            }
            switch (msg.what) {
                case 1: {
                    Bundle bundle = msg.getData();
                    String userData = bundle.getString("user_data");
                    // The bundle holds UserInfoData serialized by getUserData. It is parsed back
                    // only to pass isFollow to the page.
                    UserInfoData userInfoData = JSON.parseObject(userData, new TypeReference<UserInfoData>() {
                    }, new Feature[0]);
                    mWebView.loadUrl("javascript:AppToWeb('FOLLOW','" + userInfoData.isFollow + "')");
                }
                break;
                case 2: {
                    Bundle bundle = msg.getData();
                    String isFollow = bundle.getString("is_follow");
                    String otherId = bundle.getString("follow_other_id");
                    // Sends "otherId,newState". An isFollow of "1" for user 42 gives "42,0", and
                    // any other value gives "42,1".
                    String result = String.format("%s,%s", otherId, TextUtils.equals(isFollow, "1") ? "0" : "1");
                    mWebView.loadUrl("javascript:AppToWeb('FOLLOW_OPT','" + result + "')");
                }
                break;
                case 3: {
                    Bundle bundle = msg.getData();
                    String user_data = bundle.getString("follow_user_data");
                    // The list JSON goes through escapeJs so its quotes and line breaks cannot end
                    // the single-quoted JS string early.
                    mWebView.loadUrl("javascript:AppToWeb('FOLLOW_LIST','" + escapeJs(user_data) + "')");
                }
                break;
                case 4: {
                    Bundle bundle = msg.getData();
                    String user_data = bundle.getString("friends_user_data");
                    mWebView.loadUrl("javascript:AppToWeb('FRIEND_LIST','" + escapeJs(user_data) + "')");
                }
                break;
                case 5:
                    //邀请用户玩游戏
                    break;
                default: {
                    // Handles what 0 from onGpsClick, sending the stored coordinates as "lng,lat".
                    String fs = String.format("%s,%s", UserPrefs.getCodeLng(WebGameActivity.this), UserPrefs.getCodeLat(WebGameActivity.this));
                    mWebView.loadUrl("javascript:AppToWeb('GPS','" + fs + "')");
                }
            }
        }
    };


    /**
     * Sends the current user as adminId and the other user as userId, wrapped as a single JSON
     * "param" field. A result reaches the page only for code 200 with non-null data; other
     * outcomes show a toast.
     */
    private void getUserData(String otherId) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("userId", otherId);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/userCenter").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback2() {
            @Override
            public void onResponse(Object o, int id) {
                onUserCenterResponse((BaseNewResponse) o, id);
            }

            public void onUserCenterResponse(BaseNewResponse<UserInfoData> response, int id) {
                // Drops the response if the activity is already closing.
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    UserInfoData userInfoData = response.data;
                    if (userInfoData != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_data", JSON.toJSONString(userInfoData));
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = 1;
                        handler.sendMessage(message);
                    } else {
                        ToastUtil.showToast(response.msg);
                    }
                } else {
                    ToastUtil.showToast("服务器异常");
                }
            }
        });
    }

    /**
     * 关注与取消
     */
    private void doFollow(final String otherId, String isFollow) {
        new FollowCallback() {

            @Override
            public void showFollowResult(BaseNewResponse baseNewResponse, boolean success) {
                if (isFinishing()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("is_follow", isFollow);
                bundle.putString("follow_other_id", otherId);
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                handler.sendMessage(message);
            }
        }.followUser(Integer.parseInt(otherId), !TextUtils.equals(isFollow, "1"));
    }

    /**
     * 我的关注列表
     */
    private void getMyFollowUser() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("size", 10);
        params.put("page", 1);
        params.put("type", 1);
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/getCoverFollowList.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object o, int id) {
                onFollowListResponse((BaseResponse) o, id);
            }

            public void onFollowListResponse(BaseResponse<List<FocusBean>> response, int id) {
                if (response != null) {
                    if (response.m_istatus == 1 && response.m_object != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("follow_user_data", JSON.toJSONString(response.m_object));
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = 3;
                        handler.sendMessage(message);
                    } else {
                        ToastUtil.showToast(response.m_strMessage);
                    }
                } else {
                    ToastUtil.showToast("数据异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                ToastUtil.showToast(e.getMessage());
            }
        });
    }

    /***
     * 我的好友列表
     */
    private void getMyFriendList() {
        mContext.showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/findMyFriends.html").addParams("param", JsonUtils.toJson(params)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object o, int id) {
                onFriendListResponse((BaseResponse) o, id);
            }

            public void onFriendListResponse(BaseResponse<PageBean<MaskMyFriendBean>> response, int id) {
                mContext.dismissLoadingDialog();
                if (response != null) {
                    if (response.m_object != null && response.m_istatus == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("friends_user_data", JSON.toJSONString(response.m_object.data));
                        Message message = new Message();
                        message.setData(bundle);
                        message.what = 4;
                        handler.sendMessage(message);
                    } else {
                        ToastUtil.showToast(response.m_strMessage);
                    }
                } else {
                    ToastUtil.showToast("数据异常");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mContext.dismissLoadingDialog();
                ToastUtil.showToast(e.getMessage());
            }
        });
    }

    /**
     * Links to a host other than the launch URL's host are cancelled by returning true. For a
     * launch URL on a.com, a link to b.com is blocked and one to a.com/next loads. Two null hosts
     * compare equal, so that link proceeds.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 只在游戏自己的站点内跳转，别处的页面拿不到 android 接口
            if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra("url")).getHost())) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d("web_game--onPageStarted--", "onPageStarted");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtil.d("web_game--onPageFinished--", "onPageFinished");
        }
    };

    /**
     * onJsAlert shows the alert text in a native dialog that the back key cannot dismiss.
     * confirm() is called at once, so the script resumes without waiting for the button.
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(webView.getContext());
            localBuilder.setMessage(s1).setPositiveButton("确定", null);
            localBuilder.setCancelable(false);
            localBuilder.create().show();
            jsResult.confirm();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtil.d("web_game--onProgressChanged--", "onProgressChanged：" + newProgress);
        }
    };

    /**
     * Same rule as onKeyDown: go back in page history first, and close only when there is none.
     */
    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Once mWebView is null, late network callbacks that still post messages are ignored by the
     * handler. removeCallbacksAndMessages(null) drops every message already queued.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        if (webChromeClient != null) {
            webChromeClient = null;
        }
        if (webViewClient != null) {
            webViewClient = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
