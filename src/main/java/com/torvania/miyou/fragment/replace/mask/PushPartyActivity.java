/*
 * Collects a new party's title, type, start time, address and coordinates, head count, gift amount
 * and description into activity fields, then posts them to the server as one JSON form value.
 * Every bound click goes through onClick. Address and gift values come back through
 * onActivityResult under their request codes. The start time comes from a wheel picker that snaps
 * to a half-hour boundary. A 200 reply starts chat-group creation with the returned room number
 * and posts a list-refresh event, while code 807 opens a dialog linking to the identification
 * center.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PoiBean;
import com.torvania.miyou.bean.PushPartyInfoBean;
import com.torvania.miyou.bean.PushPartyThemeBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.GroupAddressActivity;
import com.torvania.miyou.fragment.replace.activity.IdentificationCenterActivity;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @action 发布组局
 */

public class PushPartyActivity extends BaseActivity {
    /**
     * View fields filled by PushPartyActivity_ViewBinding from the layout; that class sets them
     * back to null in unbind, so they are only usable while bound.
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
    @BindView(R.id.iv_anonymous)
    ImageView mIvAnonymous;
    @BindView(R.id.et_des)
    EditText mEtDes;
    @BindView(R.id.tv_des_num)
    TextView mTvDesNum;
    /**
     * Rebuilt on each selectDate call and kept as a field so the custom layout's cancel and
     * confirm buttons can reach the picker.
     */
    private com.bigkoo.pickerview.view.TimePickerView datePick;
    private PartyThemeAdapter mAdapter;
    /**
     * Request codes that onActivityResult uses to tell which screen returned; address and gift
     * screens are started with 1102 and 1103 from onClick.
     */
    public final static int PARAM_PARTY_REQUEST_CODE_THEME = 1101;
    public final static int PARAM_PARTY_REQUEST_CODE_ADDRESS = 1102;
    public final static int PARAM_PARTY_REQUEST_CODE_GIFT = 1103;
    private String mPartyTheme;
    /**
     * Starts at 2, the same floor the reduce button and the custom-number dialog enforce.
     */
    private long mPeopleNum = 2;
    private String mPartyAddress;
    private String mPartyDateTime;
    private String mPartyAddressId = "0";
    /**
     * Defaults to "0" so pushParty's emptiness check passes when no gift is chosen; replaced by
     * the gift screen's "number" extra.
     */
    private String mPartyGiftNum = "0";
    private PushPartyInfoBean pushPartyInfoBean;
    /**
     * Party name from the server reply, cut to at most 10 characters before it is used as the chat
     * group's name.
     */
    String groupname;
    /**
     * Coordinates of the chosen point as strings, sent as "lat"/"lng"; they stay null until an
     * address result arrives.
     */
    private String latitude;
    private String longitude;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_push_party);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        initRecyclerView();
        initEditTextWatcher();
    }

    /**
     * Fills the horizontal theme strip with nine fixed themes, the first marked selected, so
     * getSelectedTheme() has a value even if the user never taps one.
     */
    private void initRecyclerView() {
        List<PushPartyThemeBean> list = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        mRvTheme.setLayoutManager(layoutManager);
        mAdapter = new PartyThemeAdapter(this);
        mRvTheme.setAdapter(mAdapter);
        list.add(new PushPartyThemeBean(R.drawable.select_push_bars_party_theme_organization, "组局", true));
        list.add(new PushPartyThemeBean(R.drawable.select_push_bars_party_theme_ping, "拼桌", false));
        list.add(new PushPartyThemeBean(R.drawable.select_push_bars_party_theme_aa, "AA制", false));
        list.add(new PushPartyThemeBean(R.drawable.select_push_party_theme_food, "美食", false));
        list.add(new PushPartyThemeBean(R.drawable.select_push_party_theme_sing, "唱K", false));
        list.add(new PushPartyThemeBean(R.drawable.select_push_party_theme_party, "小聚", false));
        list.add(new PushPartyThemeBean(R.drawable.select_push_party_theme_drink, "小酌", false));
        list.add(new PushPartyThemeBean(R.drawable.select_push_party_theme_game, "游戏", false));
        list.add(new PushPartyThemeBean(R.drawable.select_push_parth_theme_other, "其他", false));
        mAdapter.setThemes(list);
    }

    /**
     * Keeps the grey "n/50" counter under the description in step with the text; the count is not
     * capped here, only displayed.
     */
    private void initEditTextWatcher() {
        mEtDes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the field is cleared the counter shows 0/50.
                if (!TextUtils.isEmpty(s)) {
                    // The count is the raw character length, spaces included, e.g. "hi there"
                    // shows 8/50.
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

    /**
     * One handler for all bound views; the binding class wraps each in a debouncing listener
     * before calling it.
     */
    @OnClick({R.id.iv_back, R.id.rl_theme, R.id.rl_start_time, R.id.rl_location,
            R.id.tv_people_num, R.id.btn_people_add, R.id.btn_people_reduce, R.id.rl_reward,
            R.id.rl_d_location, R.id.rl_anonymous, R.id.btn_push, R.id.rl_root})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_theme:
                break;
            case R.id.rl_start_time:
                // The keyboard is hidden first so it does not cover the wheel picker.
                KeyboardUtils.hideSoftInput(this);
                selectDate();
                break;
            case R.id.rl_location:
                // The chosen place comes back in onActivityResult as a "choose_position" extra.
                Intent intent1 = new Intent(this, GroupAddressActivity.class);
                startActivityForResult(intent1, PARAM_PARTY_REQUEST_CODE_ADDRESS);
                break;
            case R.id.tv_people_num:
                showCustomNum();
                break;
            case R.id.btn_people_add:
                // No upper bound; only the reduce button and the custom dialog check a minimum.
                mPeopleNum++;
                mTvPeopleNum.setText(String.valueOf(mPeopleNum));
                break;
            case R.id.btn_people_reduce:
                // Never goes below 2; at 2 a tap just redraws 2.
                if (mPeopleNum > 2) {
                    mPeopleNum--;
                }
                mTvPeopleNum.setText(String.valueOf(mPeopleNum));
                break;
            case R.id.rl_reward:
                Intent intent2 = new Intent(this, CreateClubStepFourActivity.class);
                // Tells the gift screen it was opened for a party; the amount returns under the
                // gift request code as "number".
                intent2.putExtra("result", "party");
                startActivityForResult(intent2, PARAM_PARTY_REQUEST_CODE_GIFT);
                break;
            case R.id.rl_d_location:
                // Only toggles the selected look; pushParty does not read this state.
                mIvDifLocation.setSelected(!mIvDifLocation.isSelected());
                break;
            case R.id.rl_anonymous:
                mIvAnonymous.setSelected(!mIvAnonymous.isSelected());
                break;
            case R.id.btn_push:
                // Trimmed, so a description of only spaces is rejected here before pushParty
                // checks anything else.
                String des = mEtDes.getText().toString().trim();
                if (TextUtils.isEmpty(des)) {
                    ToastUtil.showToast("简单介绍一下聚会吧");
                    return;
                }
                pushParty(des);
                break;
            case R.id.rl_root:
                KeyboardUtils.hideSoftInput(this);
                break;
        }
    }

    /**
     * Dialog with a number field pre-filled with the current count; confirm accepts values above
     * 1, close just dismisses.
     */
    private void showCustomNum() {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_party_people_number_layout, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final EditText et = view.findViewById(R.id.et_content);
        et.setText(String.valueOf(mPeopleNum));
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String people = et.getText().toString().trim();
                if (TextUtils.isEmpty(people)) {
                    return;
                }
                long num = Long.parseLong(people);
                // For example 1 shows a toast and keeps the dialog open, while 5 is stored, shown
                // and the dialog closed.
                if (num > 1) {
                    mPeopleNum = num;
                    mTvPeopleNum.setText(String.valueOf(mPeopleNum));
                    KeyboardUtils.hideSoftInput(et);
                    dialog.dismiss();
                } else {
                    ToastUtil.showToast("邀请人数不能小于2人");
                }
            }
        });
        dialog.setContentView(view);
        Point pt = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(pt);
        Window window = dialog.getWindow();
        if (window != null) {
            // Dialog width is the screen width minus 200 px, e.g. 1080 px gives 880 px.
            window.getAttributes().width = pt.x - 200; // 设置宽
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing a dialog on an activity that is finishing would fail to attach its window.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Opens a year-to-minute wheel picker whose earliest choice is the current moment; Calendar
     * months are zero-based, so 11 in the upper bound is December.
     */
    private void selectDate() {
        Calendar calendar = Calendar.getInstance();
        Calendar minCalendar = Calendar.getInstance();
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.set(2050, 11, 31);
        datePick = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Snaps the pick to a half hour: minutes 1–30 keep the hour and append ":30"
                // (14:10 becomes 14:30), while minute 0 or 31–59 shift the time by 30 minutes
                // before formatting and append ":00" (14:45 becomes 15:15, formatted with ":00").
                if (date.getMinutes() > 0 && date.getMinutes() <= 30) {
                    //大于 00 分 小于等于 30 选择
                    if (date.getTime() > System.currentTimeMillis()) {
                        mPartyDateTime = TimeUtils.formatDateHour(date.getTime()) + ":30";
                    } else {
                        ToastUtil.showToast("开始时间必须大于当前时间");
                        return;
                    }
                } else { // 00 - 60
                    // In this branch the future check uses the shifted time, so the pick itself
                    // may be up to 30 minutes earlier than now.
                    if (date.getTime() + (1000 * 60 * 30) > System.currentTimeMillis()) {
                        mPartyDateTime = TimeUtils.formatDateHour(date.getTime() + (1000 * 60 * 30)) + ":00";
                    } else {
                        ToastUtil.showToast("开始时间必须大于当前时间");
                        return;
                    }
                }
                // Reached only when the pick passed its check; a rejected pick leaves the previous
                // time in place.
                mTvStartTime.setText(mPartyDateTime);
            }
        })
                .setDate(calendar)
                .setRangDate(minCalendar, maxCalendar)
                .setLayoutRes(R.layout.layout_custom_date_pick, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Custom layout for the picker: cancel only dismisses, while confirm calls
                        // returnData, which fires onTimeSelect, and then dismisses.
                        TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
                        TextView tvSure = (TextView) v.findViewById(R.id.tv_sure);
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                datePick.dismiss();
                            }
                        });
                        tvTitle.setText("选择时间");
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens leave all fields unchanged.
        if (resultCode == RESULT_OK) {
            if (PARAM_PARTY_REQUEST_CODE_THEME == requestCode) {
                mPartyTheme = data.getStringExtra("content");
                mTvTheme.setText(mPartyTheme);
            } else if (PARAM_PARTY_REQUEST_CODE_ADDRESS == requestCode) {
                if (data != null) {
                    // The label becomes "city + separator + title" when both are present, the
                    // title alone when there is no city, and empty when there is no title, which
                    // pushParty then rejects.
                    PoiBean bean = (PoiBean) data.getSerializableExtra("choose_position");
                    if (bean != null) {
                        String poiName = "";
                        if (!TextUtils.isEmpty(bean.title)) {
                            if (!TextUtils.isEmpty(bean.addCity)) {
                                poiName = bean.addCity + mContext.getResources().getString(R.string.middle_point) + bean.title;
                            } else {
                                poiName = bean.title;
                            }
                        }
                        mPartyAddress = poiName;
                        mTvLocation.setText(poiName);
                        // Coordinates are stored as strings because they go into the request map
                        // unchanged.
                        latitude = String.valueOf(bean.latitude);
                        longitude = String.valueOf(bean.longitude);


                    }
                }

            } else if (PARAM_PARTY_REQUEST_CODE_GIFT == requestCode) {
                // Gift amount is kept as the returned string and sent as partyGold without
                // conversion.
                mPartyGiftNum = data.getStringExtra("number");
                mTvReward.setText(mPartyGiftNum);
            }
        }
    }

    /**
     * Checks that the required text fields are filled, builds the request map and posts it; the
     * description is passed in already trimmed by onClick.
     */
    private void pushParty(String des) {
        String title = mEtPartyTheme.getText().toString().trim();
        if (TextUtils.isEmpty(title)
                || TextUtils.isEmpty(mPartyAddress)
                || TextUtils.isEmpty(mPeopleNum + "")
                || TextUtils.isEmpty(mPartyDateTime)
                || TextUtils.isEmpty(mPartyGiftNum)) {
            ToastUtil.showToast("请将信息填写完整");
            return;
        }
        // chatRoomNo is sent as 0 and imType as 3; the reply carries the room number and type used
        // to create the chat group.
        Map<String, Object> map = new HashMap<>();
        map.put("chatRoomNo", 0);
        map.put("partyAddress", mPartyAddress);
        map.put("adminId", getUserIdString());
        map.put("imType", 3);
        map.put("partyContent", des);
        map.put("partyName", title);
        map.put("partyGold", mPartyGiftNum);
        map.put("partyNo", mPeopleNum + "");
        map.put("partyStartTime", mPartyDateTime);
        // Party type is the display name of the theme currently selected in the adapter.
        map.put("partyType", mAdapter.getSelectedTheme().name);
        map.put("lng", longitude);
        map.put("lat", latitude);
        // The whole map is serialized to JSON and sent as a single form field named "param".
        String json = JsonUtils.toJson(map);
        OkHttpUtils.post().url("http://app.example:9090/chat_app/user/addPartyInfo").addParams("param", json).build().execute(new ResponseCallback2<BaseNewResponse<PushPartyInfoBean>>() {
            @Override
            public void onResponse(BaseNewResponse<PushPartyInfoBean> response, int id) {
                // The reply can arrive after the user left; nothing is shown then.
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        ToastUtil.showToast("发布成功");
                        pushPartyInfoBean = response.data;
                        // Names longer than 10 characters are cut, e.g. a 12-character name keeps
                        // its first 10.
                        if (pushPartyInfoBean.partyName.length() > 10) {
                            groupname = pushPartyInfoBean.partyName.substring(0, 10);
                        } else {
                            groupname = pushPartyInfoBean.partyName;
                        }
                        // Group creation is asynchronous; the refresh event and finish() below run
                        // without waiting for its callback.
                        createTGroup(pushPartyInfoBean.chatRoomNo,
                                String.valueOf(pushPartyInfoBean.imType),
                                groupname,
                                pushPartyInfoBean.userHeadImg);

                        EventBus.getDefault().post(new EventMessage("party_list_refresh"));
                        finish();
                    } else if (response.code == 807) {
                        showTip();
                    } else {
                        ToastUtil.showToast(response.msg);
                    }
                } else {
                    ToastUtil.showToast("服务器异常");
                }
            }
        });
    }

    /**
     * Prompt whose button opens IdentificationCenterActivity and closes itself; tapping outside
     * also closes it.
     */
    private void showTip() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_push_party_real_name_layout, null);
        view.findViewById(R.id.btn_goidentificationcenter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, IdentificationCenterActivity.class));
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point pt = new Point();
        getWindowManager().getDefaultDisplay().getSize(pt);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = pt.x - 200; // 设置宽
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * @param groupid 组局id
     * @param imtype  类型3
     * @action 创建tg群聊
     */
    private void createTGroup(String groupid, String imtype, String groupname, String groupheadimg) {
        // Both outcomes post the group-chat refresh event; only success opens the chat for the
        // returned room and closes this screen, while failure shows a toast.
        ChatUtils.createMeetingGroup(groupid, imtype, groupname, groupheadimg, 0, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                EventBus.getDefault().post(new EventMessage("group_chat_create_refresh"));
                ChatUtils.openChatWithDraft(groupid, groupname, imtype);
                finish();;
            }

            @Override
            public void onError(int code, String desc) {
                EventBus.getDefault().post(new EventMessage("group_chat_create_refresh"));
                ToastUtil.showToast("创建群聊失败");
            }
        });
    }

}
