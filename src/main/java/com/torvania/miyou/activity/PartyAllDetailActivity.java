package com.torvania.miyou.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.PartyAcceptAdapter;
import com.torvania.miyou.helper.UserPrefs;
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
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ShareType;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.TimeUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.util.MapNavigationUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyAllDetailActivity extends BaseActivity {

    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    public static void startActivity(Context context, int partyId) {
        Intent intent = new Intent(context, PartyAllDetailActivity.class);
        intent.putExtra("partyId", partyId);
        context.startActivity(intent);
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_partydetailjoin_leftordown)
    ImageView mIvpartydetailjoinleftordown;
    @BindView(R.id.rl_partydetailjoin_an)
    RelativeLayout mRlpartydetailjoinan;
    @BindView(R.id.iv_partycontent_leftordown)
    ImageView mIvpartycontentleftordown;
    @BindView(R.id.rl_partydetailcontent_an)
    RelativeLayout mRlpartydetailcontentan;
    @BindView(R.id.btn_partyapply)
    Button mBtnpartyapply;
    @BindView(R.id.btn_partyjoingroup)
    Button mBtnpartyjoingroup;
    @BindView(R.id.tv_partyalreadyinnum)
    TextView mTvpartyalreadyinnum;
    @BindView(R.id.rv_joinnum)
    RecyclerView mRvjoinnum;
    @BindView(R.id.iv_partydetailgift)
    ImageView mIvpartydetailgift;
    @BindView(R.id.tv_partydetailtitle)
    TextView mTvpartydetailtitle;
    @BindView(R.id.tv_labelone)
    TextView mTvlabelone;
    @BindView(R.id.tv_labeltwo)
    TextView mTvlabeltwo;
    @BindView(R.id.ly_partylabe)
    LinearLayout mLypartylabe;
    @BindView(R.id.tv_partydetaildateandtime)
    TextView mTvpartydetaildateandtime;
    @BindView(R.id.ly_address)
    LinearLayout mLyaddress;
    @BindView(R.id.tv_partydetailaddress)
    TextView mTvpartydetailaddress;
    @BindView(R.id.tv_partydetailpaymoney)
    TextView mTvpartydetailpaymoney;
    @BindView(R.id.tv_partydetailpayway)
    TextView mTvpartydetailpayway;
    @BindView(R.id.tv_giftnum)
    TextView mTvgiftnum;
    @BindView(R.id.iv_partyimg)
    ImageView mIvpartyimg;
    @BindView(R.id.ly_partygift)
    LinearLayout mLypartygift;

    @BindView(R.id.tv_partydetailcontent)
    TextView mTvpartydetailcontent;


    private PartyAcceptAdapter partyAcceptUserAdapter;

    private boolean iscontentopen = true;

    private boolean ispartydetailjoin = false;

    private List<PartyUserInfoBean.AcceptAndCreate> acceptAndCreateslist = new ArrayList<>();

    private String chatRoomNo;
    private String chatRoomname;
    /**
     * 派对信息
     */
    private NewPartyDetailBean mPartyOInfo;
    private NewPartyDetailBean.PartyInfo partyInfo;

    private int partyId;

    private int releaseMethod;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_partyalldetail);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        partyId = getIntent().getIntExtra("partyId", 0);
        initeView();
        initViewData();
        getOnlineStatus();
    }

    /**
     * 初始化View
     **/
    private void initeView() {
        if (!iscontentopen) {
            mTvpartydetailcontent.setVisibility(View.GONE);
            mIvpartycontentleftordown.setImageResource(R.drawable.icon_partydetail_anright);
        } else {
            mTvpartydetailcontent.setVisibility(View.VISIBLE);
            mIvpartycontentleftordown.setImageResource(R.drawable.icon_partydetail_andown);

        }
        if (!ispartydetailjoin) {
            mRvjoinnum.setVisibility(View.GONE);
            mIvpartydetailjoinleftordown.setImageResource(R.drawable.icon_partydetail_anright);
        } else {
            mRvjoinnum.setVisibility(View.VISIBLE);
            mIvpartydetailjoinleftordown.setImageResource(R.drawable.icon_partydetail_andown);
        }

        mRvjoinnum.setLayoutManager(new LinearLayoutManager(mContext));
        partyAcceptUserAdapter = new PartyAcceptAdapter(acceptAndCreateslist);
        partyAcceptUserAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty,mRvjoinnum,false));
        mRvjoinnum.setAdapter(partyAcceptUserAdapter);
        partyAcceptUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PartyUserInfoBean.AcceptAndCreate data = (PartyUserInfoBean.AcceptAndCreate) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ly_jumbuserdetail:
                        if (AppManager.getInstance().getUserInfo().t_id == data.userId) {
                            ActorUserInfosActivity.start(mContext, data.userId);
                        } else {
                            switch (data.releaseMethod) {
                                case 0:
                                    ActorUserInfosActivity.start(mContext, data.userId);
                                    break;
                                case 1:
                                    ToastUtil.showToast("对方是匿名报名用户无法查看个人资料");
                                    break;
                            }
                        }

                        break;
                    case R.id.tv_tochat:
                        if (data.userId > 0) {
                            ChatUtils.openC2CChat(String.valueOf(data.userId), data.nickName);
                        }
                        break;
                }
            }
        });
        getAcceptUser();
    }

    @OnClick({R.id.iv_back, R.id.btn_partyapply, R.id.btn_partyjoingroup, R.id.rl_partydetailcontent_an, R.id.iv_partycontent_leftordown
            , R.id.iv_partydetailjoin_leftordown, R.id.rl_partydetailjoin_an, R.id.ly_address, R.id.iv_more, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                showReport();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_partyapply:
                showTip();
                break;
            case R.id.btn_partyjoingroup:
                doJoinClub();
                break;
            case R.id.rl_partydetailcontent_an:
            case R.id.iv_partycontent_leftordown:
                iscontentopen = !iscontentopen;
                if (!iscontentopen) {
                    mTvpartydetailcontent.setVisibility(View.GONE);
                    mIvpartycontentleftordown.setImageResource(R.drawable.icon_partydetail_anright);
                } else {
                    mTvpartydetailcontent.setVisibility(View.VISIBLE);
                    mIvpartycontentleftordown.setImageResource(R.drawable.icon_partydetail_andown);

                }
                break;
            case R.id.rl_partydetailjoin_an:
            case R.id.iv_partydetailjoin_leftordown:
                ispartydetailjoin = !ispartydetailjoin;
                if (!ispartydetailjoin) {
                    mRvjoinnum.setVisibility(View.GONE);
                    mIvpartydetailjoinleftordown.setImageResource(R.drawable.icon_partydetail_anright);
                } else {
                    mRvjoinnum.setVisibility(View.VISIBLE);
                    mIvpartydetailjoinleftordown.setImageResource(R.drawable.icon_partydetail_andown);
                }
                break;
            //分享
            case R.id.iv_share:
                if (null != mPartyOInfo) {
                    ShareUtil.share(ShareType.SHARE_PARTY.getValue(), new Gson().toJson(mPartyOInfo));
                }

                break;
            case R.id.ly_address:
                if (partyInfo != null) {
                    if (!MapNavigationUtil.isBaiduMapInstalled() && !MapNavigationUtil.isGaodeMapInstalled() &&
                            !MapNavigationUtil.isTencentMapInstalled()) {
                        ToastUtil.showToast("没有找到地图");
                        return;
                    }
                    if (!TextUtils.isEmpty(partyInfo.lat) && !TextUtils.isEmpty(partyInfo.lng)) {
                        double lng = Double.parseDouble(partyInfo.lng);
                        double lat = Double.parseDouble(partyInfo.lat);
                        new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                            @Override
                            public void onAppSelected(LocalAppInfo selectedApp) {
                                if (null != selectedApp) {
                                    if(TextUtils.equals("", selectedApp.appName)) {
                                        MapNavigationUtil.openTencentMap(mContext, 0, 0, null, lat, lng, partyInfo.partyAddress);
                                    } else if(TextUtils.equals("", selectedApp.appName)) {
                                        MapNavigationUtil.openGaodeMap(mContext, 0, 0, null, lat, lng, partyInfo.partyAddress);
                                    } else if(TextUtils.equals("", selectedApp.appName)) {

                                        MapNavigationUtil.openBaiduMap(mContext, 0, 0, null, lat, lng, partyInfo.partyAddress);
                                    }

                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast("没有找到相关坐标");
                    }
                }

                break;
        }
    }

    /**
     * 获取详情数据
     **/
    private void initViewData() {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("partyId", partyId);
        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/user/newFindPartyInfo").addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {

            @Override
            public void onResponse(Object o, int i) {
                handleResponse((BaseNewResponse<NewPartyDetailBean>) o, i);
            }

            public void handleResponse(BaseNewResponse<NewPartyDetailBean> response, int id) {
                if (isFinishing()) {
                    return;
                }

                if (response != null) {
                    if (response.code != 200) {
                        return;
                    }
                    mPartyOInfo = response.data;
                    partyInfo = response.data.partyInfo;
                    mTvpartydetailaddress.setText(partyInfo.partyAddress);
                    mTvpartydetailtitle.setText(partyInfo.partyName);
                    mTvpartydetailcontent.setText(partyInfo.partyContent);
                    mTvpartydetaildateandtime.setText(TimeUtils.formatDate(1000L * partyInfo.startTm) +
                            " " + partyInfo.week + "\t\t" +
                            TimeUtils.formatTimeAgo(1000L * partyInfo.startTm) + "");
                    mTvpartydetailpaymoney.setText(partyInfo.partyMoney + "" + "");
                    mTvpartydetailpayway.setText(partyInfo.payTypeEntityName);
                    mTvgiftnum.setText(partyInfo.giftNum + "" + "");

                    if (TextUtils.isEmpty(partyInfo.giftUrl)) {
                        mLypartygift.setVisibility(View.GONE);
                    } else {
                        mLypartygift.setVisibility(View.VISIBLE);
                    }
                    chatRoomNo = partyInfo.chatRoomNo;
                    if (partyInfo.partyName.length() > 10) {
                        chatRoomname = partyInfo.partyName.substring(0, 10);
                    } else {
                        chatRoomname = partyInfo.partyName;
                    }
                    Glide.with(mContext).load(partyInfo.giftUrl).into(mIvpartydetailgift);
                    Glide.with(mContext).load(partyInfo.partyImg).into(mIvpartyimg);
                    switch (partyInfo.roomState) {
                        case 1:
                            mBtnpartyjoingroup.setVisibility(View.VISIBLE);
                            mBtnpartyapply.setVisibility(View.VISIBLE);
                            switch (mPartyOInfo.isJoin) {
                                case 0:
                                    //没有报名
                                    mBtnpartyapply.setEnabled(true);
                                    mBtnpartyapply.setText("");
                                    break;
                                case 1:
                                    //已经报名
                                    mBtnpartyapply.setEnabled(false);
                                    mBtnpartyapply.setText("");
                                    break;
                            }
                            break;
                        case 2:
                            switch (mPartyOInfo.isJoin) {
                                case 0:
                                    // 没有报名
                                    mBtnpartyapply.setEnabled(true);
                                    mBtnpartyapply.setText("");
                                    mBtnpartyapply.setVisibility(View.VISIBLE);
                                    mBtnpartyjoingroup.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    switch (mPartyOInfo.isAccept) {
                                        case 0:
                                            // 未接受
                                            mBtnpartyapply.setEnabled(false);
                                            mBtnpartyapply.setText("");
                                            mBtnpartyapply.setVisibility(View.VISIBLE);
                                            mBtnpartyjoingroup.setVisibility(View.GONE);
                                            break;
                                        case 1:
                                            // 已接受
                                            mBtnpartyapply.setVisibility(View.GONE);
                                            mBtnpartyjoingroup.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                    break;
                            }
                            break;
                    }
                    if (partyInfo.status == 3 || partyInfo.status == 4) {
                        mBtnpartyapply.setVisibility(View.GONE);
                        mBtnpartyjoingroup.setVisibility(View.GONE);
                        ivShare.setVisibility(View.GONE);
                        ivMore.setVisibility(View.GONE);
                    }
                    List<String> tags = new ArrayList<>();
                    if (!TextUtils.isEmpty(partyInfo.tagList)) {
                        tags = Arrays.asList(partyInfo.tagList.split(","));
                    }
                    if (tags != null && tags.size() > 0) {
                        mLypartylabe.setVisibility(View.VISIBLE);
                        switch (tags.size()) {
                            case 1:
                                mTvlabelone.setText(tags.get(0));
                                mTvlabelone.setVisibility(View.VISIBLE);
                                mTvlabeltwo.setVisibility(View.GONE);
                                break;
                            case 2:
                                mTvlabelone.setVisibility(View.VISIBLE);
                                mTvlabeltwo.setVisibility(View.VISIBLE);
                                mTvlabelone.setText(tags.get(0));
                                mTvlabeltwo.setText(tags.get(1));
                                break;
                        }
                    } else {
                        mLypartylabe.setVisibility(View.GONE);
                    }

                }
            }

        });
    }

    private void showReport() {
        Dialog dialog = new Dialog(PartyAllDetailActivity.this, R.style.DialogStyle_Dark_Background);
        View viewDialog = LayoutInflater.from(PartyAllDetailActivity.this).inflate(R.layout.dialog_report_call_layout, null);
        viewDialog.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (partyInfo == null) {
                    return;
                }
                Intent reportIntent = new Intent(mContext, ReportActivity.class);
                reportIntent.putExtra("actor_id", partyInfo.createUser);
                startActivity(reportIntent);
                dialog.dismiss();
            }
        });
        viewDialog.findViewById(R.id.tv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCallPermission();

                dialog.dismiss();
            }
        });
        viewDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(viewDialog);
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = screenSize.x;
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }


    }

    private void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //未授权
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent intent = new Intent();
            // 指定动作
            intent.setAction(Intent.ACTION_DIAL);
            // 指定数据
            intent.setData(Uri.parse(String.format(""
                    , "")));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.showToast("");
                } else {
                    Intent intent = new Intent();
                    // 指定动作
                    intent.setAction(Intent.ACTION_DIAL);
                    // 指定数据
                    intent.setData(Uri.parse(String.format(""
                            , "")));
                    startActivity(intent);
                }
                break;
        }
    }

    private void showTip() {
        Dialog dialog = new Dialog(PartyAllDetailActivity.this, R.style.DialogStyle_Dark_Background);
        View viewDialog = LayoutInflater.from(PartyAllDetailActivity.this).inflate(R.layout.dialog_party_tip_layout, null);
        viewDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPartyInfo();
                dialog.dismiss();
            }
        });

        dialog.setContentView(viewDialog);
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = screenSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }

    }

    private void showPartyInfo() {
        if (partyInfo == null) {
            return;
        }
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_party_info_layout, null);
        TextView tvContent = viewDialog.findViewById(R.id.tv_content);
        TextView tvStartTime = viewDialog.findViewById(R.id.tv_start_time);
        TextView tvLocation = viewDialog.findViewById(R.id.tv_location);
        TextView tvXyChecked = viewDialog.findViewById(R.id.tv_xy_checked);
        tvXyChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvXyChecked.setSelected(!tvXyChecked.isSelected());
            }
        });
        tvStartTime.setText(Html.fromHtml("开始时间&#8195;<font color=\"#333333\">" + TextUtils.htmlEncode(String.valueOf(partyInfo.partyStartTime)) + "</font>"));
        tvLocation.setText(Html.fromHtml("聚会地点&#8195;<font color=\"#333333\">" + TextUtils.htmlEncode(String.valueOf(partyInfo.partyAddress)) + "</font>"));

        viewDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        viewDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (tvXyChecked.isSelected()) {
                    releaseMethod = 1;
                } else {
                    releaseMethod = 0;
                }
                acceptParty(releaseMethod);
            }
        });
        dialog.setContentView(viewDialog);
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        Window window = dialog.getWindow();
        if (window != null) {
            window.getAttributes().width = screenSize.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * 报名
     **/
    private void acceptParty(int releaseMethod) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("type", 1);
        map.put("partyId", partyId);  // 聚会id
        map.put("content", "");
        map.put("releaseMethod", releaseMethod);  //报名方式 0:实名制报名 1:匿名制报名
        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/user/newAddPartyEnroll").addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {

            @Override
            public void onResponse(Object o, int i) {
                handleResponse((BaseNewResponse<String>) o, i);
            }

            public void handleResponse(BaseNewResponse<String> response, int id) {
                if (response != null) {
                    ToastUtil.showToast(response.msg);
                    if (response.code == 200) {
                        //刷新派对列表
                        EventBus.getDefault().post(new EventMessage("party_list_refresh"));
                        mBtnpartyapply.setEnabled(false);
                        mBtnpartyapply.setText("");
                        initViewData();
                    }

                }
            }
        });
    }

    /**
     * 获取接受报名列表
     **/
    private void getAcceptUser() {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("page", 0);
        map.put("current", 10);
        map.put("partyId", partyId);
        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/user/newFindPartyUserInfo").addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {

            @Override
            public void onResponse(Object o, int i) {
                handleResponse((BaseNewResponse<PartyUserInfoBean>) o, i);
            }

            public void handleResponse(BaseNewResponse<PartyUserInfoBean> response, int id) {
                if (isFinishing()) {
                    return;
                }

                if (response != null) {
                    if (response.code != 200) {
                        return;
                    }
                    //已经报名人员数
                    mTvpartyalreadyinnum.setText(response.data.acceptNo + "/" + response.data.partyNo + "");
                    acceptAndCreateslist = response.data.acceptAndCreate;
                    partyAcceptUserAdapter.setNewData(acceptAndCreateslist);
                    partyAcceptUserAdapter.notifyDataSetChanged();

                }
            }

        });
    }

    private void joingroup(String roomNo, String roomName, String type) {
        ChatUtils.joinGroup2(roomNo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ChatUtils.openChatWithDraft(roomNo, roomName, type);
            }

            @Override
            public void onError(int code, String desc) {
                if (code == 10013) {
                    ChatUtils.openChatWithDraft(roomNo, roomName, type);
                } else {
                    ToastUtil.showToast("");
                }
            }
        });
    }

    /**
     * 加入俱乐部
     **/
    private void doJoinClub() {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("roomNo", chatRoomNo);
        map.put("joinContent", "");
        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/user/joinChatRoom").addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback2() {

            @SuppressWarnings("unused")
            @Override
            public void onResponse(Object o, int i) {
                handleResponse((BaseNewResponse<Object>) o, i);
            }

            public void handleResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    if (response.code == 200) {
                        joingroup(chatRoomNo, chatRoomname, "7");
                    } else if (response.code == 702) {
                        joingroup(chatRoomNo, chatRoomname, "7");
                    }

                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }


            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }
        });
    }

    /**
     * 获取动态上架状态
     */
    private void getOnlineStatus() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        param.put("app_code", "yingyongbao");
        OkHttpUtils.post().url("http://api.service.example:8080/chat_app/app/getAppOnline.html").addParams("param", JsonUtils.toJson(param))
                .build().execute(new ResponseCallback() {

            @SuppressWarnings("unused")
            @Override
            public void onResponse(Object o, int i) {
                handleResponse((BaseResponse<String>) o, i);
            }

            public void handleResponse(BaseResponse<String> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1) {
                    UserPrefs.saveOnlineStatus(PartyAllDetailActivity.this, response.m_object);
                    if (TextUtils.equals("1", response.m_object)) {
                        ivShare.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
