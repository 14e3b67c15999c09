/*
 * Loads the current user's matching record and their allowed video and voice per-minute prices
 * from the server, then lets the user pick video or voice, choose a price, enter a remark and send
 * a create, modify or close request. onContentAdded starts getSoulInfo and getAnchorVideoCost
 * together, with no ordering between them. getSoulInfo fills mSoulBean, mSoulId and mDoSoulType,
 * and getAnchorVideoCost fills the picker arrays. The type toggles and selectOptions write
 * mSoulPrice. createSoulInfo reads all of this shared state, and on status 1 it posts a
 * "soul_list" event and closes the screen.
 */
package com.torvania.miyou.fragment.replace;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseListResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.CharSetBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.SoulBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建灵魂匹配页面
 */
public class CreateSoulActivity extends BaseActivity {

    @BindView(R.id.tv_create_soul_price)
    TextView mTvPrice;
    @BindView(R.id.iv_audio_select)
    ImageView mIvAudioSelect;
    @BindView(R.id.iv_video_select)
    ImageView mIvVideoSelect;
    @BindView(R.id.et_dis)
    EditText mEtDis;
    @BindView(R.id.btn_create_soul)
    Button mBtnCreateSoul;
    @BindView(R.id.btn_create_soul_close)
    Button mBtnSoulClose;

    /**
     * Price sent as "gold". It stays null until a record loads, a type is toggled with a record
     * present, or a picker item is chosen.
     */
    private String mSoulPrice;
    private SoulBean mSoulBean;
    /**
     * Stays "0" when no existing record is found, so a create request sends t_id "0".
     */
    private String mSoulId = "0"; //灵魂id
    /**
     * Stays 0 unless getSoulInfo receives status 1 or 2, in which case createSoulInfo sends type
     * "0".
     */
    private int mDoSoulType = 0; //当前操作灵魂状态 0 默认  1 创建   2 修改   3 关闭
    private OptionsPickerView optionsPickerView;

    /**
     * These start empty and are only filled by getAnchorVideoCost, so the picker shows nothing
     * until that load succeeds.
     */
    private String[] mVideoStrs = new String[0];
    private String[] mAudioStrs = new String[0];

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_create_soul);
    }

    @Override
    protected void onContentAdded() {
        setTitle("创建灵魂匹配");
        getSoulInfo();
        getAnchorVideoCost();
    }

    @OnClick({R.id.btn_create_soul, R.id.btn_create_soul_close, R.id.fl_video_select, R.id.fl_audio_select, R.id.rl_create_soul_price})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create_soul:
                createSoulInfo();
                break;
            case R.id.btn_create_soul_close:
                // Forces type 3 only for the duration of the synchronous map build in
                // createSoulInfo, then restores create/modify mode. A failed or cancelled close
                // therefore leaves the screen in its earlier mode.
                int lastSoulType = mDoSoulType;
                mDoSoulType = 3;
                createSoulInfo();
                mDoSoulType = lastSoulType;
                break;
            // Switching type resets the price to the record's stored video price and drops any
            // picked value. With no record loaded, the previous price is kept even though the type
            // changed.
            case R.id.fl_video_select:  //视频
                mIvAudioSelect.setVisibility(View.GONE);
                mIvVideoSelect.setVisibility(View.VISIBLE);
                if(mSoulBean!=null){
                    mSoulPrice=mSoulBean.t_video_gold;
                    mTvPrice.setText(String.format("%s钻石/分钟", mSoulPrice));
                }
                break;

            case R.id.fl_audio_select: //语音
                mIvAudioSelect.setVisibility(View.VISIBLE);
                mIvVideoSelect.setVisibility(View.GONE);
                if(mSoulBean!=null){
                    mSoulPrice=mSoulBean.t_voice_gold;
                    mTvPrice.setText(String.format("%s钻石/分钟", mSoulPrice));
                }
                break;
            case R.id.rl_create_soul_price:
                selectOptions();
                break;
            default:
                break;
        }
    }

    //选择价格
    private String optionTitle="提示";
    private void selectOptions() {
        final List<String> items = new ArrayList<>();
        // The visible checkmark decides the list here, the same test createSoulInfo uses for
        // t_matching_type, so the picked price always matches the submitted type.
        if (mIvVideoSelect.getVisibility() == View.VISIBLE) { //视频语音的价格
            optionTitle=getResources().getString(R.string.video_chat) + getResources().getString(R.string.gold_des);
            items.addAll(Arrays.asList(mVideoStrs));
        } else {
            optionTitle=getResources().getString(R.string.audio_chat) + getResources().getString(R.string.gold_des);
            items.addAll(Arrays.asList(mAudioStrs));
        }
        // Nothing opens before getAnchorVideoCost has filled the list, or when the server returned
        // no entry for this type.
        if (items.isEmpty()) {
            return;
        }

        // A new picker is built on each call and stored in the field, so the custom Cancel and
        // Sure handlers act on the picker that is currently showing.
        optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the list, so with items ["10","20"] choosing the second row
                // sets the price to "20".
                mSoulPrice = items.get(options1);
                mTvPrice.setText(String.format("%s钻石/分钟", mSoulPrice));
            }
        })
                .setLayoutRes(R.layout.layout_custom_options_pick, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        TextView tvTitle = v.findViewById(R.id.tv_title);
                        TextView tvSure = v.findViewById(R.id.tv_sure);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                optionsPickerView.dismiss();
                            }
                        });
                        // optionTitle was assigned above, before build() inflates this layout, so
                        // the title reflects the current type.
                        tvTitle.setText(optionTitle);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData delivers the wheel's current selection to
                                // onOptionsSelect before the dialog closes.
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

    //获取主播视频及语音价格
    private void getAnchorVideoCost() {
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        OkHttpUtils
                .post()
                .url("http://api.example:8080/chat_app/app/getAnthorChargeList.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseListResponse<CharSetBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<CharSetBean> response, int id) {
                        dismissLoadingDialog();
                        // Status 1 marks success. Type 5 holds video prices and 12 holds voice
                        // prices, each a comma list: "10,20,30" becomes three options. A later
                        // entry of the same type replaces an earlier one.
                        if (response != null && response.m_istatus == 1) {
                            List<CharSetBean> mCostBeans = response.m_object;
                            if (mCostBeans != null && mCostBeans.size() > 0) {
                                for (CharSetBean anchorCostBean : mCostBeans) {
                                    if (anchorCostBean.t_project_type == 5) {//视频
                                        mVideoStrs = anchorCostBean.t_extract_ratio.split(",");
                                    } else if (anchorCostBean.t_project_type == 12) {//语音
                                        mAudioStrs = anchorCostBean.t_extract_ratio.split(",");
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call errorType, Exception e, int id) {
                        super.onError(errorType, e, id);
                        dismissLoadingDialog();
                    }
                });
    }

    //获取灵魂匹配 信息
    private void getSoulInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        OkHttpUtils
                .post()
                .url("http://api.example:8080/chat_app/app/getUserMatchingById.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<SoulBean>>() {
                    @Override
                    public void onResponse(BaseResponse<SoulBean> response, int id) {
                        // Skips view updates once the activity is finishing, since the reply can
                        // arrive after the user has left.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            // Stored even when the status is not 1, so the status-2 branch can
                            // still take a default price from it.
                            mSoulBean = response.m_object;
                            // Status 1 means a record exists. Its id and values are loaded, the
                            // mode becomes modify (2), and the close button is shown only here.
                            if (response.m_istatus == 1) {
                                if (mSoulBean != null) {
                                    mSoulId = mSoulBean.t_id;
                                    mDoSoulType = 2;
                                    mEtDis.setText(mSoulBean.t_remark);
                                    if (TextUtils.equals(mSoulBean.t_matching_type, "1")) { //1：视频  2：语音
                                        mIvVideoSelect.setVisibility(View.VISIBLE);
                                        mIvAudioSelect.setVisibility(View.GONE);
                                        mSoulPrice=mSoulBean.t_video_gold;
                                    } else {
                                        mIvVideoSelect.setVisibility(View.GONE);
                                        mIvAudioSelect.setVisibility(View.VISIBLE);
                                        mSoulPrice=mSoulBean.t_voice_gold;
                                    }
                                    mTvPrice.setText(String.format("%s钻石/分钟",mSoulPrice));
                                }
                                mBtnCreateSoul.setText("修改并保存");
                                mBtnSoulClose.setVisibility(View.VISIBLE);
                            } else if (response.m_istatus == 2) {
                                mDoSoulType = 1;
                                //按当前选中的类型显示价格
                                mBtnCreateSoul.setText("创建灵魂匹配");
                                if(mSoulBean!=null){
                                    mSoulPrice=mIvVideoSelect.getVisibility()==View.VISIBLE?mSoulBean.t_video_gold:mSoulBean.t_voice_gold;
                                    mTvPrice.setText(String.format("%s钻石/分钟",mSoulPrice));
                                }
                            }
                        }
                    }
                });
    }

    // 创建、修改或关闭灵魂匹配
    private void createSoulInfo() {
        // An empty remark stops every action, including closing.
        String message = mEtDis.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            ToastUtil.showToast("说点什么吧");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("t_remark", message);
        map.put("gold", mSoulPrice);
        // The type sent is "1" when the video checkmark is visible and "2" otherwise.
        map.put("t_matching_type", mIvVideoSelect.getVisibility() == View.VISIBLE ? "1" : "2"); //1：视频  2：语音
        map.put("type", String.valueOf(mDoSoulType)); //操作类型 1：创建 2：修改 3：关闭
        map.put("t_id", mSoulId);  //灵魂id
        OkHttpUtils
                .post()
                .url("http://api.example:8080/chat_app/app/putUserMatching.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            ToastUtil.showToast(response.m_strMessage);
                            // Only status 1 refreshes listeners through the event and closes the
                            // screen. Any other status only shows the server message.
                            if (response.m_istatus == 1) {
                                EventBus.getDefault().post(new EventMessage("soul_list"));
                                finish();
                            }
                        }
                    }
                });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
