/*
 * A form screen for requesting an invitation code. It collects an address, a WeChat ID and a
 * description, and rejects the submit until all three fields are filled after trimming. It then
 * posts them, with the current user's id, as JSON to the invitation endpoint. The screen closes
 * when the server returns status 1, and the server's message is shown as a toast in every case.
 */
package com.torvania.miyou.fragment.replace.activity;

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

public class ApplyMaskCodeActivity extends BaseActivity {

    private EditText mEtAddress;
    private EditText mEtWx;
    private EditText mEtDescribe;


    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_apply_mask_code);
    }

    @Override
    protected void onContentAdded() {
        setTitle("申请邀请码");

        mEtAddress = (EditText) findViewById(R.id.tv_address);
        mEtWx = (EditText) findViewById(R.id.tv_wx);
        mEtDescribe = (EditText) findViewById(R.id.tv_describe);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String address = mEtAddress.getText().toString().trim();
                String wx = mEtWx.getText().toString().trim();
                String describe = mEtDescribe.getText().toString().trim();

                // Whitespace-only input counts as empty because each value was trimmed above.
                if (TextUtils.isEmpty(address) ||
                        TextUtils.isEmpty(wx) ||
                        TextUtils.isEmpty(describe)) {
                    ToastUtil.showToast("请将信息补充完整");
                    return;
                }
                getJoinCodeInfo(address, wx, describe);
            }
        });
    }

    private void getJoinCodeInfo(String address, String wx, String describe) {
        Map<String, Object> reqParams = new HashMap<String, Object>();
        // The numeric t_id is turned into a string by concatenation, and the other fields are sent
        // under the keys the server expects.
        reqParams.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        reqParams.put("wx_code", wx);
        reqParams.put("addr", address);
        reqParams.put("describe", describe);
        OkHttpUtils.post()
                .url("http://server.example:8080/chat_app/app/addInvitation.html")
                .addParams("param", JsonUtils.toJson(reqParams))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        // Status 1 closes the screen; the toast below runs either way, so a
                        // failure message stays visible on the form.
                        if (response.m_istatus == 1) {
                            finish();

                        }
                        ToastUtil.showToastWithContext(ApplyMaskCodeActivity.this,response.m_strMessage);
                    }
                });
    }




}
