package com.torvania.miyou.feed;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.server.AppServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Random;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Signs users in through the server replacement's SMS login, as LoginPhoneActivity does, and waits for answers. */
public final class Users {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final Random RANDOM = new Random();

    /** A new account: SMS code, app/login.html, then the login saved as the app saves it. */
    static ChatUserInfo signIn() throws Exception {
        AppServer server = AppServer.start();
        String phone = "139" + String.format("%08d", RANDOM.nextInt(100000000));
        post("app/sendPhoneVerificationCode.html", "{\"phone\":\"" + phone + "\",\"resType\":\"1\"}");
        String code = server.store().smsCode(phone);
        BaseResponse<ChatUserInfo> login = JSON.parseObject(
                post("app/login.html", "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + code + "\"}"),
                new TypeReference<BaseResponse<ChatUserInfo>>() { });
        assertEquals(login.m_strMessage, 1, login.m_istatus);
        return use(login.m_object);
    }

    /** Switch the app to this signed-in user. */
    static ChatUserInfo use(ChatUserInfo user) {
        AppManager.getInstance().setUserInfo(user);
        UserPrefs.saveLoginInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** The author posts a text dynamic (message/saveDynamic, as PushTopicActivity sends it). */
    public static void postDynamic(ChatUserInfo author, String text) throws Exception {
        post("http://api.example:9090/chat_app/message/saveDynamic", "{\"adminId\":" + author.t_id
                + ",\"dynamicContent\":\"" + text + "\",\"isVisible\":0,\"dynamicType\":1,\"address\":\"\",\"dynamicFile\":\"\"}");
    }

    /** The author posts a video dynamic: its dynamicFile holds one video (fileType 1) with its cover, as PushTopicActivity sends it. */
    static void postVideo(ChatUserInfo author, String text, String videoUrl, String coverUrl) throws Exception {
        com.alibaba.fastjson.JSONObject video = new com.alibaba.fastjson.JSONObject();
        video.put("fileType", 1);
        video.put("fileUrl", videoUrl);
        video.put("t_cover_img_url", coverUrl);
        com.alibaba.fastjson.JSONObject param = new com.alibaba.fastjson.JSONObject();
        param.put("adminId", author.t_id);
        param.put("dynamicContent", text);
        param.put("isVisible", 0);
        param.put("dynamicType", 0);
        param.put("address", "");
        param.put("dynamicFile", JSON.toJSONString(java.util.Collections.singletonList(video)));
        post("http://api.example:9090/chat_app/message/saveDynamic", param.toJSONString());
    }

    private static String post(String path, String param) throws Exception {
        Request request = new Request.Builder().url(path.startsWith("http") ? path : "http://api.example:8080/chat_app/" + path)
                .post(new FormBody.Builder().add("param", param).build()).build();
        return HTTP.newCall(request).execute().body().string();
    }

    /** Runs the main looper until the condition holds (HTTP answers arrive on it), at most ~15 s. */
    static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        ShadowLooper.idleMainLooper();
        com.torvania.miyou.account.Screens.waitFor(what, condition);
    }
}
