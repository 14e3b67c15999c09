package com.torvania.miyou.fragment.replace.mask;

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
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.activity.PhotoActivity;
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
import com.torvania.miyou.fragment.replace.adapter.UserNewPartyDetailsAdapter;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.MapNavigationUtil;
import com.torvania.miyou.util.ShareType;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.ToastUtil;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserNewPartyDetailsActivity extends BaseActivity{
    @BindView(R.id.btn_joingroup)
    Button mBtnJoingroup;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_status)
    ImageView mIvStatus;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.btn_apply)
    Button mBtnApply;
    @BindView(R.id.btn_jointstate)
    Button mBtnjoinstate;
    @BindView(R.id.iv_theme)
    ImageView mIvTheme;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_labels)
    TextView mTvlabels;
    @BindView(R.id.tv_reward_num)
    TextView mTvRewardNum;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_labels)
    LinearLayout mLlLabels;
    @BindView(R.id.tv_partcontent)
    TextView mTvPartcontent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_apply_num)
    TextView mTvApplyNum;
    @BindView(R.id.iv_apply_pull)
    ImageView mIvApplyPull;
    @BindView(R.id.rv_apply)
    RecyclerView mRvApply;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.iv_select_pull)
    ImageView mIvSelectPull;
    @BindView(R.id.rv_select)
    RecyclerView mRvSelect;
    @BindView(R.id.iv_inside_share)
    ImageView mIvInsideShare;
    private UserNewPartyDetailsAdapter mApplyAdapter;
    private UserNewPartyDetailsSelectAdapter mSelectAdapter;
    private boolean mSelectIsExpend;
    private boolean mApplyIsExpend;
    private int partyId;
    private NewPartyDetailBean.PartyInfo partyInfo;
    private NewPartyDetailBean newPartyDetailBean;

    private int releaseMethod;

    private Double latitude;
    private Double longitude;
    private String address;
    private String chatRoomNo, chatRoomname;

    public static void startActivity(Context context, int partyId) {
        Intent intent = new Intent(context, UserNewPartyDetailsActivity.class);
        intent.putExtra("partyId", partyId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_user_party_details);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        partyId = getIntent().getIntExtra("partyId", 0);

        initViewData();
        getOnlineStatus();
    }

    private void initViewData() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("adminId", getUserId());
        params.put("partyId", partyId);
        OkHttpUtils.post()
                .url("http://api.service.example:9090/chat_app/user/newFindPartyInfo")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<NewPartyDetailBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<NewPartyDetailBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        } else {
                            if (response != null && response.code == 200) {
                                newPartyDetailBean = response.data;
                                partyInfo = response.data.partyInfo;

                                latitude = Double.parseDouble(partyInfo.lat);
                                longitude = Double.parseDouble(partyInfo.lng);
                                address = partyInfo.partyAddress;
                                chatRoomNo = partyInfo.chatRoomNo;
                                if (partyInfo.partyName.length() > 10) {
                                    chatRoomname = partyInfo.partyName.substring(0, 10);
                                } else {
                                    chatRoomname = partyInfo.partyName;
                                }

                                if (partyInfo.releaseMethod == 1) {
                                    Glide.with(mContext)
                                            .load(R.drawable.ic_mask_world_list_item_error)
                                            .transform(new GlideCircleTransform(mContext))
                                            .into(mIvHead);

                                    mTvName.setText("匿名发布用户");
                                } else {
                                    Glide.with(mContext)
                                            .load(newPartyDetailBean.headImg)
                                            .transform(new GlideCircleTransform(mContext))
                                            .placeholder(R.drawable.default_head)
                                            .into(mIvHead);
                                    mIvHead.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(mContext, PhotoActivity.class);
                                            intent.putExtra("image_url", newPartyDetailBean.headImg);
                                            mContext.startActivity(intent);
                                        }
                                    });
                                    mTvName.setText(newPartyDetailBean.nickName);
                                }

                                mTvAge.setSelected(newPartyDetailBean.sex == 0);
                                mTvAge.setText(String.format("", newPartyDetailBean.age));

                                int resId = 0;
                                switch (partyInfo.partyType) {
                                    case "小酌":
                                        resId = R.drawable.ic_mask_party_drink;
                                        break;
                                    case "小聚":
                                        resId = R.drawable.ic_mask_party_party;
                                        break;
                                    case "美食":
                                        resId = R.drawable.ic_mask_party_food;
                                        break;
                                    case "唱K":
                                        resId = R.drawable.ic_mask_party_sing;
                                        break;
                                    case "游戏":
                                        resId = R.drawable.ic_mask_party_game;
                                        break;
                                    case "其他":
                                        resId = R.drawable.ic_mask_party_other;
                                        break;
                                    case "AA制":
                                        resId = R.drawable.ic_bars_party_aa;
                                        break;
                                    case "组局":
                                        resId = R.drawable.ic_bars_party_organization;
                                        break;
                                    case "拼桌":
                                        resId = R.drawable.ic_bar_party_ping;
                                        break;
                                }
                                Glide.with(mContext).load(resId).into(mIvTheme);
                                mTvTitle.setText(String.format("", partyInfo.partyName, partyInfo.partyNo));
                                mTvlabels.setText(partyInfo.partyType);
                                mTvRewardNum.setText(String.format("", partyInfo.partyGold));
                                mTvAddress.setText(partyInfo.partyAddress);
                                mTvPartcontent.setText(partyInfo.partyContent);
                                mTvTime.setText(String.format("", partyInfo.partyStartTime));
                                if (partyInfo.status == 2) {
                                    mIvStatus.setVisibility(View.VISIBLE);
                                    mIvStatus.setImageResource(R.drawable.ic_mask_party_full);
                                    mBtnApply.setVisibility(View.GONE);
                                } else if (partyInfo.status == 1) {
                                    mIvStatus.setVisibility(View.VISIBLE);
                                    mIvStatus.setImageResource(R.drawable.ic_mask_party_close);
                                    mBtnApply.setVisibility(View.GONE);
                                } else {
                                    mIvStatus.setVisibility(View.GONE);
                                    mBtnApply.setVisibility(View.VISIBLE);
                                }


                                switch (newPartyDetailBean.isAccept) {
                                    case 0:
                                        mBtnJoingroup.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        mBtnJoingroup.setVisibility(View.VISIBLE);
                                        break;
                                }
                                switch (newPartyDetailBean.isJoin) {
                                    case 0:
                                        mBtnApply.setText("");
                                        mBtnApply.setEnabled(true);
                                        break;
                                    case 1:
                                        mBtnjoinstate.setVisibility(View.VISIBLE);
                                        mBtnApply.setText("");
                                        mBtnApply.setEnabled(false);
                                        mBtnApply.setVisibility(View.GONE);
                                        break;
                                }
                            }
                        }
                        initRecyclerView();
                    }
                });
    }

    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 6);
        mRvApply.setLayoutManager(layoutManager);
        mApplyAdapter = new UserNewPartyDetailsAdapter(this);
        mRvApply.setAdapter(mApplyAdapter);
        mApplyAdapter.setOnItemClickListener(new UserNewPartyDetailsAdapter.OnUserItemClickListener() {
            @Override
            public void onItemClick(int position, PartyUserInfoBean.EnrollUsers user) {
                if (!TextUtils.equals(user.userId + "", AppManager.getInstance().getUserInfo().t_id + "")) {
                    switch (user.releaseMethod) {
                        case 0:
                            ActorUserInfosActivity.start(mContext, user.userId);
                            break;
                        case 1:
                            ToastUtil.showToast("对方是匿名报名用户,无法查看信息");
                            break;
                    }
                } else {
                    ActorUserInfosActivity.start(mContext, user.userId);
                }
            }
        });

        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 6);
        mRvSelect.setLayoutManager(layoutManager1);
        mSelectAdapter = new UserNewPartyDetailsSelectAdapter(this);
        mRvSelect.setAdapter(mSelectAdapter);
        mSelectAdapter.setOnItemClickListener(new UserNewPartyDetailsSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, PartyUserInfoBean.AcceptUsers user) {
                if (!TextUtils.equals(user.userId + "", AppManager.getInstance().getUserInfo().t_id + "")) {
                    switch (user.releaseMethod) {
                        case 0:
                            ActorUserInfosActivity.start(mContext, user.userId);
                            break;
                        case 1:
                            ToastUtil.showToast("对方是匿名报名用户,无法查看信息");
                            break;
                    }
                } else {
                    ActorUserInfosActivity.start(mContext, user.userId);
                }
            }
        });

        getPartyDetails();
    }

    private void getPartyDetails() {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserId());
        params.put("page", 0);
        params.put("current", 10);
        params.put("partyId", partyId);
        OkHttpUtils.post()
                .url("http://api.service.example:9090/chat_app/user/newFindPartyUserInfo")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<PartyUserInfoBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<PartyUserInfoBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.code == 200) {
                            List<PartyUserInfoBean.EnrollUsers> list = response.data.enrollUsers;
                            List<PartyUserInfoBean.AcceptUsers> listAccept = response.data.acceptUsers;
                            if (listAccept == null || list == null) {
                                return;
                            }
                            mApplyAdapter.setUsers(list);
                            mSelectAdapter.setData(listAccept);
                            if (list != null) {
                                mTvApplyNum.setText(Html.fromHtml("已报名 <font color=\"#999999\">" + list.size() + "</font>"));
                            }
                            int num = listAccept == null ? 0 : listAccept.size();
                            if (partyInfo == null) {
                                return;
                            }
                            mTvSelectNum.setText(Html.fromHtml("被选中 <font color=\"#999999\">" + num + "/" + partyInfo.partyNo + "</font>"));
                        }
                    }
                });
    }


    private void showTip() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_party_tip_layout, null);
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPartyInfo();
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = outSize.x - 200;
            dialogWindow.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) dialog.show();
    }

    private void showPartyInfo() {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_confirm_party_info_layout, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
        TextView tvLocation = (TextView) view.findViewById(R.id.tv_location);
        final TextView tvXyChecked = (TextView) view.findViewById(R.id.tv_xy_checked);
        tvXyChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvXyChecked.setSelected(!tvXyChecked.isSelected());
            }
        });
        tvStartTime.setText(Html.fromHtml("开始时间&#8195;<font color=\"#333333\">" + partyInfo.partyStartTime + "</font>"));
        tvLocation.setText(Html.fromHtml("聚会地点&#8195;<font color=\"#333333\">" + partyInfo.partyAddress + "</font>"));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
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

        dialog.setContentView(view);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = outSize.x - 200;
            dialogWindow.setGravity(Gravity.CENTER);
        }

        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) dialog.show();
    }

    public void showAnimation(View view, boolean expand) {
        float pivotX = view.getWidth() / 2f;
        float pivotY = view.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;

        if (expand) {
            fromDegrees = 0f;
            toDegrees = 180f;
        } else {
            fromDegrees = 180;
            toDegrees = 359f;
        }

        RotateAnimation rotateAnimation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        rotateAnimation.setDuration(300);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new EventMessage("party_list_refresh"));
        super.onBackPressed();
    }

    @OnClick({R.id.iv_back, R.id.tv_address, R.id.btn_apply, R.id.rl_apply_num, R.id.rl_select_num, R.id.btn_joingroup, R.id.iv_more, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                EventBus.getDefault().post(new EventMessage("party_list_refresh"));
                finish();
                break;
            case R.id.iv_share:
                if (newPartyDetailBean != null) {
                    ShareUtil.share(ShareType.SHARE_PARTY.getValue(), new Gson().toJson(newPartyDetailBean));
                }
                break;
            case R.id.tv_address:
                if (MapNavigationUtil.isGaodeMapInstalled() || MapNavigationUtil.isTencentMapInstalled()
                        || MapNavigationUtil.isBaiduMapInstalled()) {

                    if (latitude != null && longitude != null && (latitude != 0 || longitude != 0)) {
                        // the dialog shows itself and reports the chosen map app
                        new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                            @Override
                            public void onAppSelected(LocalAppInfo selectedAppInfo) {
                                if (selectedAppInfo != null) {
                                    if (TextUtils.equals("", selectedAppInfo.appName)) {
                                        MapNavigationUtil.openBaiduMap(mContext, 0, 0,
                                                null,
                                                latitude,
                                                longitude,
                                                address);
                                    } else if (TextUtils.equals("", selectedAppInfo.appName)) {
                                        MapNavigationUtil.openTencentMap(mContext, 0, 0,
                                                null,
                                                latitude,
                                                longitude,
                                                address);
                                    } else if (TextUtils.equals("", selectedAppInfo.appName)) {
                                        MapNavigationUtil.openGaodeMap(mContext, 0, 0,
                                                null,
                                                latitude,
                                                longitude,
                                                address);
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
            case R.id.btn_joingroup:
                joingroup(chatRoomNo, chatRoomname);
                break;
            case R.id.btn_apply:
                showTip();
                break;
            case R.id.rl_apply_num:
                mApplyIsExpend = !mApplyIsExpend;
                showAnimation(mIvApplyPull, mApplyIsExpend);
                mRvApply.setVisibility(mApplyIsExpend ? View.VISIBLE : View.GONE);
                break;
            case R.id.rl_select_num:
                mSelectIsExpend = !mSelectIsExpend;
                showAnimation(mIvSelectPull, mSelectIsExpend);
                mRvSelect.setVisibility(mSelectIsExpend ? View.VISIBLE : View.GONE);
                break;
            case R.id.iv_more:
                showReport();
                break;
        }
    }

    private void showReport() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_report_call_layout, null);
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
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window dialogWindow = dialog.getWindow();

        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = outSize.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }

        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) dialog.show();
    }

    private void checkCallPermission() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CALL_PHONE}, 1);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(String.format("", "")));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.showToast("");
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(String.format("", "")));
                startActivity(intent);
            }
        }
    }

    /**
     * 报名
     */
    private void acceptParty(int status) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("adminId", getUserId());
        map.put("type", 1);
        map.put("partyId", partyId);
        map.put("content", "");
        map.put("releaseMethod", status);

        OkHttpUtils.post()
                .url("http://api.service.example:9090/chat_app/user/newAddPartyEnroll")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<String>>() {
                    @Override
                    public void onResponse(BaseNewResponse<String> response, int id) {
                        if (null != response) {
                            ToastUtil.showToast(response.msg);
                            if (response.code == 200) {
                                EventBus.getDefault().post(new EventMessage("party_list_refresh"));
                                mBtnApply.setEnabled(false);
                                mBtnApply.setText("");
                                initViewData();
                            }
                        }
                    }
                });
    }

    private void joingroup(final String chatRoomNo, final String name) {
        ChatUtils.joinGroup2(chatRoomNo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ChatUtils.openChatWithDraft(chatRoomNo, name, "7");
            }

            @Override
            public void onError(int code, String desc) {
                // 10013: already a member of the group
                if (code == 10013) {
                    ChatUtils.openChatWithDraft(chatRoomNo, name, "7");
                } else {
                    ToastUtil.showToast("");
                }
            }
        });
    }

    private void getOnlineStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("app_code", "yingyongbao");
        OkHttpUtils.post()
                .url("http://api.service.example:8080/chat_app/app/getAppOnline.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int position) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            UserPrefs.saveOnlineStatus(UserNewPartyDetailsActivity.this, response.m_object);
                            if (TextUtils.equals("1", response.m_object)) {
                                mIvInsideShare.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                });
    }
}
