/*
 * Sends a follow or unfollow request for another user on behalf of the logged-in user and shows
 * the server's message as a toast. followUser picks one of two endpoints from the follow flag and
 * posts the ids as one JSON form field. ResponseCallback2 parses the reply into BaseNewResponse,
 * and only a code of 200 goes on to showFollowResult, which a subclass can override to react to a
 * completed change.
 */
package com.torvania.miyou.callback;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;

import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class FollowCallback {

    public void followUser(int userId, final boolean follow) {
        Map<String, String> map = new HashMap<>();
        // Assumes getUserInfo() returns non-null, since t_id is read without a check.
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id + "");
        map.put("userId", userId + "");
        String url = "";
        if (follow) {
            url = "http://api.example:9090/chat_app/user/followUser";
        } else {
            url = "http://api.example:9090/chat_app/user/removeUserFollow";
        }
        // Both ids travel as a single JSON string in the form field "param", for example
        // {"adminId":"5","userId":"12"}.
        OkHttpUtils.post().url(url)
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2<BaseNewResponse>() {

            @Override
            public void onResponse(BaseNewResponse response, int id) {
                // The response is null when the HTTP status was not successful or the body failed
                // to parse in ResponseCallback2.
                if (response != null) {
                    ToastUtil.showToast(response.msg);
                    if (response.code == 200) {
                        showFollowResult(response, follow);
                    }
                } else {
                    ToastUtil.showToastResWithContext(AppManager.getInstance(), R.string.system_error);
                }
            }

            @Override
            public void onError(Call errorType, Exception e, int id) {
                // The super call logs the request URL and exception message before the toast.
                super.onError(errorType, e, id);
                ToastUtil.showToastResWithContext(AppManager.getInstance(), R.string.system_error);
            }
        });
    }


    public void showFollowResult(BaseNewResponse response, boolean follow) {
        ToastUtil.showToastWithContext(AppManager.getInstance(), response.msg);
    }
}
