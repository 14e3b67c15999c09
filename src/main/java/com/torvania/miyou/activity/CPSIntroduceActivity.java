/*
 * Shows the CPS promotion introduction and, when apply_tv is tapped, posts the current user's id
 * to the apply endpoint. On success it says the request awaits review and closes the screen.
 * Otherwise the screen stays open and shows the server's message or a generic error.
 */
package com.torvania.miyou.activity;

import android.view.View;

import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * CPS推广介绍，申请加入CPS推广
 */
public class CPSIntroduceActivity extends BaseActivity {

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_cps_introduce);
    }

    @Override
    protected void onContentAdded() {
        setTitle("CPS推广");
    }

    /**
     * Only apply_tv is bound to this handler, so the id check passes for every bound click.
     */
    @OnClick({R.id.apply_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.apply_tv) {
            applyCps();
        }
    }

    private void applyCps() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/applyCps.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) return;
                        // Status 1 means the request was accepted. Any other non-null reply shows
                        // its own message as is, and a null reply falls back to the generic system
                        // error string.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil.showToast("申请已提交，请等待审核");
                            finish();
                        } else if (response != null) {
                            ToastUtil.showToast(response.m_strMessage);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
