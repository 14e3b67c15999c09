/*
 * Runs quick-match for video (chatType 1) and voice (chatType 2). match posts one request and
 * turns the reply into a result code for the callback; on a match it first starts the room
 * activity. A waiting reply (-5) is not re-requested here: after ASK_PERIOD the callback gets -5,
 * and the caller must call match again to keep asking. cancel increments matchSeq so replies
 * already in flight are ignored, removes the delayed -5 if one is pending, and notifies the
 * server. All of this state lives in the one shared instance.
 */
package com.torvania.miyou.helper;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.activity.AutoAudioChatActivity;
import com.torvania.miyou.activity.VideoChatAutoActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResultCallback2;
import com.torvania.miyou.util.ParamUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 视频速配: 发起匹配 / 取消匹配 (语音速配 CallManager 也走这里)
 * 结果码交给 callback: 1 匹配到, 房间带进当前速配页面 (FLAG_ACTIVITY_SINGLE_TOP); -5 还没匹配到, 稍后再问;
 * -4 余额不足; 其他为失败
 */
public class AutoCallHelper {

    private static final String URL_MATCH = "http://api.example:8080/chat_app/app/autoMatch.html";
    private static final String URL_CANCEL = "http://api.example:8080/chat_app/app/cancelAutoMatch.html";
    //等待中每隔几秒再问一次
    private static final long ASK_PERIOD = 3 * 1000;

    private static AutoCallHelper instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the delayed -5 notice so cancel can remove it; the runnable clears the field itself
     * when it runs.
     */
    private Runnable pending;
    //每次取消加一, 取消前发出的匹配请求的回复不再处理
    private int matchSeq;

    /**
     * Created lazily, under the class lock.
     */
    public static synchronized AutoCallHelper getInstance() {
        if (instance == null) {
            instance = new AutoCallHelper();
        }
        return instance;
    }

    public void startCall(ResultCallback2<Integer> callback) {
        match(1, callback);
    }

    public void cancel() {
        // Example: a match is sent while matchSeq is 0, and cancel makes it 1, so that reply's
        // check of 0 != 1 drops it.
        matchSeq++;
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
        Map<String, Object> map = new HashMap<>();
        // getUserInfo() must not be null here, because t_id is read from it directly.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url(URL_CANCEL)
                .addParams("param", ParamUtil.getParam(map))
                .build()
                .execute(new ResponseCallback<BaseResponse>() {
                    // The cancel reply is ignored.
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                    }
                });
    }

    /**
     * @param chatType 1 视频, 2 语音
     */
    void match(final int chatType, final ResultCallback2<Integer> callback) {
        // Captures the sequence at send time so the reply can tell whether a cancel happened in
        // between.
        final int seq = matchSeq;
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("chatType", chatType);
        OkHttpUtils.post().url(URL_MATCH)
                .addParams("param", ParamUtil.getParam(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<JSONObject>>() {
                    @Override
                    public void onResponse(BaseResponse<JSONObject> response, int id) {
                        if (seq != matchSeq) {
                            return;
                        }
                        if (response == null) {
                            // A missing response is reported as 0, the same code as a network
                            // error.
                            callback.onResult(0);
                        } else if (response.m_istatus == 1 && response.m_object != null) {
                            // The room activity is started before the callback hears 1.
                            AppManager.getInstance().startActivity(roomIntent(chatType, response.m_object));
                            callback.onResult(1);
                        } else if (response.m_istatus == -5) {
                            pending = new Runnable() {
                                @Override
                                public void run() {
                                    pending = null;
                                    callback.onResult(-5);
                                }
                            };
                            handler.postDelayed(pending, ASK_PERIOD);
                        } else {
                            // Any other status, such as -4 for low balance, is passed through
                            // unchanged.
                            callback.onResult(response.m_istatus);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Network errors are reported as 0.
                        callback.onResult(0);
                    }
                });
    }

    /**
     * 匹配到的房间: 先到的一方被叫, 后到的一方主叫
     */
    private static Intent roomIntent(int chatType, JSONObject match) {
        // The server's caller flag is passed on as isUser for voice; for video it is mapped to
        // from_type, 0 when true and 2 when false.
        boolean caller = match.getBooleanValue("caller");
        Intent intent;
        if (chatType == 2) {
            intent = new Intent(AppManager.getInstance(), AutoAudioChatActivity.class);
            intent.putExtra("state", 0);
            intent.putExtra("actorId", match.getIntValue("otherId"));
            intent.putExtra("isUser", caller);
            intent.putExtra("isAutoCall", true);
        } else {
            intent = new Intent(AppManager.getInstance(), VideoChatAutoActivity.class);
            intent.putExtra("otherId", match.getIntValue("otherId"));
            intent.putExtra("from_type", caller ? 0 : 2);
            intent.putExtra("auto_call", true);
        }
        intent.putExtra("roomId", match.getString("roomId"));
        // NEW_TASK is needed because the intent is started from the application object, not an
        // activity. SINGLE_TOP delivers the intent to an existing instance of that activity at the
        // top of the stack instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }
}
