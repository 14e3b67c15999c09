/*
 * Presents chat and privacy settings and keeps them in step with the server. onContentAdded starts
 * two reads: one for the video, voice and text chat switches, and one for three privacy visibility
 * flags. The chat switch views get their click listener only once the first read succeeds. A
 * switch tap changes the view only after the server confirms it. A privacy tap flips the view
 * first and flips it back when the server answers with a non-200 code or cannot be reached.
 * The view's selected state is the only stored copy of each setting, so every handler reads and
 * writes isSelected.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.BlackListActivity;
import com.torvania.miyou.activity.SetChargeActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.PrivacySetBean;
import com.torvania.miyou.bean.UserCenterBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

public class ChatSettingActivity extends BaseActivity {
    /**
     * For these three views, selected means the server value is "2" and unselected means "1".
     */
    @BindView(R.id.tv_strength)
    TextView mTvStrength;
    @BindView(R.id.tv_charm)
    TextView mTvCharm;
    @BindView(R.id.tv_album)
    TextView mTvAlbum;

    /**
     * This view toggles its selected state locally, and no request is sent for it.
     */
    @BindView(R.id.tv_closelist)
    TextView mTvCloselist;

    /**
     * The UserCenterBean is put in the intent under "userBean". Nothing shown in this class reads
     * it back.
     */
    public static void startActivity(Context context, UserCenterBean userCenterBean) {
        Intent intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra("userBean", userCenterBean);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_chat_setting);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Both reads run in parallel, and the screen shows stale unselected states until each
        // callback lands.
        getChatSetInfo();
        getSettingInfo();
    }

    /**
     * A server switch value of 1 selects the view, and any other value, including 0 for a missing
     * key, leaves it unselected. Each view's tag holds its chatType (video 1, audio 2, private 3).
     * The shared listener reads that tag to build the request and to pick the toast.
     */
    private void refreshSwitch(int voiceSwitch, int textSwitch, int videoSwitch) {
        View videoChatView = findViewById(R.id.video_chat_iv);
        View audioChatView = findViewById(R.id.audio_chat_iv);
        View privateChatView = findViewById(R.id.private_chat_iv);
        audioChatView.setSelected(voiceSwitch == 1);
        privateChatView.setSelected(textSwitch == 1);
        videoChatView.setSelected(videoSwitch == 1);
        videoChatView.setTag(1);
        audioChatView.setTag(2);
        privateChatView.setTag(3);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                showLoadingDialog();
                final int  chatType = Integer.parseInt(v.getTag().toString());
                final boolean tempStatus = !v.isSelected();
                Map<String, Object> map = new HashMap<>();
                map.put("userId", getUserIdString());
                map.put("chatType", chatType);
                map.put("switchType", tempStatus ? 1 : 0);
                OkHttpUtils.post()
                        .url("http://api.backend.example:8080/chat_app/app/setUpChatSwitch.html")
                        .addParams("param", JsonUtils.toJson(map))
                        .build()
                        .execute(new ResponseCallback() {
                            @Override public void onResponse(Object o, int i) {
                                handleResponse((BaseResponse) o, i);
                            }

                            public void handleResponse(BaseResponse response, int id) {
                                // If the activity is finishing, the callback returns before
                                // touching any views or the dialog.
                                if (isFinishing()) {
                                    return;
                                }
                                dismissLoadingDialog();
                                // Success here is m_istatus == 1, unlike the privacy calls, which
                                // check code == 200. On failure the view keeps its old state.
                                if (response == null || response.m_istatus != 1) {
                                    ToastUtil.showToastResWithContext(ChatSettingActivity.this, R.string.system_error);
                                    return;
                                }
                                v.setSelected(tempStatus);
                                // The alert toast shows only when a switch is turned off. The
                                // array order must match the tag numbers set above.
                                if (!tempStatus) {
                                    ToastUtil.showToastResWithContext(ChatSettingActivity.this,
                                            new int[]{R.string.swtich_off_alert_video, R.string.swtich_off_alert_audio, R.string.swtich_off_alert_private}[chatType - 1]);
                                }
                            }

                            // On a network error the dialog is dismissed and the view is left as
                            // it was, since no state was changed before the request.
                            @Override public void onError(Call call, Exception e, int id) {
                                super.onError(call, e, id);
                                if (isFinishing()) {
                                    return;
                                }
                                dismissLoadingDialog();
                            }
                        });
            }
        };
        videoChatView.setOnClickListener(onClickListener);
        audioChatView.setOnClickListener(onClickListener);
        privateChatView.setOnClickListener(onClickListener);
    }

    /**
     * Privacy rows flip their view first and then submit "2" for selected or "1" for unselected.
     * Navigation rows just start the matching activity.
     */
    @OnClick({R.id.iv_back, R.id.rl_charge_setting, R.id.rl_dynamic, R.id.tv_strength, R.id.tv_charm, R.id.tv_album,
            R.id.rl_blacklist,R.id.tv_closelist})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_charge_setting:
                startActivity(new Intent(ChatSettingActivity.this, SetChargeActivity.class));
                break;
            case R.id.rl_dynamic:
                startActivity(new Intent(ChatSettingActivity.this, DynamicSettingActivity.class));
                break;
            case R.id.rl_blacklist:
                startActivity(new Intent(ChatSettingActivity.this, BlackListActivity.class));
                break;
            case R.id.tv_strength:
                mTvStrength.setSelected(!mTvStrength.isSelected());
                // Example: mTvStrength is unselected, the tap selects it and submits "2". If the
                // server returns a non-200 code, submitSettingInfo flips it back to unselected.
                submitSettingInfo("worldRankStrengthIsInvisible", mTvStrength.isSelected() ? "2" : "1");
                break;
            case R.id.tv_charm:
                mTvCharm.setSelected(!mTvCharm.isSelected());
                submitSettingInfo("worldRankCharmIsInvisible", mTvCharm.isSelected() ? "2" : "1");
                break;
            case R.id.tv_album:
                mTvAlbum.setSelected(!mTvAlbum.isSelected());
                submitSettingInfo("albumIsInvisible", mTvAlbum.isSelected() ? "2" : "1");
                break;
            case R.id.tv_closelist:
                mTvCloselist.setSelected(!mTvCloselist.isSelected());
                break;
        }
    }

    /**
     * A 200 response with data present is parsed through fastjson from data.toString(). The
     * callback then calls refreshSwitch, which is the point where the three switch views get their
     * listener.
     */
    private void getChatSetInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", mContext.getUserIdString());
        OkHttpUtils.post().url("http://api.backend.example:9090/chat_app/user/getChatSwitch")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int i) {
                        handleResponse((BaseNewResponse<Object>) o, i);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResponse(BaseNewResponse<Object> response, int id) {
                        // The reply is ignored if mContext is null or finishing, and also when
                        // data is null.
                        if (mContext != null && !mContext.isFinishing()) {
                            if (response != null && response.code == 200) {
                                if (response.data == null) return;
                                JSONObject data = JSON.parseObject(response.data.toString());
                                refreshSwitch(data.getIntValue("voiceSwitch"), data.getIntValue("textSwitch"), data.getIntValue("videoSwitch"));
                            }
                        }
                    }
                });
    }

    /**
     * The loading dialog opened here is dismissed in both the response path and the error path.
     */
    private void getSettingInfo() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        // The user id is sent as a String by concatenating it with an empty string. This assumes
        // getUserInfo() is not null.
        map.put("adminId", "" + AppManager.getInstance().getUserInfo().t_id);

        OkHttpUtils.post().url("http://api.backend.example:9090/chat_app/system/getUserPrivacySet")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int i) {
                        handleResponse((BaseNewResponse<PrivacySetBean>) o, i);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResponse(BaseNewResponse<PrivacySetBean> response, int id) {
                        // The dialog is dismissed before the isFinishing check, so it closes even
                        // when the activity is on its way out.
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            PrivacySetBean data = response.data;
                            if (data != null) {
                                // Only the exact string "2" selects a view. Any other value, or
                                // null, leaves it unselected.
                                mTvStrength.setSelected(TextUtils.equals("2", data.worldRankStrengthIsInvisible));
                                mTvCharm.setSelected(TextUtils.equals("2", data.worldRankCharmIsInvisible));
                                mTvAlbum.setSelected(TextUtils.equals("2", data.albumIsInvisible));

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * key names the single privacy field being changed, and status is "2" or "1". The request
     * carries only that field plus adminId.
     */
    private void submitSettingInfo(final String key, String status) {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put(key, status);
        OkHttpUtils.post().url("http://api.backend.example:9090/chat_app/system/updateUserPrivacySet")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object o, int i) {
                        handleResponse((BaseNewResponse<Object>) o, i);
                    }

                    @SuppressWarnings("unchecked")
                    public void handleResponse(BaseNewResponse<Object> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        // If the server replies with a non-200 code, its message is shown and the
                        // view matching key is flipped back, undoing the change onClick made
                        // before sending. A null response flips nothing back.
                        if (response != null && response.code != 200) {
                            ToastUtil.showToast(response.msg);
                            flipBack();
                        }
                    }

                    // On a transport error a generic error toast is shown, and the view matching
                    // key is flipped back as well.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToastRes(R.string.system_error);
                        flipBack();
                    }

                    /** Flips the view matching key back, undoing the change onClick made before sending. */
                    private void flipBack() {
                        if (TextUtils.equals("worldRankStrengthIsInvisible", key)) {
                            mTvStrength.setSelected(!mTvStrength.isSelected());
                        } else if (TextUtils.equals("worldRankCharmIsInvisible", key)) {
                            mTvCharm.setSelected(!mTvCharm.isSelected());
                        } else if (TextUtils.equals("albumIsInvisible", key)) {
                            mTvAlbum.setSelected(!mTvAlbum.isSelected());
                        }
                    }
                });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

}
