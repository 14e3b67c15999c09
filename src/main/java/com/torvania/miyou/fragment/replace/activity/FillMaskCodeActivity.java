/*
 * Collects an invitation code typed by the user and posts it, with the current user's id, to the
 * invitation endpoint. On success it opens MaskActivity and closes itself; otherwise it shows the
 * server's message. The submit button checks the input before any request is sent.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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

public class FillMaskCodeActivity extends BaseActivity {

    private EditText mEtCode;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_fill_mask_code);
    }

    @Override
    protected void onContentAdded() {
        setTitle("填写邀请码");

        mEtCode = findViewById(R.id.tv_mask_code);

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty and is refused
                // with a toast, with no request sent.
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)){
                    ToastUtil.showToast("请输入邀请码");
                    return;
                }

                checkCodeInfo(code);
            }
        });
    }

    private void checkCodeInfo(String code){
        Map<String, String> map = new HashMap<>();
        // The map holds only strings, so the numeric user id is turned into text by appending it
        // to an empty string.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        map.put("code", code);

        // The whole map is serialized to JSON and sent as one form field named "param", not as
        // separate fields.
        OkHttpUtils.post().url("http://app.example:8080/chat_app/app/putInvitationInfo.html").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onResponse(BaseResponse<String> response, int id) {
                // A status of 1 is success; finish() takes this screen off the back stack so Back
                // does not return to the code form.
                if (response.m_istatus == 1) {
                    startActivity(new Intent(FillMaskCodeActivity.this, MaskActivity.class));
                    finish();
                } else {
                    ToastUtil.showToast(response.m_strMessage);
                }
            }
        });
    }

}
