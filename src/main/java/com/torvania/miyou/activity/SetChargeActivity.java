/*
 * Lets an anchor set six prices: video, voice and text chat, plus viewing the phone number, WeChat
 * and QQ. Two requests start together: one fills mOptions with the allowed values for each project
 * type, and the other loads the current prices into mChargeBean and sets mChargeLoaded. A row tap
 * opens a wheel picker over that type's allowed values, and the choice is written into mChargeBean
 * and redisplayed. Submit sends all six prices and closes the screen on success.
 */
package com.torvania.miyou.activity;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActorInfoBean;
import com.torvania.miyou.bean.CharSetBean;
import com.torvania.miyou.bean.ChargeBean;
import com.torvania.miyou.bean.CoverUrlBean;
import com.torvania.miyou.bean.InfoRoomBean;
import com.torvania.miyou.bean.LabelBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收费设置：视频、语音、文字聊天价格，查看微信、QQ、手机号价格
 */
public class SetChargeActivity extends BaseActivity {

    TextView mVideoChatTv;
    TextView mAudioChatTv;
    TextView mTextChatTv;
    TextView mPhoneTv;
    TextView mWeChatTv;
    TextView mQQTv;

    // getAnthorChargeList.html 的 t_project_type：5 视频 12 语音，其余为文字、手机、微信、QQ
    private static final int VIDEO = 5, AUDIO = 12, TEXT = 6, PHONE = 7, WE_CHAT = 8, QQ = 9;

    /**
     * Allowed prices keyed by t_project_type, split from a comma list such as "10,20,30"; a type
     * stays absent until getChargeOptions succeeds, and until then its picker shows an error
     * toast.
     */
    private SparseArray<String[]> mOptions = new SparseArray<>();
    /**
     * Starts as an empty bean so picks work before loading, but a later getMyCharge reply replaces
     * the whole object and discards those picks.
     */
    private ChargeBean mChargeBean = new ChargeBean();
    /**
     * Set only after the current prices arrive; submitCharge refuses to send until then, so the
     * empty starting bean is never posted.
     */
    private boolean mChargeLoaded;
    /**
     * Held in a field so that the cancel and sure buttons built inside customLayout can reach the
     * picker; each showPicker call replaces it.
     */
    private OptionsPickerView optionsPickerView;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_set_charge);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // Both requests run at once and neither waits for the other, so their replies can arrive
        // in any order.
        getChargeOptions();
        getMyCharge();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.video_chat_rl:
                showPicker(VIDEO, getString(R.string.video_chat) + getString(R.string.gold_des));
                break;
            case R.id.audio_rl:
                showPicker(AUDIO, getString(R.string.audio_chat) + getString(R.string.gold_des));
                break;
            case R.id.text_rl:
                showPicker(TEXT, "文字聊天" + getString(R.string.gold_des_one));
                break;
            case R.id.phone_rl:
                showPicker(PHONE, "查看手机号(金币)");
                break;
            case R.id.we_chat_rl:
                showPicker(WE_CHAT, "查看微信号(金币)");
                break;
            case R.id.qq_rl:
                showPicker(QQ, "查看QQ号(金币)");
                break;
            case R.id.submit_tv:
                submitCharge();
                break;
        }
    }

    private void showCharge() {
        // All six rows are redrawn from mChargeBean on every change.
        mVideoChatTv.setText(String.valueOf(mChargeBean.t_video_gold));
        mAudioChatTv.setText(String.valueOf(mChargeBean.t_voice_gold));
        mTextChatTv.setText(String.valueOf(mChargeBean.t_text_gold));
        mPhoneTv.setText(String.valueOf(mChargeBean.t_phone_gold));
        mWeChatTv.setText(String.valueOf(mChargeBean.t_weixin_gold));
        mQQTv.setText(String.valueOf(mChargeBean.t_qq_gold));
    }

    private void setCharge(int type, int gold) {
        // An unknown type changes nothing but still triggers a redraw.
        switch (type) {
            case VIDEO:
                mChargeBean.t_video_gold = gold;
                break;
            case AUDIO:
                mChargeBean.t_voice_gold = gold;
                break;
            case TEXT:
                mChargeBean.t_text_gold = gold;
                break;
            case PHONE:
                mChargeBean.t_phone_gold = gold;
                break;
            case WE_CHAT:
                mChargeBean.t_weixin_gold = gold;
                break;
            case QQ:
                mChargeBean.t_qq_gold = gold;
                break;
        }
        showCharge();
    }

    private void showPicker(final int type, final String title) {
        String[] options = mOptions.get(type);
        // A type with no options, or whose options have not loaded yet, shows a data error instead
        // of an empty picker.
        if (options == null || options.length == 0) {
            ToastUtil.showToastRes(R.string.data_get_error);
            return;
        }
        // Copied into a list the picker can take; the same list is read back by index when a value
        // is selected.
        final List<String> items = new ArrayList<>(Arrays.asList(options));
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                try {
                    // options1 is the wheel index into items: index 1 of ["10","20"] sets 20,
                    // while a non-numeric entry is logged and leaves the price unchanged.
                    setCharge(type, Integer.parseInt(items.get(options1).trim()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        })
                .setLayoutRes(R.layout.layout_custom_options_pick, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        tvTitle.setText(title);
                        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                        v.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel position to onOptionsSelect
                                // before the picker closes; cancel only closes it.
                                optionsPickerView.returnData();
                                optionsPickerView.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(ContextCompat.getColor(this, R.color.gray_AAAAAA))
                .setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(this, R.color.gray_CBC8D1))
                .build();
        optionsPickerView.setPicker(items);
        optionsPickerView.show();
    }

    /**
     * 可选价格
     */
    private void getChargeOptions() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserIdString());
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/getAnthorChargeList.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<CharSetBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<CharSetBean> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            for (CharSetBean bean : response.m_object) {
                                // Types with an empty list are skipped and never get a picker; for
                                // a repeated type, the last list received wins.
                                if (!TextUtils.isEmpty(bean.t_extract_ratio)) {
                                    mOptions.put(bean.t_project_type, bean.t_extract_ratio.split(","));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 当前价格
     */
    private void getMyCharge() {
        Map<String, Object> params = new HashMap<>();
        // The user's own id is both requester and subject, so the reply carries this account's own
        // charge setup.
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        params.put("coverUserId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://app.service.example:8080/chat_app/app/getUserData.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<ActorInfoBean<CoverUrlBean, LabelBean, ChargeBean, InfoRoomBean>> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.m_istatus == 1 && response.m_object != null
                                && response.m_object.anchorSetup != null && response.m_object.anchorSetup.size() > 0) {
                            // Only the first anchorSetup entry is used, and it replaces the local
                            // bean outright.
                            mChargeBean = response.m_object.anchorSetup.get(0);
                            mChargeLoaded = true;
                            showCharge();
                        }
                    }
                });
    }

    private void submitCharge() {
        // Before prices have loaded, a submit only shows a toast and retries the load; the user
        // must tap again once the prices arrive.
        if (!mChargeLoaded) {
            ToastUtil.showToastRes(R.string.data_get_error);
            getMyCharge();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        // All six prices are sent each time, whether changed or not.
        map.put("t_video_gold", mChargeBean.t_video_gold);
        map.put("t_voice_gold", mChargeBean.t_voice_gold);
        map.put("t_text_gold", mChargeBean.t_text_gold);
        map.put("t_phone_gold", mChargeBean.t_phone_gold);
        map.put("t_weixin_gold", mChargeBean.t_weixin_gold);
        map.put("t_qq_gold", mChargeBean.t_qq_gold);
        OkHttpUtils.post()
                .url("http://api.example:8080/chat_app/app/updateAnthorChargeSetup.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) return;
                        // Success closes the screen; a failed reply shows the server message and
                        // keeps the screen open.
                        if (response != null && response.m_istatus == 1) {
                            ToastUtil.showToast("设置成功");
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
