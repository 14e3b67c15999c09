/*
 * Register with a phone number, an SMS code and a password. send_verify_tv asks the server for the
 * code and counts down 60 seconds; confirm_tv registers and then leads to the phone login;
 * login_tv goes to the phone login directly.
 */
package com.torvania.miyou.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.send_verify_tv)
    TextView mSendVerifyTv;
    @BindView(R.id.mobile_et)
    EditText mMobileEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.pass_code_et)
    EditText mPassCodeEt;
    @BindView(R.id.register_tv)
    TextView mRegisterTv;
    @BindView(R.id.pass_v)
    View mPassV;
    @BindView(R.id.des_tv)
    TextView mDesTv;

    /**
     * The running send-code countdown, kept so onDestroy can cancel it; it stays null until a code
     * has been sent.
     */
    private CountDownTimer mTimer;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_register);
    }

    @Override
    protected void onContentAdded() {
        setTitle("注册");
        // The register tab starts selected, and the password hint is set once here.
        mRegisterTv.setSelected(true);
        mDesTv.setText("请设置6-16位登录密码");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onTick and onFinish from updating the button after the screen is gone;
        // the null check covers leaving before any code was sent.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @OnClick({R.id.send_verify_tv, R.id.register_tv, R.id.confirm_tv, R.id.login_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_verify_tv:
                sendVerifyCode();
                break;
            case R.id.register_tv:
                mRegisterTv.setSelected(true);
                mPassV.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm_tv:
                register();
                break;
            case R.id.login_tv:
                // This screen is finished so that Back from phone login does not return here.
                startActivity(new Intent(this, PhoneLoginActivity.class));
                finish();
                break;
        }
    }

    private String getPhone() {
        // Trimmed, so the length checks below ignore surrounding spaces.
        return mMobileEt.getText().toString().trim();
    }

    private void sendVerifyCode() {
        String phone = getPhone();
        // Only the length is checked: exactly 11 characters pass whatever they contain, and 10
        // digits are rejected before any request is sent.
        if (phone.length() != 11) {
            ToastUtil.showToastRes(R.string.wrong_phone_number);
            return;
        }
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
                        if (isFinishing()) return;
                        // The countdown starts only when the server accepts the request; otherwise
                        // the server message is shown if there is one, else a generic error.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil.showToast("验证码已发送");
                            startCountDown();
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil.showToast(response.m_strMessage);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    private void startCountDown() {
        // The button stays disabled until onFinish, so it cannot start a second countdown while
        // one is running.
        mSendVerifyTv.setEnabled(false);
        mTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,999 ms left shows "59s".
                mSendVerifyTv.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Re-enables sending and restores the label once the 60 seconds are over.
                mSendVerifyTv.setEnabled(true);
                mSendVerifyTv.setText("获取验证码");
            }
        }.start();
    }

    private void register() {
        // Checks run in the order phone, code, password; the first failure shows a toast and stops
        // before any request.
        String phone = getPhone();
        String code = mCodeEt.getText().toString().trim();
        String password = mPassCodeEt.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil.showToastRes(R.string.wrong_phone_number);
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        // Length counts after trimming: 5 characters are rejected, 6 and 16 are accepted, and 17
        // is rejected.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtil.showToast("请设置6-16位登录密码");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", code);
        params.put("password", password);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/register.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) return;
                        // On success the user goes to phone login and this screen is finished; on
                        // failure the entered data stays in place.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil.showToast("注册成功");
                            startActivity(new Intent(RegisterActivity.this, PhoneLoginActivity.class));
                            finish();
                        } else if (response != null && !TextUtils.isEmpty(response.m_strMessage)) {
                            ToastUtil.showToast(response.m_strMessage);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
