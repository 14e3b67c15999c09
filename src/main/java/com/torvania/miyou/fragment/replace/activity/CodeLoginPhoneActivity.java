/*
 * Phone login, second step: the user enters the SMS code already sent to the number passed in the
 * launch intent, and the screen logs in with it. Entering the code first settles the share id kept
 * in mTextYqm, either from the saved session or from a prompt dialog. getRealIp then looks up the
 * client IP and hands it to requestSmsLogin, which posts the login. On success it stores the user
 * in AppManager and UserPrefs, starts the chat SDK login and opens the next screen. A 60-second
 * countdown locks the resend link until it ends, and sendSmsVerifyCode restarts it after a
 * successful resend.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChooseGenderActivity;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.view.CodeEditText;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DeviceUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.PhoneUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.UserSessionUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码登录页面
 */

public class CodeLoginPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.cet_code)
    CodeEditText mCetCode;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    /**
     * Runs the resend lock; it is set to null when it finishes or when the activity is destroyed.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Share id sent as shareUserId on login, taken from the session or typed into the tip dialog;
     * while it is empty, requestSmsLogin reads the session value again.
     */
    private String mTextYqm;
    /**
     * Phone number read from the launch extra; used both for login and for resending the code.
     */
    private String mPhone;

    /**
     * Extra key under which startActivity passes the phone number, not a login type.
     */
    public static final String PARAM_TYPE = "login_type";

    /**
     * The param string is the phone number the code was sent to; onContentAdded reads it back
     * under PARAM_TYPE.
     */
    public static void startActivity(Context context, String param) {
        Intent intent = new Intent(context, CodeLoginPhoneActivity.class);
        intent.putExtra(PARAM_TYPE, param);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_code_login_phone);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so onTick/onFinish do not touch views of a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // May be null if the caller left out the extra; sendSmsVerifyCode checks for that before
        // any resend.
        mPhone = getIntent().getStringExtra(PARAM_TYPE);

        mTvPhone.setText(String.format("验证码已发送至 +86 %s", mPhone));
        mTvHelp.setText(Html.fromHtml("收不到短信验证码？<font color=\"#fb6c6c\">查看解决方案</font>"));


        // Assumes a code was sent before this screen opened, so the resend link starts locked.
        startCountDown();

        mCetCode.setOnTextFinishListener(new CodeEditText.OnTextFinishListener() {
            @Override
            public void onTextFinish(CharSequence sequence, int position) {
                // The listener fires once the code field is filled; an all-blank code stops here
                // with a toast.
                String code = sequence.toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.verify_code_number_null);
                    return;
                }

                /*sp保存的要用yqm*/
                String shareUserId = UserSessionUtil.getShareUserId(getApplicationContext());
                // A stored share id of "0" counts as none; only a real id skips the prompt and
                // goes straight to the IP lookup.
                if (!TextUtils.isEmpty(shareUserId) && !TextUtils.equals(shareUserId, "0")) {
                    mTextYqm = shareUserId;
                    getRealIp(mPhone, code);
                } else {
                    showTip(code);
                }
            }
        });
    }

    /**
     * Asks for a share id before login; both buttons go on to getRealIp, so the prompt never
     * blocks login.
     */
    private void showTip(String code) {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_yqm_tip_layout, null);
        EditText editText = view.findViewById(R.id.et_text);

        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed value may be empty, in which case requestSmsLogin falls back to the
                // session share id.
                mTextYqm = editText.getText().toString().trim();
                getRealIp(mPhone, code);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing leaves mTextYqm unchanged, normally null, so login proceeds without a
                // typed share id.
                getRealIp(mPhone, code);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Leaves 100 px on each side, e.g. a 1080 px wide screen gives an 880 px dialog.
            attributes.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        // Not cancelable at all, so back and outside taps cannot skip both buttons and leave login
        // stuck.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Locks and greys out the resend link, then counts 60 s in 1 s steps.
     */
    private void startCountDown() {
        mTvTime.setClickable(false);
        mTvTime.setTextColor(ContextCompat.getColor(this, R.color.gray_B2B2B2));
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining time, e.g. 59400 ms shows 59.
                mTvTime.setText(String.format("%s秒后重新获取验证码", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Only here does the link become clickable again, so a resend cannot start while a
                // countdown runs.
                mTvTime.setClickable(true);
                mTvTime.setText("重新获取验证码");
                mTvTime.setTextColor(ContextCompat.getColor(CodeLoginPhoneActivity.this, R.color.pink_CC69FF));
                // Clearing the field lets onDestroy skip a timer that has already ended.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        };
        mCountDownTimer.start();
    }

    @OnClick({R.id.iv_back, R.id.tv_time})
    public void onClick(View v) {
        switch (v.getId()) {
            // Every bound view other than tv_time, in practice iv_back, closes the screen.
            default:
                finish();
                break;
            case R.id.tv_time:
                sendSmsVerifyCode();
                break;
        }
    }

    /**
     * 通过接口获取真实ip
     */
    private void getRealIp(final String phone, final String smsCode) {
        OkHttpUtils.get().url("http://pv.sohu.com/cityjson?ie=utf-8").build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                parseIpResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failure: log in without a known IP.
                requestSmsLogin("0.0.0.0", phone, smsCode);
            }

            public void parseIpResponse(String s, int id) {
                LogUtil.log("WX真实IP: " + s);

                // The reply is script text, not pure JSON, so a brace pair must be present before
                // anything is cut out.
                if (TextUtils.isEmpty(s) || !s.contains("{") || !s.contains("}")) {
                    requestSmsLogin("0.0.0.0", phone, smsCode);
                    return;
                }
                try {
                    // Cuts from the first "{" to the first "}" inclusive, e.g. text = {"cip":"x"};
                    // yields {"cip":"x"}; a nested object would be cut short and land in the
                    // catch.
                    int start = s.indexOf("{");
                    int end = s.indexOf("}");
                    String substring = s.substring(start, end + 1);
                    LogUtil.log("截取的: " + substring);
                    JSONObject jsonObject = JSON.parseObject(substring);
                    String ip = jsonObject.getString("cip");
                    if (!TextUtils.isEmpty(ip)) {
                        requestSmsLogin(ip, phone, smsCode);
                    } else {
                        requestSmsLogin("0.0.0.0", phone, smsCode);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    requestSmsLogin("0.0.0.0", phone, smsCode);
                }
            }
        });
    }

    /**
     * 短信验证码登录
     */
    private void requestSmsLogin(String realIp, String phone, String smsCode) {
        // Device facts sent with each login; the system version is never empty here because of the
        // "Android " prefix.
        String t_system_version = "Android " + DeviceUtil.getSystemVersion();
        String deviceNumber = DeviceUtil.getDeviceNumber(getApplicationContext());
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        map.put("t_phone_type", "Android");
        map.put("t_system_version", TextUtils.isEmpty(t_system_version) ? "" : t_system_version);
        map.put("deviceNumber", deviceNumber);
        map.put("ip", realIp);
        /*登錄把yqm傳過去*/
        if (TextUtils.isEmpty(mTextYqm)) {
            // Neither the session nor the dialog gave a non-empty id, so the session value is sent
            // as it is, possibly empty or "0".
            String shareUserId = UserSessionUtil.getShareUserId(getApplicationContext());
            map.put("shareUserId", shareUserId);
        } else {
            // A share id from the session or a non-empty typed one.
            map.put("shareUserId", mTextYqm);
        }

        // The whole map travels as one JSON string in the form field "param".
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/login.html").
                addParams("param", JsonUtils.toJson(map)).build().
                execute(new ResponseCallback<BaseResponse<ChatUserInfo>>() {
                    @Override
                    public void onResponse(BaseResponse<ChatUserInfo> response, int id) {
                        LogUtil.logError("短信验证码登录==--", JSON.toJSONString(response));
                        dismissLoadingDialog();
                        // Status codes: 1 success, -1 shows a closure dialog with the server text,
                        // -200 shows a fixed message, anything else a toast.
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                // 登陆成功之后,清除缓存
                                UserSessionUtil.clearSession(getApplicationContext());
                                // Status 1 with no user object is treated as a failure below.
                                final ChatUserInfo m_object = response.m_object;

                                if (m_object != null) {
                                    // The server object carries no phone, so the number used here
                                    // is stored with it.
                                    m_object.phone = phone;
                                    AppManager.getInstance().setUserInfo(m_object);
                                    UserPrefs.saveLoginInfo(getApplicationContext(), m_object);
                                    UserPrefs.saveUserAddress(mContext, m_object.userAddress);
                                    UserPrefs.saveConstellation(mContext, m_object.userConstellation);
                                    UserPrefs.saveSex(mContext, m_object.t_sex);
                                    UserPrefs.saveAge(mContext, String.valueOf(m_object.t_age));
                                    // 头像 有变化的情况
                                    String reservedHeadImg = UserPrefs.loadUserInfo(mContext).headUrl;
                                    // Head image is saved when the stored value differs or is
                                    // empty; the in-memory user is updated only if the new URL is
                                    // not empty.
                                    if (!TextUtils.isEmpty(reservedHeadImg)) {
                                        if (!reservedHeadImg.equals(m_object.t_handImg)) {
                                            // 保存头像
                                            UserPrefs.saveHeadUrl(mContext, m_object.t_handImg);
                                            if (!TextUtils.isEmpty(m_object.t_handImg)) {
                                                AppManager.getInstance().getUserInfo().headUrl = m_object.t_handImg;
                                                AppManager.getInstance().getUserInfo().t_handImg = m_object.t_handImg;
                                            }
                                        }
                                    } else {
                                        UserPrefs.saveHeadUrl(mContext, m_object.t_handImg);
                                        if (!TextUtils.isEmpty(m_object.t_handImg)) {
                                            AppManager.getInstance().getUserInfo().headUrl = m_object.t_handImg;
                                            AppManager.getInstance().getUserInfo().t_handImg = m_object.t_handImg;
                                        }
                                    }
                                    String t_nickName = m_object.t_nickName;
                                    String reservedName = UserPrefs.loadUserInfo(mContext).nickName;
                                    // 昵称 有变化的情况
                                    if (!TextUtils.isEmpty(reservedName)) {
                                        // Same rule as the head image, except an empty new
                                        // nickname is also written to the in-memory user.
                                        if (!reservedName.equals(t_nickName)) {
                                            UserPrefs.saveNickName(mContext, t_nickName);
                                            AppManager.getInstance().getUserInfo().nickName = t_nickName;
                                        }
                                    } else {
                                        UserPrefs.saveNickName(mContext, t_nickName);
                                        AppManager.getInstance().getUserInfo().nickName = t_nickName;
                                    }
                                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.login_success);
                                    // Chat SDK login runs in the background; navigation below does
                                    // not wait for it.
                                    ChatUtils.loginWithContext(CodeLoginPhoneActivity.this, new V2TIMCallback() {
                                        @Override
                                        public void onError(int code, String desc) {

                                        }

                                        @Override
                                        public void onSuccess() {
                                            // The profile update is skipped if the activity is
                                            // already finishing by the time the callback comes.
                                            if (isFinishing()) {
                                                return;
                                            }
                                            // Flags are inverted: svip/vip 0 sends 1 and nonzero
                                            // sends 0; t_sex 1 sends 1 and any other value sends
                                            // 2, e.g. t_sex 0 sends 2.
                                            ChatUtils.updateSelfProfile(m_object.headUrl, m_object.nickName,
                                                    m_object.t_is_svip == 0 ? 1 : 0, m_object.t_is_vip == 0 ? 1 : 0,
                                                    m_object.t_sex == 1 ? 1 : 2);
                                        }
                                    });
                                    // Routing: t_sex 2 goes to gender choice; if t_handImg,
                                    // headUrl and handImg are all empty, to profile completion;
                                    // otherwise to the main screen.
                                    if (m_object.t_sex == 2) {
                                        // 去选择性别界面
                                        Intent intent = new Intent(getApplicationContext(), ChooseGenderActivity.class);
                                        startActivity(intent);
                                    } else if (TextUtils.isEmpty(m_object.t_handImg) && TextUtils.isEmpty(m_object.headUrl) && TextUtils.isEmpty(m_object.handImg)) {
                                        // 去完善信息界面
                                        Intent intent = new Intent(getApplicationContext(), UserInfoPerfectActivity.class);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        startActivity(intent);
                                    }
                                    // Removes this screen in each case, so back does not return to
                                    // code entry.
                                    finish();
                                } else {
                                    // Reached when status is 1 but no user object came back.
                                    if (!TextUtils.isEmpty(response.m_strMessage)) {
                                        ToastUtil.showToastWithContext(getApplicationContext(), response.m_strMessage);
                                    } else {
                                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.login_fail);
                                    }
                                }
                            } else if (response.m_istatus == -1) {
                                // A status of -1 with no message falls back to a plain failure
                                // toast.
                                String message = response.m_strMessage;
                                if (!TextUtils.isEmpty(message)) {
                                    showBeenCloseDialog(message);
                                } else {
                                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.login_fail);
                                }
                            } else if (response.m_istatus == -200) {
                                // Status -200 ignores the server text and shows a fixed string
                                // resource.
                                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.seven_days);
                            } else {
                                if (!TextUtils.isEmpty(response.m_strMessage)) {
                                    ToastUtil.showToastWithContext(getApplicationContext(), response.m_strMessage);
                                } else {
                                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.login_fail);
                                }
                            }
                        } else {
                            // A null response is handled as a login failure.
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.login_fail);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // The loading dialog is shown before the request and closed in onResponse
                        // or onError.
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        // Transport errors get a generic toast; the user can retry by entering the
                        // code again.
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                    }
                });
    }

    /**
     * Shows the server text for status -1, with a button that opens the agreement page.
     */
    private void showBeenCloseDialog(String des) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_been_close_layout, null);
        setDialogView(view, dialog, des);

        dialog.setContentView(view);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Full screen width, unlike the tip dialog.
            attributes.width = point.x;
            window.setGravity(Gravity.CENTER);
        }
        // Back can still dismiss this dialog; only outside taps are blocked.
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Fills in the message and wires both buttons; every path dismisses the dialog.
     */
    private void setDialogView(View view, final Dialog dialog, String des) {
        TextView descriptionTv = view.findViewById(R.id.des_tv);
        descriptionTv.setText(des);
        TextView cancelTv = view.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirmTv = view.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bundled agreement HTML from app assets in the shared web view screen.
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * 发送短信验证码
     */
    private void sendSmsVerifyCode() {
        // Checks the number again before resending, since the extra may be missing or malformed.
        if (TextUtils.isEmpty(mPhone)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        if (!PhoneUtil.isPhoneNumber(mPhone)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }
        // onBefore shows it too, so the dialog is requested twice for one request.
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("phone", mPhone);
        // resType "1" is sent as a fixed value with each resend.
        params.put("resType", "1");

        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/sendPhoneVerificationCode.html").
                addParams("param", JsonUtils.toJson(params)).build().
                execute(new ResponseCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        LogUtil.logError("获取短信验证码==--", JSON.toJSONString(response));
                        dismissLoadingDialog();
                        // Status 1 counts as sent whatever the message; the toast appears only
                        // when the text contains the send_success string.
                        if (response != null && response.m_istatus == 1) {
                            String message = response.m_strMessage;
                            if (!TextUtils.isEmpty(message)) {
                                if (message.contains(getResources().getString(R.string.send_success))) {
                                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.send_success_des);
                                }
                            }
                            // Locks the link again for another 60 s.
                            startCountDown();
                        } else if (response != null && response.m_istatus == 0) {
                            // Status 0 shows the server message, or a generic failure if there is
                            // none.
                            String message = response.m_strMessage;
                            if (!TextUtils.isEmpty(message)) {
                                ToastUtil.showToastWithContext(getApplicationContext(), message);
                            } else {
                                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.send_code_fail);
                            }
                        } else {
                            // Null response or any other status.
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.send_code_fail);
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Shown before the request and dismissed in onResponse or onError.
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                    }
                });
    }

}
