/*
 * Loads one user's profile, whose id arrives in the "actor_id" argument, and hands it to loadData
 * inherited from PersonInfoOneFragment. The request goes out once the activity is created, and the
 * response is used only while the fragment is still added and the status is 1.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;

import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActorInfoBean;
import com.torvania.miyou.bean.ChargeBean;
import com.torvania.miyou.bean.CoverUrlBean;
import com.torvania.miyou.bean.InfoRoomBean;
import com.torvania.miyou.bean.LabelBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class PersonInfoFragment extends PersonInfoOneFragment {


    private int mActorId;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bundle.getInt returns 0 when the key is absent, so a missing id requests user 0.
        mActorId  = getArguments().getInt("actor_id");
        getActorInfo(mActorId);
    }

    /**
     * 主播信息
     */
    private void getActorInfo(int uid) {
        Map<String, String> param = new HashMap<>();
        // userId is the viewer and coverUserId is the profile being viewed.
        param.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        param.put("coverUserId", String.valueOf(uid));

        OkHttpUtils.post().url("http://app.backend.example:8080/chat_app/app/getUserData.html").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                handleResponse((BaseResponse) response, id);
            }

            public void handleResponse(BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>> response, int id) {
                // A response that arrives after the fragment is detached is dropped before
                // loadData can touch views.
                if(!isAdded()){
                    return;
                }

                if (response != null && response.m_istatus == 1) {
                    loadData(response.m_object);
                }
            }
        });
    }




}
