package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.LocalAppInfo;
import com.torvania.miyou.bean.NewPartyDetailBean;
import com.torvania.miyou.bean.PartyUserInfoBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.dialog.MapAppDialog;
import com.torvania.miyou.fragment.replace.adapter.MyNewPartyDetailsAdapter;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ListUtils;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.util.ShareType;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyNewPartyDetailsActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.iv_share)
    ImageView mIvInsideShare;

    @BindView(R.id.iv_theme)
    ImageView mIvTheme;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_labels)
    TextView mTvlabels;

    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;

    @BindView(R.id.tv_reward_num)
    TextView mTvRewardNum;

    @BindView(R.id.tv_distance)
    TextView mTvDistance;

    @BindView(R.id.tv_address)
    TextView mTvAddress;

    @BindView(R.id.ll_labels)
    LinearLayout mLlLabels;

    @BindView(R.id.tv_apply_people)
    TextView mTvApplyPeople;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.tv_partcontent)
    TextView mTvPartcontent;

    @BindView(R.id.iv_cancel)
    ImageView mIvCancel;

    @BindView(R.id.iv_more)
    ImageView mIvmore;

    @BindView(R.id.btn_sure)
    Button mBtnSure;
    @BindView(R.id.btn_jumgroup)
    Button mBtnjumgroup;

    private MyNewPartyDetailsAdapter mAdapter;
    private NewPartyDetailBean.PartyInfo partyInfo;
    private int partyId;
    private NewPartyDetailBean mPartyOInfo;
    private List<PartyUserInfoBean.EnrollUsers> enrollUsersList = new ArrayList<>();
    private String mChatRoomNo;
    private String mChatRoomName;
    private List<String> mInitSelectIds = new ArrayList<>();
    private List<String> mReleaseMethods = new ArrayList<>();
    private Double latitude, longitude;
    private String address;
    private boolean issure = false;

    public static void startActivity(Context context, int partyId) {
        Intent intent = new Intent(context, MyNewPartyDetailsActivity.class);
        intent.putExtra("partyId", partyId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {

        return inflate(R.layout.activity_my_party_details);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        Intent intent = getIntent();
        partyId = intent.getIntExtra("partyId", 0);
        initRecyclerView();
        initViewData();
        getOnlineStatus();
    }

    private void initViewData() {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserId());
        map.put("partyId", partyId);
        OkHttpUtils
            .post()
            .url("http://api.app.example:9090/chat_app/user/newFindPartyInfo")
            .addParams("param", JsonUtils.toJson(map))
            .build()
            .execute(new ResponseCallback2<BaseNewResponse<NewPartyDetailBean>>() {
                @Override
                public void onResponse(BaseNewResponse<NewPartyDetailBean> baseNewResponse, int i) {
                    if (isFinishing()) {
                        return;
                    }
                    if (null != baseNewResponse && (baseNewResponse.code == 200)) {
                        mPartyOInfo = baseNewResponse.data;
                        partyInfo = baseNewResponse.data.partyInfo;

                        mChatRoomNo = partyInfo.chatRoomNo;
                        if (partyInfo.partyName.length() > 10) {
                            mChatRoomName = partyInfo.partyName.substring(0, 10);
                        } else {
                            mChatRoomName = partyInfo.partyName;
                        }
                        latitude = Double.parseDouble(partyInfo.lat);
                        longitude = Double.parseDouble(partyInfo.lng);
                        address = partyInfo.partyAddress;
                        if (partyInfo.status == 1) {
                            mBtnSure.setVisibility(View.GONE);
                        } else {
                            mBtnSure.setVisibility(View.VISIBLE);
                            mBtnSure.setText("");
                        }

                        int typeResId = 0;
                        switch (partyInfo.partyType) {
                            case "美食":
                                typeResId = R.drawable.ic_mask_party_food;
                                break;
                            case "小酌":
                                typeResId = R.drawable.ic_mask_party_drink;
                                break;
                            case "游戏":
                                typeResId = R.drawable.ic_mask_party_game;
                                break;
                            case "拼桌":
                                typeResId = R.drawable.ic_bar_party_ping;
                                break;
                            case "AA制":
                                typeResId = R.drawable.ic_bars_party_aa;
                                break;
                            case "组局":
                                typeResId = R.drawable.ic_bars_party_organization;
                                break;
                            case "唱K":
                                typeResId = R.drawable.ic_mask_party_sing;
                                break;
                            case "小聚":
                                typeResId = R.drawable.ic_mask_party_party;
                                break;
                            case "其他":
                                typeResId = R.drawable.ic_mask_party_other;
                                break;
                            default:
                                typeResId = 0;
                                break;
                        }
                        Glide.with(mContext).load(Integer.valueOf(typeResId)).into(mIvTheme);
                        mTvTitle.setText(String.format("", partyInfo.partyName, Integer.valueOf(partyInfo.partyNo)));
                        mTvlabels.setText(partyInfo.partyType);
                        mTvRewardNum.setText(String.format("", partyInfo.partyGold));
                        mTvAddress.setText(partyInfo.partyAddress);
                        mTvApplyPeople.setText("" + baseNewResponse.data.acceptNo + "/" + partyInfo.partyNo);
                        mTvPartcontent.setText(partyInfo.partyContent);
                    }
                }
            });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(linearLayoutManager);
        mAdapter = new MyNewPartyDetailsAdapter(this);
        mRvContent.setAdapter(mAdapter);

        getPartyDetails();

        mAdapter.setOnItemClickListener(new MyNewPartyDetailsAdapter.OnPartyItemClickListener() {
            @Override
            public void onUserClick(int position, PartyUserInfoBean.EnrollUsers enrollUsers) {
                ActorUserInfosActivity.start(mContext, enrollUsers.userId);
            }

            @Override
            public void onAcceptChanged(int position, PartyUserInfoBean.EnrollUsers enrollUsers, boolean isOpen) {
                if (isOpen) {
                    int num = 0;
                    for (int i = 0; i < enrollUsersList.size(); i++) {
                        if (enrollUsersList.get(i).accept == 1) {
                            num++;
                        }
                    }
                    if (num < partyInfo.partyNo) {
                        enrollUsers.accept = 1;
                        mAdapter.notifyItemChanged(position);
                    } else {
                        ToastUtil.showToast("可参加聚会人员上限为：" + partyInfo.partyNo + "");
                    }
                } else {
                    enrollUsers.accept = 0;
                    mAdapter.notifyItemChanged(position);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventMessage("party_list_refresh"));
        super.onBackPressed();
    }

    //点击事件处理
    @OnClick({R.id.iv_back, R.id.iv_cancel, R.id.tv_address, R.id.btn_sure, R.id.btn_jumgroup, R.id.iv_share, R.id.iv_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                if (TextUtils.equals(mBtnStatus, mBtnStatusSelect)) {
                    mIvBack.setVisibility(View.GONE);
                    mIvCancel.setVisibility(View.VISIBLE);
                    mIvInsideShare.setVisibility(mIsShowInsideShare ? View.VISIBLE : View.INVISIBLE);
                    mIvmore.setVisibility(View.GONE);
                    mBtnSure.setText("");
                    mAdapter.setEditable(true);
                    mAdapter.notifyDataSetChanged();
                    mBtnStatus = mBtnStatusSure;
                } else {
                    StringBuffer userIds = new StringBuffer();
                    StringBuffer releaseMethods = new StringBuffer();
                    for (int i = 0; i < enrollUsersList.size(); i++) {
                        PartyUserInfoBean.EnrollUsers enrollUsers = enrollUsersList.get(i);
                        if (!mInitSelectIds.contains("" + enrollUsers.userId)) {

                            if (enrollUsers.accept == 1) {
                                userIds.append(enrollUsers.userId + ",");
                                releaseMethods.append(enrollUsers.releaseMethod + ",");
                            }
                        }
                    }
                    if (TextUtils.isEmpty(userIds.toString()) && TextUtils.isEmpty(releaseMethods.toString())) {
                        ToastUtil.showToast("请选择参与人");
                        return;
                    }
                    acceptParty(userIds.toString().substring(0, userIds.toString().length() - 1), releaseMethods.toString().substring(0, releaseMethods.toString().length() - 1));
                }
                break;
            case R.id.btn_jumgroup:
                joingroup(mChatRoomNo, mChatRoomName);
                break;
            case R.id.iv_back:
                EventBus.getDefault().post(new EventMessage("party_list_refresh"));
                finish();
                break;
            case R.id.iv_more:
                showReport();
                break;
            case R.id.iv_share:
                if (mPartyOInfo != null) {
                    ShareUtil.share(ShareType.SHARE_PARTY.getValue(), new Gson().toJson(mPartyOInfo));
                }
                break;
            case R.id.tv_address:
                if (MapNavigationUtil.isBaiduMapInstalled() || MapNavigationUtil.isGaodeMapInstalled() || MapNavigationUtil.isTencentMapInstalled()) {

                    if (latitude != null && longitude != null) {
                        new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                            @Override
                            public void onAppSelected(LocalAppInfo bean) {
                                if (bean != null) {
                                    if (TextUtils.equals("", bean.appName)) {
                                        MapNavigationUtil.openTencentMap(mContext, 0, 0, null, latitude, longitude, address);
                                    } else if (TextUtils.equals("", bean.appName)) {
                                        MapNavigationUtil.openGaodeMap(mContext, 0, 0, null, latitude, longitude, address);
                                    } else if (TextUtils.equals("", bean.appName)) {
                                        MapNavigationUtil.openBaiduMap(mContext, 0, 0, null, latitude, longitude, address);
                                    }
                                }

                            }
                        });
                    } else {
                        ToastUtil.showToast("没有找到相关坐标");
                    }

                } else {
                    ToastUtil.showToast("没有找到地图");
                }
                break;
            case R.id.iv_cancel:
                mBtnStatus = mBtnStatusSelect;
                mIvBack.setVisibility(View.VISIBLE);
                mIvCancel.setVisibility(View.GONE);
                mIvInsideShare.setVisibility(mIsShowInsideShare ? View.VISIBLE : View.INVISIBLE);
                mIvmore.setVisibility(View.VISIBLE);
                mBtnSure.setText("请选择参与人");
                mAdapter.setEditable(false);
                getPartyDetails();

                break;
        }
    }

    private void getPartyDetails() {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserId());
        map.put("page", 0);
        map.put("current", 10);
        map.put("partyId", partyId);
        OkHttpUtils
            .post()
            .url("http://api.app.example:9090/chat_app/user/newFindPartyUserInfo")
            .addParams("param", JsonUtils.toJson(map))
            .build()
            .execute(new ResponseCallback2<BaseNewResponse<PartyUserInfoBean>>() {
                @Override
                public void onResponse(BaseNewResponse<PartyUserInfoBean> baseNewResponse, int i) {
                    if (isFinishing()) {
                        return;
                    }
                    if (null != baseNewResponse && (baseNewResponse.code == 200)) {
                        List<PartyUserInfoBean.EnrollUsers> enrollUsers = baseNewResponse.data.enrollUsers;
                        if (enrollUsers != null) {
                            enrollUsersList.clear();
                            enrollUsersList.addAll(enrollUsers);
                            mInitSelectIds = new ArrayList<>();
                            for (int i1 = 0; i1 < enrollUsersList.size(); i1++) {
                                PartyUserInfoBean.EnrollUsers enrollUser = enrollUsersList.get(i1);
                                if (enrollUser.accept == 1) {
                                    mInitSelectIds.add(enrollUser.userId + "");
                                    mReleaseMethods.add(enrollUser.releaseMethod + "");
                                }
                            }
                            mInitSelectIds = ListUtils.removeDuplicates(mInitSelectIds);
                            mReleaseMethods = ListUtils.removeDuplicates(mReleaseMethods);
                            mAdapter.setData(enrollUsersList, mInitSelectIds, mReleaseMethods);
                        }
                    }
                }
            });
    }

    private final String mBtnStatusSelect = "select";
    private final String mBtnStatusSure = "sure";
    private String mBtnStatus = mBtnStatusSelect;

    /**
     * 通过参与人
     */
    private void acceptParty(String userIds, String releaseMethods) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserId());
        map.put("partyId", partyId);
        map.put("userIds", userIds);//参与人id 逗号分隔
        map.put("releaseMethods", releaseMethods);//释放方式 逗号分隔
        map.put("chatRoomNo", mChatRoomNo);
        OkHttpUtils
            .post()
            .url("http://api.app.example:9090/chat_app/user/newAddPartyAccept")
            .addParams("param", JsonUtils.toJson(map))
            .build()
            .execute(new ResponseCallback2<BaseNewResponse<String>>() {
                @Override
                public void onResponse(BaseNewResponse<String> baseNewResponse, int i) {
                    if (baseNewResponse != null) {
                        ToastUtil.showToast(baseNewResponse.msg);
                        if (baseNewResponse.code == 200) {
                            mBtnSure.setText("");
                            mIvBack.setVisibility(View.VISIBLE);
                            mIvCancel.setVisibility(View.GONE);
                            mAdapter.setEditable(false);
                            mAdapter.notifyDataSetChanged();
                            mBtnStatus = mBtnStatusSelect;
                            getPartyDetails();
                        }
                    }
                }
            });
    }

    private void joingroup(String chatRoomNo, String name) {

        ChatUtils.joinGroup2(chatRoomNo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ChatUtils.openChatWithDraft(chatRoomNo, name, "7");
            }

            @Override
            public void onError(int i, String s) {
                if (i == 10013) {

                    ChatUtils.openChatWithDraft(chatRoomNo, name, "7");
                } else {
                    ToastUtil.showToast("");
                }
            }
        });
    }

    private void showReport() {
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_report_call_layout, null);
        view.findViewById(R.id.tv_report).setVisibility(View.GONE);

        view.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportActivity.class);
                intent.putExtra("actor_id", partyInfo.createUser);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallPermission();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        //获取屏幕尺寸
        Display d = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        d.getSize(size);
        //让Dialog宽度充满整个屏幕
        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().width = size.x;
            //调整dialog位置
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * 检查打电话权限
     */
    private void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{"android.permission.CALL_PHONE"}, 1);
        } else {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse(String.format("", "")));
            startActivity(intent);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("");
            } else {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse(String.format("", "")));
                startActivity(intent);
            }
        }
    }

    private boolean mIsShowInsideShare;

    private void getOnlineStatus() {

        Map<String, Object> map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("app_code", "yingyongbao");

        OkHttpUtils
            .post()
            .url("http://api.app.example:8080/chat_app/app/getAppOnline.html")
            .addParams("param", JsonUtils.toJson(map))
            .build()
            .execute(new ResponseCallback<BaseResponse<String>>() {
                @Override
                public void onResponse(BaseResponse<String> baseResponse, int i) {
                    if (isFinishing()) {
                        return;
                    }
                    if (null != baseResponse && baseResponse.m_istatus == 1) {
                        UserPrefs.saveOnlineStatus(MyNewPartyDetailsActivity.this, baseResponse.m_object);
                        mIsShowInsideShare = TextUtils.equals("1", baseResponse.m_object);
                        if (mIsShowInsideShare) {
                            mIvInsideShare.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
    }


}
