/*
 * Runs the phone-number login screen: the user asks for an SMS code, types it in, agrees to the
 * terms and logs in. Tapping the get-code button goes through sendSmsVerifyCode, which on success
 * starts a 60-second countdown on that button. Tapping login checks the agreement toggle and both
 * fields, then settles mTextYqm from the stored share user id or from a code-entry dialog. It then
 * calls getRealIp, which always ends in exactly one requestSmsLogin call. On success the user data
 * is saved, an IM login is started and the next screen opens. An image-code dialog path
 * (showVerifyDialog, checkVerifyCode) also ends in sendSmsVerifyCode; mTextYqm and mCountDownTimer
 * are the state shared across these steps.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ChooseGenderActivity;
import com.torvania.miyou.activity.CommonWebViewActivity;
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.callback.ResponseCallback;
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

public class LoginPhoneActivity extends BaseActivity {

    /**
     * ButterKnife fields are filled from the activity_login_phone layout, so each id named here
     * must exist in that layout.
     */
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_code_delete)
    ImageView mIvCodeDelete;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;

    /**
     * Holds the countdown while it runs and is null otherwise; startCountDown sets it, and both
     * onFinish and onDestroy cancel and null it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Shows the agreement sentence and also acts as the consent checkbox through its selected
     * state, which the login branch of onClick requires to be true.
     */
    @BindView(R.id.tv_xy_checked)
    TextView mTvXyChecked;

    /**
     * Set just before getRealIp, either from the stored share user id or from the dialog text, and
     * read later by requestSmsLogin; when it is empty, requestSmsLogin falls back to the stored
     * share user id.
     */
    private String mTextYqm;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_login_phone);
    }

    @Override
    protected void onContentAdded() {
        // The screen uses its own layout without the shared header, and the status bar gets dark
        // icons so they stay visible on a light background; isImmersionBarEnabled returns true to
        // match.
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        initAgreementText();
        // Shows the phone field's clear icon only while the field holds text.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty is true for null or zero length only, so text made of spaces
                // still shows the icon.
                if (TextUtils.isEmpty(s)) {
                    mIvDelete.setVisibility(View.GONE);
                } else {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same clear-icon rule as the phone field, applied to the SMS code field and its own icon.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvCodeDelete.setVisibility(View.GONE);
                } else {
                    mIvCodeDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Builds one clickable sentence with three tap regions: the lead-in toggles consent, the first
     * bracketed title opens the bundled user agreement, and the second opens the privacy policy
     * page.
     */
    private void initAgreementText() {
        // Tapping the lead-in words flips the selected state, so the text itself serves as the
        // consent toggle.
        ClickableSpan xyCheckedSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mTvXyChecked.setSelected(!mTvXyChecked.isSelected());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline; the look of each region comes only from the
                // ForegroundColorSpan set on the same range.
                ds.setUnderlineText(false);
            }
        };

        // Opens the user agreement from an app asset in CommonWebViewActivity, passing the page
        // and its title as the "url" and "title" extras.
        ClickableSpan clickServiceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        // Opens the privacy policy page in the same web view screen, with a fixed title string.
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", "MI柚隐私政策");
                intent.putExtra("url", "https://site.example/private_agree.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };

        // The span ranges below depend on this exact text: it has 26 characters, so any change to
        // its wording must also change every index.
        String text = "登录即表明同意《MI柚用户协议》和《MI柚隐私政策》";
        SpannableString spannableString = new SpannableString(text);
        // Range 0 to 7 (end exclusive) covers the seven characters before the first 《, i.e. the
        // consent toggle region.
        spannableString.setSpan(xyCheckedSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_78787A)), 0, 7,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Range 7 to 16 covers 《 at 7 through 》 at 15, the user agreement title.
        spannableString.setSpan(clickServiceSpan, 7, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_5A6E4C)), 7, 16,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 16 is 和 and is left plain; 17 to 26 covers the second bracketed title up to the
        // end of the text.
        spannableString.setSpan(privacySpan, 17, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green_5A6E4C)), 17, 26,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod; without this
        // line all three regions would be inert.
        mTvXyChecked.setMovementMethod(LinkMovementMethod.getInstance());
        mTvXyChecked.setText(spannableString);
        // A transparent highlight stops the tapped region from flashing a coloured background.
        mTvXyChecked.setHighlightColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * tv_get_code has no case of its own, so it reaches the default branch.
     */
    @OnClick({R.id.iv_delete, R.id.iv_code_delete, R.id.iv_login, R.id.tv_login, R.id.tv_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Clearing the field also fires the text watcher, which hides the same icon.
                mEtPhone.setText("");
                mIvDelete.setVisibility(View.GONE);
                break;
            case R.id.iv_code_delete:
                mEtCode.setText("");
                mIvCodeDelete.setVisibility(View.GONE);
                break;
            case R.id.iv_login:
            case R.id.tv_login:
                // Consent is checked before anything else, so with the toggle off no field is read
                // and no request is sent.
                if(!mTvXyChecked.isSelected()){
                    ToastUtil.showToast("请先同意用户协议与隐私政策");
                    return;
                }
                // The phone is only checked for emptiness here; format checking happens in the SMS
                // send path.
                String phone = mEtPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.phone_number_null);
                    return;
                }
                final String smsCode = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.verify_code_number_null);
                    return;
                }
                // An empty stored value or the string "0" both mean there is no share user: for
                // example "0" opens the dialog, while "12" is copied into mTextYqm and login
                // proceeds at once.
                String shareUserId = UserSessionUtil.getShareUserId(getApplicationContext());
                if (TextUtils.isEmpty(shareUserId) || TextUtils.equals(shareUserId, "0")) {
                    showTip(smsCode);   //弹出邀请码

                } else {
                    mTextYqm = shareUserId;
                    getRealIp(phone, smsCode);
                }

                break;

            // Shows the loading dialog before validation; sendSmsVerifyCode dismisses it on each
            // early return, so that order must be kept.
            default:
                showLoadingDialog();
                sendSmsVerifyCode();
                break;
        }
    }

    /**
     * Shows a code-entry dialog that cannot be dismissed by back or outside touch, and both of its
     * buttons go on to log in. The confirm button stores the typed text in mTextYqm first. The
     * close button leaves mTextYqm as it was, null on a first attempt, so requestSmsLogin then
     * uses the stored share user id. smsCode is the value captured when login was tapped, while
     * the phone is read from the field again at button time.
     */
    private void showTip(String smsCode) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_input_yqm_tip_layout, null);

        EditText editText = view.findViewById(R.id.et_text);

        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is allowed; requestSmsLogin then treats mTextYqm as empty and falls
                // back to the stored share user id.
                mTextYqm = editText.getText().toString().trim();
                getRealIp(mEtPhone.getText().toString().trim(), smsCode);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRealIp(mEtPhone.getText().toString().trim(), smsCode);
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        // The dialog is the screen width minus 200 pixels; on a 1080-pixel-wide screen it is 880
        // wide and centred.
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        // Not cancelable, so the only ways out are the two buttons, and each of them continues the
        // login.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The dialog is not shown if the activity is already finishing, since its window would be
        // going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    //获取ip
    private void getRealIp(final String phone, final String smsCode) {

        OkHttpUtils.get()
                .url("http://pv.sohu.com/cityjson?ie=utf-8")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        String ipAdress = "0.0.0.0";
                        requestSmsLogin(ipAdress, phone, smsCode);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        handleIpResponse(response, id);
                    }

                    // Takes the text from the first "{" to the first "}" inclusive and reads "cip"
                    // from it. This works only for a single flat object; a nested object would be
                    // cut at its first closing brace.
                    public void handleIpResponse(String response, int id) {

                        LogUtil.log("WX真实IP: " + response);

                        if (!TextUtils.isEmpty(response)) {
                            if (response.contains("{") && response.contains("}")) {
                                try {

                                    int startIndex = response.indexOf("{");
                                    // If the first "}" comes before the first "{", substring
                                    // throws, and the catch below turns that into the fallback
                                    // address.
                                    int endIndex = response.indexOf("}");

                                    String rs = response.substring(startIndex, endIndex + 1);

                                    LogUtil.log("截取的: " + rs);

                                    // fastjson getString returns null when the key is absent,
                                    // which leads to the fallback branch below.
                                    String ip = com.alibaba.fastjson.JSON.parseObject(rs).getString("cip");

                                    if (!TextUtils.isEmpty(ip)) {

                                        requestSmsLogin(ip, phone, smsCode);

                                    } else {
                                        String ipAdress = "0.0.0.0";
                                        requestSmsLogin(ipAdress, phone, smsCode);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    String ipAdress = "0.0.0.0";
                                    requestSmsLogin(ipAdress, phone, smsCode);
                                }
                            } else {
                                String ipAdress = "0.0.0.0";
                                requestSmsLogin(ipAdress, phone, smsCode);
                            }

                        } else {
                            String ipAdress = "0.0.0.0";
                            requestSmsLogin(ipAdress, phone, smsCode);
                        }
                    }
                });

    }

    /**
     * Sends the login request with the phone, SMS code, device fields, IP and share user id,
     * serialized as JSON into the single "param" form field. The callback gets back an Object that
     * is cast to BaseResponse<ChatUserInfo>. The status is then handled this way: 1 logs in, -1
     * shows a dialog, -200 shows the seven_days text, and anything else shows the server message
     * or a generic failure.
     */
    private void requestSmsLogin(final String ipAdress, String phone, String smsCode) {
        String t_phone_type = "Android";
        String t_system_version = "Android " + DeviceUtil.getSystemVersion();
        String deviceNumber = DeviceUtil.getDeviceNumber(getApplicationContext());
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        paramMap.put("smsCode", smsCode);
        paramMap.put("t_phone_type", t_phone_type);
        paramMap.put("t_system_version", TextUtils.isEmpty(t_system_version) ? "" : t_system_version);
        paramMap.put("deviceNumber", deviceNumber);
        paramMap.put("ip", ipAdress);
        // A non-empty mTextYqm wins over the stored share user id, so a code typed in the dialog
        // replaces it for this request.
        if (TextUtils.isEmpty(mTextYqm)) {
            String shareUserId = UserSessionUtil.getShareUserId(getApplicationContext());
            paramMap.put("shareUserId", shareUserId);
        } else {
            paramMap.put("shareUserId", mTextYqm);
        }

        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/login.html")
                .addParams("param", JsonUtils.toJson(paramMap))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseResponse<ChatUserInfo> baseResponse = (BaseResponse<ChatUserInfo>) response;
                        handleResponse(baseResponse, id);
                    }

                    // Pairs with dismissLoadingDialog in onError and in handleResponse, so each
                    // finished request hides the loading dialog exactly once.
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        super.onError(call, exception, id);
                        dismissLoadingDialog();
                        // The loading dialog is dismissed before this check, so it is hidden even
                        // when the activity is closing; only the toast is skipped.
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                    }

                    public void handleResponse(BaseResponse<ChatUserInfo> baseResponse, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (baseResponse != null) {
                            if (baseResponse.m_istatus == 1) {
                                // The stored session is cleared before the new user's data is
                                // written, so values from an earlier account do not mix with this
                                // one.
                                UserSessionUtil.clearSession(getApplicationContext());
                                final ChatUserInfo m_object = baseResponse.m_object;
                                if (m_object != null) {
                                    // The phone is taken from the login input rather than from the
                                    // server reply.
                                    m_object.phone = phone;
                                    AppManager.getInstance().setUserInfo(m_object);
                                    UserPrefs.saveLoginInfo(getApplicationContext(), m_object);

                                    UserPrefs.saveUserAddress(mContext, m_object.userAddress);
                                    UserPrefs.saveConstellation(mContext, m_object.userConstellation);
                                    UserPrefs.saveSex(mContext, m_object.t_sex);
                                    // Age is stored as text, so an int value of 25 is saved as
                                    // "25".
                                    UserPrefs.saveAge(mContext, String.valueOf(m_object.t_age));

                                    //更新本地
                                    String headUrl = UserPrefs.loadUserInfo(mContext).headUrl;
                                    // The avatar is saved when nothing was stored or when the
                                    // stored value differs from t_handImg. The in-memory user is
                                    // updated only when t_handImg is non-empty, so an empty reply
                                    // keeps the in-memory avatar.
                                    if (!TextUtils.isEmpty(headUrl)) {
                                        if (!headUrl.equals(m_object.t_handImg)) {
                                            //更新头像到本地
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

                                    // Same rule for the nickname, except that the in-memory name
                                    // is always replaced, even with an empty value.
                                    String t_nickName = m_object.t_nickName;
                                    String nickName = UserPrefs.loadUserInfo(mContext).nickName;
                                    if (!TextUtils.isEmpty(nickName)) {
                                        if (!nickName.equals(t_nickName)) {
                                            //更新昵称到本地
                                            UserPrefs.saveNickName(mContext, t_nickName);
                                            AppManager.getInstance().getUserInfo().nickName = t_nickName;
                                        }
                                    } else {
                                        //更新昵称到本地
                                        UserPrefs.saveNickName(mContext, t_nickName);
                                        AppManager.getInstance().getUserInfo().nickName = t_nickName;
                                    }

                                    // After the toast, an IM login starts; on success it pushes
                                    // the avatar, nickname, VIP flags and sex to the IM profile,
                                    // and errors are ignored.
                                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.login_success);
                                    //登录IM，成功后同步资料
                                    ChatUtils.loginWithContext(LoginPhoneActivity.this, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            // Each VIP flag is inverted for the IM profile: a
                                            // server value of 0 becomes 1, and any other value
                                            // becomes 0. Sex maps 1 to 1 and every other value to
                                            // 2. The avatar and name come from headUrl and
                                            // nickName, not from the t_ fields saved above.
                                            ChatUtils.updateSelfProfile(m_object.headUrl, m_object.nickName,
                                                    m_object.t_is_svip==0?1:0,m_object.t_is_vip==0?1:0,
                                                    m_object.t_sex == 1 ? 1 : 2);
                                        }

                                        @Override
                                        public void onError(int code, String desc) {

                                        }
                                    });

                                    // Chooses the next screen: t_sex 2 opens ChooseGenderActivity.
                                    // Otherwise, all three avatar fields empty opens
                                    // UserInfoPerfectActivity, and anything else opens
                                    // MainActivity.
                                    if (m_object.t_sex == 2) {
                                        Intent intent = new Intent(getApplicationContext(), ChooseGenderActivity.class);
                                        startActivity(intent);
                                    } else {
                                        if (TextUtils.isEmpty(m_object.t_handImg) && TextUtils.isEmpty(m_object.headUrl) && TextUtils.isEmpty(m_object.handImg)) {
                                            startActivity(new Intent(getApplicationContext(), UserInfoPerfectActivity.class));
                                        } else {
                                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                    // The login screen closes after the next one is started,
                                    // whatever that screen is.
                                    finish();
                                } else {
                                    // Status 1 with no user object counts as a failure, showing
                                    // the server message if there is one.
                                    if (!TextUtils.isEmpty(baseResponse.m_strMessage)) {
                                        ToastUtil.showToastWithContext(getApplicationContext(), baseResponse.m_strMessage);
                                    } else {
                                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.login_fail);
                                    }
                                }
                            } else if (baseResponse.m_istatus == -1) {
                                // With a message, status -1 opens the dialog built by
                                // showBeenCloseDialog; without one, it falls back to the generic
                                // failure toast.
                                String m_strMessage = baseResponse.m_strMessage;
                                if (!TextUtils.isEmpty(m_strMessage)) {
                                    showBeenCloseDialog(m_strMessage);
                                } else {
                                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.login_fail);
                                }
                            } else if (baseResponse.m_istatus == -200) {
                                // Status -200 always shows the fixed seven_days string and ignores
                                // the server message.
                                ToastUtil.showToastResWithContext(getApplicationContext(), R.string.seven_days);
                            } else {
                                if (!TextUtils.isEmpty(baseResponse.m_strMessage)) {
                                    ToastUtil.showToastWithContext(getApplicationContext(), baseResponse.m_strMessage);
                                } else {
                                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.login_fail);
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.login_fail);
                        }
                    }
                });
    }

    /**
     * Full-width dialog showing the server's -1 message. Outside touches do not close it, but back
     * still does, because setCancelable is left at its default of true.
     */
    private void showBeenCloseDialog(String content) {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_been_close_layout, null);
        setDialogView(view, dialog, content);
        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Fills the dialog: the text shows the server message, cancel only closes it, and confirm
     * opens the same bundled agreement page as the agreement link, then closes it.
     */
    private void setDialogView(View root, final Dialog dialog, String content) {

        TextView des_tv = root.findViewById(R.id.des_tv);
        des_tv.setText(content);

        TextView cancelTv = root.findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirmTv = root.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
                intent.putExtra("title", getResources().getString(R.string.agree_detail));
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * Locks the get-code button and greys it for 60 seconds, updating its label once a second,
     * then restores it.
     */
    private void startCountDown() {
        mTvGetCode.setClickable(false);
        mTvGetCode.setTextColor(ContextCompat.getColor(this, R.color.gray_B2B2B2));
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining milliseconds are divided by 1000 with integer division, so 45300 ms
                // shows as "45秒".
                mTvGetCode.setText(String.format("%s秒", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Restores the label, colour and clickability, then cancels and nulls the timer so
                // onDestroy has nothing left to cancel.
                mTvGetCode.setClickable(true);
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setTextColor(ContextCompat.getColor(LoginPhoneActivity.this, R.color.black_222223));
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }
        };
        mCountDownTimer.start();
    }

    /**
     * Checks the phone as sendSmsVerifyCode does, for emptiness and format, before opening the
     * image-code dialog. An invalid number only shows a toast, and no dialog appears.
     */
    private void showVerifyDialog() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        if (!PhoneUtil.isPhoneNumber(phone)) {
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sms_verify_layout, null);
        setVerifyDialogView(view, dialog, phone);
        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = outSize.x;
            window.setGravity(Gravity.CENTER);
        }
        // Unlike the other dialogs here, this one closes on an outside tap, which drops the
        // entered image code.
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Loads the image code from the server for this phone, with Glide's disk and memory caches
     * both turned off. Without that, the "change" tap would get the cached image back for the same
     * URL instead of a new one.
     */
    private void setVerifyDialogView(View root, Dialog dialog, String phone) {
        ImageView cancelIv = root.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ImageView codeIv = root.findViewById(R.id.code_iv);
        String imageUrl = "http://api.example:8080/chat_app/app/getVerify.html?phone=" + phone;
        Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(codeIv);
        TextView changeTv = root.findViewById(R.id.change_tv);
        changeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(LoginPhoneActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(codeIv);
            }
        });
        EditText codeEt = root.findViewById(R.id.code_et);
        TextView confirmTv = root.findViewById(R.id.confirm_tv);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty image code shows a toast and keeps the dialog open; a non-empty code
                // closes the dialog while the check runs in the background.
                String code = codeEt.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.please_input_image_code);
                    return;
                }
                checkVerifyCode(code, phone);
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks the image code on the server and, only when the status is 1, goes on to send the SMS
     * code. No loading dialog is shown for this check; sendSmsVerifyCode's onBefore shows one for
     * the SMS request.
     */
    private void checkVerifyCode(String code, String phone) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        paramMap.put("verifyCode", code);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getVerifyCodeIsCorrect.html")
                .addParams("param", JsonUtils.toJson(paramMap))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        handleResponse(baseResponse, id);
                    }

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        // A network error gives the same wrong-image-code toast as a rejected
                        // code.
                        super.onError(call, exception, id);
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.wrong_image_code);
                    }

                    public void handleResponse(BaseResponse baseResponse, int id) {
                        if (baseResponse != null && baseResponse.m_istatus == 1) {
                            sendSmsVerifyCode();
                        } else {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.wrong_image_code);
                        }
                    }
                });
    }

    /**
     * Validates the phone, then asks the server to send an SMS code. Both early returns dismiss
     * the loading dialog opened by onClick, and onBefore shows it again for the request. Only
     * status 1 starts the countdown, so the button stays usable after any failure.
     */
    private void sendSmsVerifyCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            dismissLoadingDialog();
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.phone_number_null);
            return;
        }
        if (!PhoneUtil.isPhoneNumber(phone)) {
            dismissLoadingDialog();
            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.wrong_phone_number);
            return;
        }
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        paramMap.put("resType", "1");
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/sendPhoneVerificationCode.html")
                .addParams("param", JsonUtils.toJson(paramMap))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        BaseResponse baseResponse = (BaseResponse) response;
                        handleResponse(baseResponse, id);
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        showLoadingDialog();
                    }

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        super.onError(call, exception, id);
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                    }

                    // Status 1 starts the countdown whatever the message says; status 0 shows the
                    // server message, or send_code_fail when it is empty; any other status shows
                    // the server message as is.
                    public void handleResponse(BaseResponse baseResponse, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        LogUtil.logWithTag("获取短信验证码==--", com.alibaba.fastjson.JSON.toJSONString(baseResponse));
                        if (baseResponse != null) {
                            if (baseResponse.m_istatus == 1) {
                                String m_strMessage = baseResponse.m_strMessage;
                                if (!TextUtils.isEmpty(m_strMessage)) {
                                    // The extra toast appears only when the server message
                                    // contains the localized send_success text, so wording on the
                                    // server side decides it.
                                    if (m_strMessage.contains(getResources().getString(R.string.send_success))) {
                                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.send_success_des);
                                    }
                                }
                                startCountDown();
                            } else if (baseResponse.m_istatus == 0) {
                                String m_strMessage = baseResponse.m_strMessage;
                                if (!TextUtils.isEmpty(m_strMessage)) {
                                    ToastUtil.showToastWithContext(getApplicationContext(), m_strMessage);
                                } else {
                                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.send_code_fail);
                                }
                            } else {
                                ToastUtil.showToastWithContext(getApplicationContext(), baseResponse.m_strMessage);
                            }
                        } else {
                            ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                        }
                    }
                });
    }

    /**
     * Cancels a running countdown so its callbacks no longer touch this activity's views after it
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

}
