package com.torvania.miyou.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.server.AppServer;
import com.torvania.miyou.util.ChatUtils;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test helper: registers users through the server's login path and signs them in as the app's login does. */
final class ImUsers {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final AtomicInteger PHONES = new AtomicInteger();

    private ImUsers() {
    }

    /** A new user (SMS code, login, gender) on the server replacement; sex 1 man, 0 woman. */
    static ChatUserInfo register(int sex) throws Exception {
        AppServer.start();
        String phone = String.format("139%08d", (System.nanoTime() / 1000 + PHONES.incrementAndGet()) % 100000000);
        post("app/sendPhoneVerificationCode.html", new JSONObject().fluentPut("phone", phone).fluentPut("resType", "1"));
        String code = AppServer.get().store().smsCode(phone);
        JSONObject login = post("app/login.html", new JSONObject().fluentPut("phone", phone).fluentPut("smsCode", code));
        int id = login.getJSONObject("m_object").getIntValue("t_id");
        JSONObject sexed = post("app/upateUserSex.html", new JSONObject().fluentPut("userId", id).fluentPut("sex", sex));
        ChatUserInfo user = JSON.parseObject(sexed.getString("m_object"), ChatUserInfo.class);
        user.t_token = login.getJSONObject("m_object").getString("t_token");
        return user;
    }

    /** What the phone login does on success: the user in AppManager and the saved login, then the IM login. */
    static void signIn(ChatUserInfo user) {
        ChatUtils.logout(null);
        idle();
        AppManager.getInstance().setUserInfo(user);
        UserPrefs.saveLoginInfo(AppManager.getInstance(), user);
        ChatUtils.loginWithContext(AppManager.getInstance(), null);
        waitFor(() -> ("MiYouImId_" + user.t_id).equals(V2TIMManager.getInstance().getLoginUser()));
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it), at most ~5 s. */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in 5 s");
        }
    }

    /** Lets pending HTTP answers land: runs the main looper for a while. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        idle();
    }

    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    static JSONObject userRow(ChatUserInfo user) {
        return AppServer.get().store().table("user").get(user.t_id);
    }

    private static JSONObject post(String path, JSONObject param) throws Exception {
        Request request = new Request.Builder().url("http://api.example:8080/chat_app/" + path)
                .post(new FormBody.Builder().add("param", param.toJSONString()).build()).build();
        try (okhttp3.Response response = HTTP.newCall(request).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            if (answer.getIntValue("m_istatus") != 1) {
                throw new AssertionError(path + ": " + answer);
            }
            return answer;
        }
    }
}
