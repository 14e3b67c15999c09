/*
 * Form screen for publishing a party. The user picks a party type from a horizontal list, enters
 * the name, place and reward in other screens, picks a start time, sets a head count and writes a
 * description, then submits. Name, place and reward come back through onActivityResult under
 * request codes 1101, 1102 and 1103 and are stored in fields. The picker callback rounds the start
 * time to a half hour. pushParty checks the fields, sends them as one JSON param, and on status 1
 * posts a list-refresh event and closes the screen.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PushPartyThemeBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.mask.CreateClubStepFourActivity;
import com.torvania.miyou.fragment.replace.mask.MaskPushPartyInfoActivity;
import com.torvania.miyou.fragment.replace.mask.PartyThemeAdapter;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PushBarsPartyActivity extends BaseActivity {

    @BindView(R.id.rv_theme)
    RecyclerView mRvTheme;
    @BindView(R.id.tv_theme)
    TextView mTvTheme;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_location)
    TextView mTvLocation;
    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.tv_reward)
    TextView mTvReward;
    @BindView(R.id.iv_d_location)
    ImageView mIvDifLocation;
    @BindView(R.id.et_des)
    EditText mEtDes;
    @BindView(R.id.tv_des_num)
    TextView mTvDesNum;

    private PartyThemeAdapter mAdapter;
    /**
     * These strings stay null until their screen or the picker returns a value, and pushParty's
     * emptiness check is what catches a missing one.
     */
    private String mPartyTheme;
    private String mPartyAddress;
    /**
     * The head count starts at 2. The reduce button never takes it below 2, and the add button has
     * no upper bound here.
     */
    private int mPeopleNum = 2;
    private String mPartyGiftNum;
    private String mPartyDateTime;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_push_bars_party);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);

        initRecyclerView();
        initEditTextWatcher();
    }

    private void initRecyclerView() {
        // There are three fixed party types. The first is built with true and the others with
        // false. The name of whichever one is selected is later sent as partyType.
        List<PushPartyThemeBean> themes = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvTheme.setLayoutManager(manager);
        mAdapter = new PartyThemeAdapter(this);
        mRvTheme.setAdapter(mAdapter);
        themes.add(new PushPartyThemeBean(R.drawable.select_push_bars_party_theme_organization, "组局", true));
        themes.add(new PushPartyThemeBean(R.drawable.select_push_bars_party_theme_ping, "拼桌", false));
        themes.add(new PushPartyThemeBean(R.drawable.select_push_bars_party_theme_aa, "AA制", false));
        mAdapter.setThemes(themes);
    }


    private void initEditTextWatcher() {
        mEtDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text is cleared the counter shows zero.
                if (!TextUtils.isEmpty(s)) {
                    // The counter shows the length over 50 in grey, so 12 characters read "12/50".
                    // The 50 only appears in the label, and this method applies no limit.
                    mTvDesNum.setText(Html.fromHtml("<font color=\"#666666\">" + s.length() + "/50</font>"));
                } else {
                    mTvDesNum.setText(Html.fromHtml("<font color=\"#666666\">0/50</font>"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_theme, R.id.rl_start_time, R.id.rl_location, R.id.btn_people_add, R.id.btn_people_reduce,
            R.id.rl_reward, R.id.rl_d_location, R.id.btn_push})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_theme:
                // Passes a title, the current value and request code 1101. The answer arrives in
                // onActivityResult under the extra "content".
                MaskPushPartyInfoActivity.startActivity(mContext, "聚会名称", mPartyTheme, 1101);
                break;
            case R.id.rl_start_time:
                showDatePickerDialog();
                break;
            case R.id.rl_location:
                MaskPushPartyInfoActivity.startActivity(mContext, "聚会地点", mPartyAddress, 1102);
                break;
            case R.id.btn_people_add:
                mPeopleNum++;
                mTvPeopleNum.setText(String.valueOf(mPeopleNum));
                break;
            case R.id.btn_people_reduce:
                // The count stops at 2, but the label is refreshed either way.
                if (mPeopleNum > 2)
                    mPeopleNum--;
                mTvPeopleNum.setText(String.valueOf(mPeopleNum));
                break;
            case R.id.rl_reward:
                // The reward is chosen in CreateClubStepFourActivity, which gets the extra
                // result=party. Its answer comes back under "number" for request 1103.
                Intent intent = new Intent(this, CreateClubStepFourActivity.class);
                intent.putExtra("result", "party");
                startActivityForResult(intent, 1103);
                break;
            case R.id.rl_d_location:
                mIvDifLocation.setSelected(!mIvDifLocation.isSelected());
                break;
            case R.id.btn_push:
                // The description is trimmed first, so whitespace-only text counts as empty, and
                // no other field is checked until the description is filled.
                String des = mEtDes.getText().toString().trim();
                if (TextUtils.isEmpty(des)) {
                    ToastUtil.showToast("简单介绍一下聚会吧");
                    return;
                }
                pushParty(des);
                break;
            default:
                break;
        }
    }

    private void showDatePickerDialog() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // startDate keeps today's date and the current time of day, because only year, month and
        // day are set, so earlier days can't be picked. Calendar months count from 0, so 11 makes
        // the range end on 31 December 2050.
        startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
        endDate.set(2050, 11, 31);
        // setType's six flags turn on the first five picker columns and leave the sixth off. The
        // picker opens on the current time, is limited to startDate..endDate, and uses -1 (opaque
        // white as an ARGB int) for the title and background colours.
        TimePickerBuilder timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker can still return a time earlier today, so any time not strictly after
                // now is rejected and mPartyDateTime keeps its earlier value.
                if (date.getTime() <= System.currentTimeMillis()) {
                    ToastUtil.showToast("聚会开始时间必须大于当前时间");
                    return;
                }

                // Round the start time up to the next half hour
                if (date.getMinutes() > 0 && date.getMinutes() <= 30) {
                    mPartyDateTime = TimeUtils.formatDateHour(date.getTime()) + ":30";
                } else {
                    mPartyDateTime = TimeUtils.formatDateHour(date.getTime() + DateUtils.MINUTE_IN_MILLIS * 30) + ":00";
                }

                mTvStartTime.setText(mPartyDateTime);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setCancelText("取消")
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_999999))
                .setSubmitText("确定")
                .setSubmitColor(ContextCompat.getColor(this, R.color.yellow_BC8655))
                .setTitleText("请选择时间")
                .setTitleSize(14)
                .setTitleColor(ContextCompat.getColor(this, R.color.black_333333))
                .setSubCalSize(17)
                .isCyclic(true)
                .setOutSideCancelable(true)
                .setTitleBgColor(-1)
                .setBgColor(-1)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isCenterLabel(true)
                .setContentTextSize(12);
        TimePickerView build = timePickerView.build();
        build.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled screen, leaves the fields and
        // labels unchanged.
        if (Activity.RESULT_OK == resultCode) {
            if (1101 == requestCode) {
                mPartyTheme = data.getStringExtra("content");
                mTvTheme.setText(mPartyTheme);
            } else if (1102 == requestCode) {
                mPartyAddress = data.getStringExtra("content");
                mTvLocation.setText(mPartyAddress);
            } else if (1103 == requestCode) {
                mPartyGiftNum = data.getStringExtra("number");
                mTvReward.setText(mPartyGiftNum);
            }
        }
    }

    private void pushParty(String des) {
        // Every value filled by another screen or by the picker must be set. Otherwise a toast
        // asks the user to complete the form and nothing is sent.
        if (TextUtils.isEmpty(mPartyTheme) || TextUtils.isEmpty(mPartyAddress) || TextUtils.isEmpty(mPeopleNum + "")
                || TextUtils.isEmpty(mPartyDateTime) || TextUtils.isEmpty(mPartyGiftNum)) {
            ToastUtil.showToast("请将信息填写完整");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", getUserIdString());
        // partyType is the name of the type the adapter reports as selected, for example "AA制".
        // partyName is the free text entered on the 1101 screen.
        params.put("partyType", mAdapter.getSelectedTheme().name);
        params.put("partyName", mPartyTheme);
        params.put("partyAddress", mPartyAddress);
        params.put("partyNo", mPeopleNum + "");
        params.put("partyContent", des);
        params.put("partyStartTime", mPartyDateTime);
        params.put("partyGold", mPartyGiftNum);

        // As in other requests, the form has a single field, param, holding this map as JSON.
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/addBarParty.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int i) {
                        onPartyPushed((BaseResponse<String>) o, i);
                    }

                    public void onPartyPushed(BaseResponse<String> response, int id) {
                        // The server message is shown as a toast for any non-null reply. Only
                        // status 1 also posts the "bar_ktv_party_list_refresh" event on EventBus
                        // for its subscribers and closes the form.
                        if (response != null) {
                            ToastUtil.showToast(response.m_strMessage);
                            if (1 == response.m_istatus) {
                                EventBus.getDefault().post(new EventMessage("bar_ktv_party_list_refresh"));
                                finish();
                            }
                        }
                    }
                });

    }
}
