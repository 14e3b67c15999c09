/*
 * Screen where a user picks a gender before completing their profile. Two images act as a boy/girl
 * toggle, and the confirm button opens a tip dialog whose own confirm sends the choice to the
 * server. On a success status, the gender is stored on the in-memory user info and in preferences,
 * then the profile completion screen opens and this one finishes. Pressing back instead marks the
 * IM session not ready, saves that status and logs out of IM before leaving.
 */
package com.torvania.miyou.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ChatUserInfo;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.activity.UserInfoPerfectActivity;
import com.torvania.miyou.helper.ImSession;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;
import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class ChooseGenderActivity extends BaseActivity {

    @BindView(R.id.girl_iv)
    ImageView mGirlIv;
    @BindView(R.id.boy_iv)
    ImageView mBoyIv;

    /**
     * Gender codes are sent as the "sex" parameter, so a boy sends "1" and a girl sends "0".
     */
    private final int BOY = 1;
    private final int GIRL = 0;
    /**
     * -1 means nothing chosen; onContentAdded sets BOY, so the screen starts with boy selected.
     */
    private int mSelectGender = -1;

    @Override
    protected void initBeforeContent() {
        setTheme(R.style.AppTheme);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_choose_gender_layout);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The images' selected state and mSelectGender are kept in step here and in
        // setGenderSelect.
        mBoyIv.setSelected(true);
        mSelectGender = 1;
        setBackVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The flag and stored status are cleared before logout. Logout's callback only logs, so
        // super.onBackPressed runs whether or not logout succeeds.
        ImSession.imReady = false;
        UserPrefs.saveImStatus(AppManager.getInstance(), false);
        ChatUtils.logout(new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.logDebug("ChooseGenderActivity", "TIM logout failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess() {
                LogUtil.log("ChooseGenderActivity TIM 登出成功");
            }
        });
        super.onBackPressed();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Handles clicks from girl_iv, boy_iv and btn_sure; any other id matches no case and does
     * nothing.
     */
    @OnClick({R.id.girl_iv, R.id.boy_iv, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.girl_iv:
                setGenderSelect(GIRL);
                break;
            case R.id.boy_iv:
                setGenderSelect(BOY);
                break;
            case R.id.btn_sure:
                showTip();
                break;
        }
    }

    /**
     * Keeps exactly one image selected. Tapping the one already selected returns early, and a
     * value other than BOY or GIRL changes nothing.
     */
    private void setGenderSelect(int gender) {
        if (gender == BOY) {
            if (mBoyIv.isSelected()) return;
            mSelectGender = BOY;
            mBoyIv.setSelected(true);
            mGirlIv.setSelected(false);
        } else if (gender == GIRL) {
            if (mGirlIv.isSelected()) return;
            mSelectGender = GIRL;
            mGirlIv.setSelected(true);
            mBoyIv.setSelected(false);
        }
    }

    private void showTip() {
        // The dialog's btn_sure is a separate view from the activity's btn_sure; here it sends the
        // choice, while iv_close only dismisses.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_gender_tip_layout, null);

        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseGender();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The dialog width is the display width minus 200 pixels, e.g. a 1080-pixel-wide
            // display gives 880.
            attributes.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Skips showing the dialog while the activity is finishing, so it is never shown over an
        // activity being torn down.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void chooseGender() {
        if (mSelectGender == -1) {
            ToastUtil.showToast("请选择性别");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // userId and sex go in as strings and are wrapped by JsonUtils.toJson into a single
        // "param" field.
        params.put("userId", getUserIdString());
        params.put("sex", String.valueOf(mSelectGender));

        OkHttpUtils.post()
            .url("http://server.example:8080/chat_app/app/upateUserSex.html")
            .addParams("param", JsonUtils.toJson(params))
            .build()
            .execute(new ResponseCallback() {
                public void handleResponse(BaseResponse<ChatUserInfo> response, int id) {
                    LogUtil.log("选择性别: " + JSON.toJSONString(response));
                    dismissLoadingDialog();
                    // Only m_istatus 1 counts as success. A null response or any other status
                    // shows the system error toast and keeps the user on this screen to try again.
                    if (response != null && response.m_istatus == 1) {
                        ToastUtil.showToastResWithContext(getApplicationContext(), R.string.choose_success);
                        // The user info may be null, in which case only preferences receive the
                        // new sex.
                        if (AppManager.getInstance().getUserInfo() != null) AppManager.getInstance()
                            .getUserInfo().t_sex = mSelectGender;
                        UserPrefs.saveSex(getApplicationContext(), mSelectGender);
                        Intent intent = new Intent(getApplicationContext(), UserInfoPerfectActivity.class);
                        startActivity(intent);
                        finish();
                    } else ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                }

                // A loading dialog is shown before the request, and both handleResponse and
                // onError dismiss it.
                @Override
                public void onBefore(Request request, int id) {
                    super.onBefore(request, id);
                    showLoadingDialog();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    dismissLoadingDialog();
                    ToastUtil.showToastResWithContext(getApplicationContext(), R.string.system_error);
                }

                @Override
                public void onResponse(Object response, int id) {
                    // Casts the untyped result to BaseResponse<ChatUserInfo>. Apart from logging,
                    // handleResponse reads only m_istatus from it.
                    handleResponse((BaseResponse<ChatUserInfo>) response, id);
                }
            });
    }
}
