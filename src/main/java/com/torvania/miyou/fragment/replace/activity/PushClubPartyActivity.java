/*
 * Collects a club party form (theme chip, party name, start time, location, head count, reward and
 * description) and posts it as JSON to a server endpoint. onContentAdded reads the club id and its
 * type from the launching intent, derives imType from the type, then builds the theme strip and
 * the description counter. Every bound click goes through one onClick switch. Location and reward
 * come back through onActivityResult under request codes 1102 and 1103 and fill mPartyAddress,
 * mLng, mLat and mPartyGiftNum, while the time picker fills mPartyDateTime. pushParty checks these
 * fields, sends them, and on a 200 code posts an EventBus message chosen by whether the intent
 * carried needRequestId, then finishes.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.MaskNewPartyBean;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.bean.PushPartyThemeBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.GroupAddressActivity;
import com.torvania.miyou.fragment.replace.mask.CreateClubStepFourActivity;
import com.torvania.miyou.fragment.replace.mask.PartyThemeAdapter;
import com.torvania.miyou.bean.EventMessage;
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

public class PushClubPartyActivity extends BaseActivity {

    /**
     * Filled in by PushClubPartyActivity_ViewBinding from the layout, and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.rv_theme)
    RecyclerView mRvTheme;
    @BindView(R.id.tv_theme)
    TextView mTvTheme;
    @BindView(R.id.et_party_theme)
    EditText mEtPartyTheme;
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
    /**
     * Kept as a field so the cancel and confirm buttons of the custom picker layout can reach the
     * picker to return data and dismiss it.
     */
    private TimePickerView datePick;

    /**
     * Created in initRecyclerView; pushParty reads the selected theme's name from it.
     */
    private PartyThemeAdapter mAdapter;
    /**
     * Sent to the server as chatRoomNo.
     */
    private String mClubId;
    // 派对主题
    private String mPartyTheme;
    /**
     * May be null when the two-argument startActivity was used.
     */
    private String clubIdType;
    /**
     * Sent as imType: 2 when clubIdType is "2" or "3", otherwise 1.
     */
    private int imType;

    // 人数
    private long mPeopleNum = 2;

    // 金额
    private String mPartyGiftNum = "0";

    /**
     * Both stay null until the location screen and the time picker return a value, and pushParty
     * refuses to send while either is empty.
     */
    private String mPartyAddress, mPartyDateTime;

    /**
     * Boxed so they can stay null until a location is chosen; they are set together with
     * mPartyAddress from the same PoiBean.
     */
    private Double mLng, mLat;

    /**
     * Leaves out needRequestId, so a successful push posts club_party_list_refresh; clubIdType
     * stays null, which gives imType 1.
     */
    public static void startActivity(Context context, String clubId) {
        Intent intent = new Intent(context, PushClubPartyActivity.class);
        intent.putExtra("clubId", clubId);
        context.startActivity(intent);
    }

    /**
     * Only the presence of the needRequestId key is checked later, not its value; with it, success
     * posts group_chat_party_refresh carrying the created party.
     */
    public static void startActivity(Context context, String clubId, String needRequestId, String clubIdType) {
        Intent intent = new Intent(context, PushClubPartyActivity.class);
        intent.putExtra("clubId", clubId);
        intent.putExtra("clubIdType", clubIdType);
        intent.putExtra("needRequestId", needRequestId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_push_club_party);
    }

    /**
     * The intent extras are read before the views are set up, so imType and mClubId are ready
     * before any click can reach pushParty.
     */
    @Override
    protected void onContentAdded() {
        needHeader(false);
        mClubId = getIntent().getStringExtra("clubId");
        clubIdType = getIntent().getStringExtra("clubIdType");
        // TextUtils.equals accepts null, so a missing clubIdType falls through to imType 1; for
        // example "3" gives 2 and "1" gives 1.
        if (TextUtils.equals("2", clubIdType) || TextUtils.equals("3", clubIdType)) {
            imType = 2;
        } else {
            imType = 1;
        }
        initRecyclerView();
        initEditTextWatcher();
    }

    /**
     * Fills the horizontal theme strip. The first entry is built already selected, so
     * mAdapter.getSelectedTheme() has a value when pushParty reads its name as partyType.
     */
    private void initRecyclerView() {
        // The list is filled after the adapter is attached and is handed over in one setThemes
        // call at the end.
        List<PushPartyThemeBean> data = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvTheme.setLayoutManager(manager);
        mAdapter = new PartyThemeAdapter(this);
        mRvTheme.setAdapter(mAdapter);

        data.add(new PushPartyThemeBean(R.drawable.select_push_bars_party_theme_organization, "组局", true));
        data.add(new PushPartyThemeBean(R.drawable.select_push_bars_party_theme_ping, "拼桌", false));
        data.add(new PushPartyThemeBean(R.drawable.select_push_bars_party_theme_aa, "AA制", false));
        data.add(new PushPartyThemeBean(R.drawable.select_push_party_theme_food, "美食", false));
        data.add(new PushPartyThemeBean(R.drawable.select_push_party_theme_sing, "唱K", false));
        data.add(new PushPartyThemeBean(R.drawable.select_push_party_theme_party, "小聚", false));
        data.add(new PushPartyThemeBean(R.drawable.select_push_party_theme_drink, "小酌", false));
        data.add(new PushPartyThemeBean(R.drawable.select_push_party_theme_game, "游戏", false));
        data.add(new PushPartyThemeBean(R.drawable.select_push_parth_theme_other, "其他", false));
        mAdapter.setThemes(data);
    }

    private void initEditTextWatcher() {
        mEtDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The counter refreshes on every change. Clearing the field shows "0/50".
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // Example: a description of 12 characters shows "12/50" in gray.
                    mTvDesNum.setText(Html.fromHtml("<font color=\"#666666\">" + s.length() + "/50</font>"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.rl_theme, R.id.rl_start_time, R.id.rl_location, R.id.btn_people_add,
            R.id.btn_people_reduce, R.id.rl_reward, R.id.rl_d_location, R.id.btn_push, R.id.rl_root, R.id.tv_people_num})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Opens a dialog for typing the head count directly instead of stepping it.
            case R.id.tv_people_num:
                showCustomNum();
                break;
            case R.id.rl_start_time:
                // The keyboard is hidden first so the picker is not covered by it.
                KeyboardUtils.hideSoftInput(this);
                selectDate();
                break;
            case R.id.rl_location:
                // The chosen place comes back under request code 1102 in onActivityResult.
                startActivityForResult(new Intent(this, GroupAddressActivity.class), 1102);
                break;
            case R.id.btn_people_add:
                // There is no upper bound here; the count only grows by one per tap.
                mPeopleNum++;
                mTvPeopleNum.setText(String.valueOf(mPeopleNum));
                break;
            case R.id.btn_people_reduce:
                // Two is the floor: at 2 a tap leaves the count at 2, but the text is still
                // refreshed.
                if (mPeopleNum > 2) {
                    mPeopleNum--;
                }
                mTvPeopleNum.setText(String.valueOf(mPeopleNum));
                break;
            case R.id.rl_reward:
                // The amount comes back under request code 1103 as the "number" extra.
                Intent intent = new Intent(PushClubPartyActivity.this, CreateClubStepFourActivity.class);
                intent.putExtra("result", "party");
                startActivityForResult(intent, 1103);
                break;
            case R.id.rl_d_location:
                // Flips the icon's selected state on each tap.
                mIvDifLocation.setSelected(!mIvDifLocation.isSelected());
                break;
            case R.id.btn_push:
                // Trimmed, so a description of only spaces counts as empty and stops the push
                // before pushParty's own checks.
                String partyInfo = mEtDes.getText().toString().trim();
                if (TextUtils.isEmpty(partyInfo)) {
                    ToastUtil.showToast("简单介绍一下活动吧");
                    return;
                }
                pushParty(partyInfo);
                break;
            case R.id.rl_root:
                KeyboardUtils.hideSoftInput(this);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dialog prefilled with the current count and applies a typed value only when it is
     * at least 2.
     */
    private void showCustomNum() {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_party_people_number_layout, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });

        EditText editText = view.findViewById(R.id.et_content);
        editText.setText(String.valueOf(mPeopleNum));
        view.findViewById(R.id.btn_sure).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)){
                    return;
                }
                // An empty entry is rejected above; one that is not a number, or too large for a
                // long, leaves the dialog open.
                long num;
                try {
                    num = Long.parseLong(content);
                } catch (NumberFormatException e) {
                    return;
                }
                // Example: "1" shows the minimum toast and keeps the dialog open; "7" sets the
                // count to 7, hides the keyboard and closes the dialog.
                if (num > 1){
                    mPeopleNum = num;
                    mTvPeopleNum.setText(String.valueOf(mPeopleNum));
                    KeyboardUtils.hideSoftInput(editText);
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast("邀请人数不能小于2人");
                }
            }
        });

        dialog.setContentView(view);

        // The display size is read only to size the dialog width below.
        Point size = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(size);

        // 宽度为屏宽减去200，居中显示
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Screen width in pixels minus 200; on a 1080-pixel-wide screen the dialog is 880
            // wide.
            wlp.width = size.x - 200;
            window.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(true);
        // Skips showing the dialog when the activity is already finishing, because a dialog cannot
        // be attached to a window that is going away.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 选择派对时间
     */
    private void selectDate() {
        //默认选中当前时间
        Calendar startDate = Calendar.getInstance();
        //可选范围起点：一小时后
        Calendar endDate = Calendar.getInstance();
        // Calendar is lenient here, so an hour of 24 rolls into the next day: at 23:40 the lower
        // bound becomes 00:40 the following day.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH), endDate.get(Calendar.HOUR_OF_DAY) + 1, endDate.get(Calendar.MINUTE));
        Calendar afterDate = Calendar.getInstance();
        // Months count from 0, so 11 is December; the upper bound keeps the current time of day.
        afterDate.set(2050, 11, 31);

        // The listener runs only when returnData is called from the confirm button, and by then
        // datePick is assigned.
        datePick = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen minute is rounded to a half hour. Minutes 1 to 30 keep the hour and
                // end in ":30", so 14:10 gives 14's hour plus ":30". Minute 0 or 31 to 59 is
                // shifted 30 minutes and then ends in ":00", so 14:45 becomes 15:15 and then 15's
                // hour plus ":00".
                if (date.getMinutes() > 0 && date.getMinutes() <= 30) {
//                    日期是否大于当前时间，等于也不行
                    if (date.getTime() <= System.currentTimeMillis()) {
                        ToastUtil.showToast("开始时间必须大于当前时间");
                        return;
                    }
                    mPartyDateTime = TimeUtils.formatDateHour(date.getTime()) + ":30";
                } else {
//                    日期是否大于当前时间，等于也不行
                    if (date.getTime() + 30 * 60 * 1000L <= System.currentTimeMillis()) {
                        ToastUtil.showToast("开始时间必须大于当前时间");
                        return;
                    }
                    mPartyDateTime = TimeUtils.formatDateHour(date.getTime() + 30 * 60 * 1000L) + ":00";
                }
                // Only a time that passes the check above reaches the label and mPartyDateTime.
                mTvStartTime.setText(mPartyDateTime);
            }
        }).setDate(startDate)
                .setRangDate(endDate, afterDate)
                .setLayoutRes(R.layout.layout_custom_date_pick, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own cancel and confirm buttons, so both
                        // are wired by hand here.
                        TextView cancel = v.findViewById(R.id.tv_cancel);
                        TextView title = v.findViewById(R.id.tv_title);
                        TextView submit = v.findViewById(R.id.tv_sure);
                        cancel.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View view) {
                                datePick.dismiss();
                            }
                        });
                        title.setText("选择时间");
                        submit.setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(android.view.View view) {
                                // returnData triggers onTimeSelect with the wheel's current value;
                                // dismiss runs afterwards, even when onTimeSelect rejected the
                                // time.
                                datePick.returnData();
                                datePick.dismiss();
                            }
                        });
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, false})
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.gray_AAAAAA))
                .setLineSpacingMultiplier(2.5f)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.black_222222))
                .setBgColor(ContextCompat.getColor(this, R.color.gray_F8F8F8))
                .build();
        datePick.show();
    }

    /**
     * A second picker with the library's built-in title bar; unlike selectDate, it checks the raw
     * pick against now before rounding.
     */
    private void showDatePickerDialog() {
        //默认选中当前时间
        Calendar startDate = Calendar.getInstance();
        //可选范围起点：今天
        Calendar endDate = Calendar.getInstance();
        // Setting year, month and day to their own values leaves hour and minute unchanged, so
        // this lower bound is the present moment.
        endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        Calendar afterDate = Calendar.getInstance();
        afterDate.set(2050, 11, 31);

        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
//                    日期是否大于当前时间，等于也不行
                if (date.getTime() <= System.currentTimeMillis()) {
                    ToastUtil.showToast("活动开始时间必须大于当前时间");
                    return;
                }
                if (date.getMinutes() > 0 && date.getMinutes() <= 30) {
                    mPartyDateTime = TimeUtils.formatDateHour(date.getTime()) + ":30";
                } else {
                    mPartyDateTime = TimeUtils.formatDateHour(date.getTime() + 30 * 60 * 1000L) + ":00";
                }
                mTvStartTime.setText(mPartyDateTime);
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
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
                .setDate(startDate)
                .setRangDate(endDate, afterDate)
                .isCenterLabel(true)
                .setContentTextSize(12)
                .build()
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed screens leave every field as it was.
        if (resultCode == RESULT_OK) {
            if (1101 == requestCode) {
                mPartyTheme = data.getStringExtra("content");
                mTvTheme.setText(mPartyTheme);
            } else if (1102 == requestCode) {
                // The location screen may return no data, and then nothing changes.
                if (null != data) {
                    PoiBean chooseBean = (PoiBean) data.getSerializableExtra("choose_position");
                    if (chooseBean != null) {
                        // Example: addCity "A" and title "B" give "A", the middle_point string,
                        // then "B". An empty title gives "", which pushParty then rejects as a
                        // missing address.
                        String title = "";
                        if (!TextUtils.isEmpty(chooseBean.title)) {
                            if (!TextUtils.isEmpty(chooseBean.addCity)) {
                                title = chooseBean.addCity + mContext.getResources().getString(R.string.middle_point) + chooseBean.title;
                            } else {
                                title = chooseBean.title;
                            }
                        }
                        mPartyAddress = title;
                        mTvLocation.setText(title);
                        // The coordinates are stored even when the title is empty.
                        mLng = chooseBean.longitude;
                        mLat = chooseBean.latitude;
                    }
                }
            } else if (1103 == requestCode) {
                // Stored and shown exactly as returned, and later sent as partyGold.
                mPartyGiftNum = data.getStringExtra("number");
                mTvReward.setText(mPartyGiftNum);
            }
        }
    }

    /**
     * 发布派对
     */
    private void pushParty(String partyInfo) {
        // The party name always comes from the edit text at push time, replacing any value set
        // through onActivityResult.
        mPartyTheme = mEtPartyTheme.getText().toString().trim();
        // Any one empty field stops the push with a single toast; no request is made and the
        // loading dialog is not shown.
        if (TextUtils.isEmpty(mPartyTheme) || TextUtils.isEmpty(mPartyAddress)
                || TextUtils.isEmpty(mPeopleNum + "")
                || TextUtils.isEmpty(mPartyDateTime)
                || TextUtils.isEmpty(mPartyGiftNum)) {
            ToastUtil.showToast("请将信息填写完整");
            return;
        }
        // The loading dialog is dismissed in both callbacks below.
        showLoadingDialog();
        // The whole map is serialized into one JSON string and sent as the form field "param".
        Map<String, Object> postMap = new HashMap<>();
        postMap.put("chatRoomNo", mClubId);
        postMap.put("partyAddress", mPartyAddress);
        postMap.put("adminId", getUserId());
        postMap.put("imType", imType);
        postMap.put("partyContent", partyInfo);
        postMap.put("partyName", mPartyTheme);
        postMap.put("partyGold", mPartyGiftNum);
        postMap.put("partyNo", mPeopleNum + "");
        postMap.put("lng", mLng);
        postMap.put("lat", mLat);
        postMap.put("partyStartTime", mPartyDateTime);
        // Depends on a theme being selected; initRecyclerView builds the first entry already
        // selected.
        postMap.put("partyType", mAdapter.getSelectedTheme().name);
        postMap.put("releaseMethod", 0);

        OkHttpUtils.post()
                .url("http://app.example:9090/chat_app/user/addPartyInfo")
                .addParams("param", JsonUtils.toJson(postMap))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<MaskNewPartyBean>>() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // The loading dialog is dismissed before the finishing check, so it is
                        // closed even if the activity is going away.
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        ToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseNewResponse<MaskNewPartyBean> response, int id) {
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        // A null response shows the generic system error; a non-200 code shows the
                        // server's msg and keeps the form open.
                        if (null != response) {
                            if (200 == response.code) {
                                ToastUtil.showToast("成功");
                                // Launches that carried needRequestId get the created party as
                                // JSON, so the group chat can refresh with it; other launches get
                                // a plain club list refresh.
                                if (getIntent().hasExtra("needRequestId")) {
                                    MaskNewPartyBean body = response.data;
                                    EventBus.getDefault().post(new EventMessage("group_chat_party_refresh", com.alibaba.fastjson.JSON.toJSONString(body)));
                                } else {
                                    EventBus.getDefault().post(new EventMessage("club_party_list_refresh"));
                                }
                                // The screen closes only on success, so after a failure the user
                                // can edit and push again.
                                finish();
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
