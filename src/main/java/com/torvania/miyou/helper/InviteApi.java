/*
 * Provides the current user's share link, reading it from preferences first and, when it is
 * absent, posting the user id to the server to fetch one. A successful reply is written both to
 * preferences and to the static cachedShareUrl, so later getShareUrl calls find it stored. The
 * request completes asynchronously, so the getShareUrl call that triggers it returns the empty
 * stored value rather than the fetched one.
 */
package com.torvania.miyou.helper;

import android.text.TextUtils;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ErWeiBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.listener.BooleanCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class InviteApi {
    
    /**
     * Holds the last link read from preferences or returned by the server; getShareUrl overwrites
     * it from preferences on every call.
     */
    private static String cachedShareUrl;
    
    /**
     * 读取缓存的分享链接，为空时重新请求服务器
     */
    public static String getShareUrl(boolean showError) {
        cachedShareUrl = UserPrefs.getShareUrl(AppManager.getInstance());
        if (TextUtils.isEmpty(cachedShareUrl)) {
            if (showError) {
                ToastUtil.showToast("分享失败，请重试");
            }
            requestShareUrl(null);
        }
        return cachedShareUrl;
    }
    

    public static void requestShareUrl(BooleanCallback<ErWeiBean> callback) {
        Map params = new HashMap<String, Object>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/share/getSpreadUrl.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .readTimeOut(30000L)
                .writeTimeOut(30000L)
                .connTimeOut(30000L)
                .execute(new ResponseCallback() {

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse<ErWeiBean>) response, id);
                    }
                    public void handleResponse(BaseResponse<ErWeiBean> data, int id) {
                        // Only a status of 1 with a non-null m_object counts as success; any other
                        // reply is dropped silently, so the callback is never invoked on failure.
                        if (data == null || data.m_istatus != 1) {
                            return ;
                        }
                        ErWeiBean object = data.m_object;
                        if (object == null) {
                            return;
                        }
                        UserPrefs.saveShareUrl(AppManager.getInstance(), object.shareUrl);
                        cachedShareUrl = object.shareUrl;
                        if(callback != null)
                            callback.onResult(object);
                        
                    }
                });
    }
    
}
