/*
 * Verifies a phone number by SMS code in two independent requests. sendCode asks the server to
 * text a code to the typed number. submit posts the number, the code and the current user's id to
 * user/addPhoneIdentity, then returns RESULT_OK and closes on success. Nothing links the two
 * buttons, so a submit is sent whether or not a code was requested on this screen. The endpoints
 * answer in different shapes: sendCode's BaseResponse signals success with m_istatus 1, and
 * submit's BaseNewResponse with code 200.
 */
package com.torvania.miyou.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机认证：短信验证码验证手机号
 */
public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPhoneEt;
    private EditText mCodeEt;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_phone_verify);
    }

    @Override
    protected void onContentAdded() {
        setTitle("手机认证");
        mPhoneEt = findViewById(R.id.phone_et);
        mCodeEt = findViewById(R.id.code_et);
        // Both buttons go to this activity's onClick, which tells them apart by id.
        findViewById(R.id.send_code_tv).setOnClickListener(this);
        findViewById(R.id.submit_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_code_tv:
                sendCode();
                break;
            case R.id.submit_tv:
                submit();
                break;
        }
    }

    private void sendCode() {
        String phone = mPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号");
            return;
        }
        // Both values are strings, and the map is sent as JSON in the single form field "param".
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("resType", "1");
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/sendPhoneVerificationCode.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        // A late response after the screen began closing shows nothing.
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil.showToast("验证码已发送");
                        } else if (response != null) {
                            // On a failing status the server's own message is shown.
                            ToastUtil.showToast(response.m_strMessage);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    private void submit() {
        String phone = mPhoneEt.getText().toString().trim();
        String code = mCodeEt.getText().toString().trim();
        // Both fields are required after trimming; the phone typed here is sent again, not one
        // remembered from sendCode.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入手机号和验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("phone", phone);
        map.put("verifyCode", code);
        OkHttpUtils.post()
                .url("http://app.server.example:9090/chat_app/user/addPhoneIdentity")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.code == 200) {
                            ToastUtil.showToast("认证成功");
                            // RESULT_OK carries no data; the caller learns only that verification
                            // succeeded.
                            setResult(RESULT_OK);
                            finish();
                        } else if (response != null) {
                            // Any other code shows the server's msg and keeps the screen open for
                            // another try.
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
