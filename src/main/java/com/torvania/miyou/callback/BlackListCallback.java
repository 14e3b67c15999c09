/*
 * Posts a block or unblock request for the logged-in user. On status 1 the response goes to the
 * subclass through onResult; any other non-null response shows its message as a toast.
 */
package com.torvania.miyou.callback;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;

import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 拉黑 / 移出黑名单
 */
public abstract class BlackListCallback {

    /**
     * @param id    拉黑时为对方用户id，移出时为黑名单记录id (findBlackUser 返回的 t_id)
     * @param black true 拉黑，false 移出黑名单
     */
    public void request(int id, final boolean black) {
        Map<String, Object> map = new HashMap<>();
        // The acting user's id is always sent. The other id goes under coverUserId or t_id
        // depending on the action.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        String url;
        if (black) {
            map.put("coverUserId", id);
            url = "http://server.example:8080/chat_app/app/addBlackUser.html";
        } else {
            map.put("t_id", id);
            url = "http://server.example:8080/chat_app/app/delBlackUser.html";
        }
        OkHttpUtils.post().url(url)
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response, int id) {
                // A null response does nothing, and onResult is never called for a failed status
                // or a network error.
                if (response != null && response.m_istatus == 1) {
                    onResult(response, black);
                } else if (response != null) {
                    ToastUtil.showToast(response.m_strMessage);
                }
            }
        });
    }

    public abstract void onResult(BaseResponse response, boolean black);
}
