/*
 * Shows a party that the current user organises and lets them manage it. Setup reads the party id
 * from the intent, builds the enrolled and joined lists, then asks the server for the party
 * details, the party's users and the app's online status. Each reply fills views only if the
 * activity is not finishing. The detail reply stores partyInfo, the whole bean, chatRoomNo,
 * chatRoomname and roomState. Share and address clicks are ignored until that reply has set these
 * fields. The management sheet reads the same fields to open member selection, join the group
 * chat, switch public chat or cancel the party.
 */
package com.torvania.miyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.PartyAcceptUserAdapter;
import com.torvania.miyou.adapter.PartyEnrollUserAdapter;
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
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.DateUtil;
import com.torvania.miyou.util.MapUtil;
import com.torvania.miyou.util.ParamUtil;
import com.torvania.miyou.util.ShareType;
import com.torvania.miyou.util.ShareUtil;
import com.torvania.miyou.util.ToastUtil;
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

/**
 * Three sections (content, enrolled users, joined users) each fold and unfold by a flag, and the
 * arrow icon shows which way each one is set.
 */
public class PartyMyDetailActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.btn_partymanagement)
    Button mBtnpartymanagement;
    @BindView(R.id.rl_partydetailsignup_an)
    RelativeLayout mRlpartydetailsignupan;
    @BindView(R.id.rv_signupnum)
    RecyclerView mRvsignupnum;
    @BindView(R.id.rl_partydetailjoin_an)
    RelativeLayout mRlpartydetailjoinan;
    @BindView(R.id.rv_joinnum)
    RecyclerView mRvjoinnum;
    @BindView(R.id.rl_partydetailcontent_an)
    RelativeLayout mRlpartydetailcontentan;
    @BindView(R.id.iv_partydetailsignup_leftordown)
    ImageView mIvpartydetailsignupleftordown;
    @BindView(R.id.iv_partydetailjoin_leftordown)
    ImageView mIvpartydetailjoinleftordown;
    @BindView(R.id.iv_partycontent_leftordown)
    ImageView mIvpartycontentleftordown;
    @BindView(R.id.iv_partyimg)
    ImageView mIvpartyimg;
    @BindView(R.id.tv_partydetailtitle)
    TextView mTvpartydetailtitle;
    @BindView(R.id.ly_address)
    LinearLayout mLyaddress;
    @BindView(R.id.tv_partydetailaddress)
    TextView mTvpartydetailaddress;
    @BindView(R.id.tv_partydetailcontent)
    TextView mTvpartydetailcontent;
    @BindView(R.id.tv_partydetailsignup)
    TextView mTvpartydetailsignup;
    @BindView(R.id.tv_partydetailjoinnum)
    TextView mTvpartydetailjoinnum;
    @BindView(R.id.tv_partydetaildateandtime)
    TextView mTvpartydetaildateandtime;
    @BindView(R.id.tv_partydetailpaymoney)
    TextView mTvpartydetailpaymoney;
    @BindView(R.id.tv_partydetailpayway)
    TextView mTvpartydetailpayway;
    @BindView(R.id.ly_partygift)
    LinearLayout mLypartygift;
    @BindView(R.id.iv_partydetailgift)
    ImageView mIvpartydetailgift;
    @BindView(R.id.tv_giftnum)
    TextView mTvgiftnum;
    @BindView(R.id.ly_partylabel)
    LinearLayout mLypartylabe;
    @BindView(R.id.tv_labelone)
    TextView mTvlabelone;
    @BindView(R.id.tv_labeltwo)
    TextView mTvlabeltwo;

    /**
     * Read by initeView and onClick. Content starts open and both user lists start closed, so a
     * fresh screen shows only the description.
     */
    private boolean iscontentopen = true;
    private boolean issignupopen = false;
    private boolean isjoinopen = false;

    /**
     * Filled from the "partyId" extra and falls back to 0 when the extra is missing. It is sent
     * with every party request and with the cancel request.
     */
    private int partyId;
    /**
     * The whole detail bean is kept so the share action can turn it into JSON. Null means the
     * details have not arrived, and share does nothing then.
     */
    private NewPartyDetailBean mPartyOInfo;
    private NewPartyDetailBean.PartyInfo partyInfo;
    /**
     * The room number comes straight from partyInfo. The room name is partyName cut to at most 10
     * characters, and both are used when joining the group chat.
     */
    private String chatRoomNo;
    private String chatRoomname;
    private int roomState;// 公屏状态：1开启聊天2关闭聊天
    /**
     * These start as empty lists so the adapters have data to bind before the user request
     * returns. getAcceptUser then replaces them with the server's lists.
     */
    private List<PartyUserInfoBean.EnrollUsers> enrollUsersList = new ArrayList<>();
    private List<PartyUserInfoBean.AcceptUsers> acceptUsersList = new ArrayList<>();
    private List<PartyUserInfoBean.AcceptAndCreate> acceptAndCreateList = new ArrayList<>();
    private PartyEnrollUserAdapter partyMyEnrollUserAdapter;
    private PartyAcceptUserAdapter partyMyAcceptUserAdapter;

    /**
     * Stores the id under the "partyId" key, which onContentAdded reads back with a default of 0.
     */
    public static void startActivity(Context mContext, int partId) {
        Intent intent = new Intent(mContext, PartyMyDetailActivity.class);
        intent.putExtra("partyId", partId);
        mContext.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_partymydetail);
    }

    @Override
    protected void onContentAdded() {
        // Turns off the base header, because this layout draws its own back and share icons. The
        // status bar is set to dark text.
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Must run before the requests below, because each request sends partyId.
        partyId = getIntent().getIntExtra("partyId", 0);
        initeView();
        initViewData();
        // This reply may make the share icon visible. It never hides the icon.
        getOnlineStatus();
    }

    /**
     * First it applies the three open flags to the views, so a repeat call from onResume keeps
     * whatever the user last chose. Then it makes new adapters and layout managers for both lists,
     * each with an empty-state view. Last, it asks the server for the user lists again.
     */
    private void initeView() {
        if (!iscontentopen) {
            mTvpartydetailcontent.setVisibility(View.GONE);
            mIvpartycontentleftordown.setImageResource(R.drawable.icon_partydetail_anright);
        } else {
            mTvpartydetailcontent.setVisibility(View.VISIBLE);
            mIvpartycontentleftordown.setImageResource(R.drawable.icon_partydetail_andown);
        }
        if (!issignupopen) {
            mRvsignupnum.setVisibility(View.GONE);
            mIvpartydetailsignupleftordown.setImageResource(R.drawable.icon_partydetail_anright);
        } else {
            mRvsignupnum.setVisibility(View.VISIBLE);
            mIvpartydetailsignupleftordown.setImageResource(R.drawable.icon_partydetail_andown);
        }
        if (!isjoinopen) {
            mRvjoinnum.setVisibility(View.GONE);
            mIvpartydetailjoinleftordown.setImageResource(R.drawable.icon_partydetail_anright);
        } else {
            mRvjoinnum.setVisibility(View.VISIBLE);
            mIvpartydetailjoinleftordown.setImageResource(R.drawable.icon_partydetail_andown);
        }

        // The joined list shows the acceptAndCreate entries, not acceptUsers.
        mRvjoinnum.setLayoutManager(new LinearLayoutManager(mContext));
        partyMyAcceptUserAdapter = new PartyAcceptUserAdapter(acceptAndCreateList);
        partyMyAcceptUserAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvjoinnum, false));
        mRvjoinnum.setAdapter(partyMyAcceptUserAdapter);
        partyMyAcceptUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to the adapter's own element type. Only a tap on the
                // ly_jumbuserdetail child opens that user's profile, and other child ids are
                // ignored.
                PartyUserInfoBean.AcceptAndCreate mAcceptAndCreate = (PartyUserInfoBean.AcceptAndCreate) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ly_jumbuserdetail:
                        ActorUserInfosActivity.start(mContext, mAcceptAndCreate.userId);
                        break;
                }
            }
        });

        mRvsignupnum.setLayoutManager(new LinearLayoutManager(mContext));
        partyMyEnrollUserAdapter = new PartyEnrollUserAdapter(enrollUsersList);
        partyMyEnrollUserAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvsignupnum, false));
        mRvsignupnum.setAdapter(partyMyEnrollUserAdapter);
        partyMyEnrollUserAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Works like the joined list: tapping the ly_jumbuserdetail child of an enrolled
                // row opens that user's profile by userId.
                PartyUserInfoBean.EnrollUsers mEnrollUsers = (PartyUserInfoBean.EnrollUsers) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ly_jumbuserdetail:
                        ActorUserInfosActivity.start(mContext, mEnrollUsers.userId);
                        break;
                }
            }
        });
        // Called at the end, once both adapters exist, so the reply can hand its lists straight to
        // them.
        getAcceptUser();
    }

    /**
     * Each section's header row and its arrow icon fall into the same case, so tapping either one
     * flips the same flag.
     */
    @OnClick({R.id.iv_back, R.id.iv_partycontent_leftordown, R.id.iv_partydetailjoin_leftordown
            , R.id.iv_partydetailsignup_leftordown, R.id.btn_partymanagement, R.id.rl_partydetailcontent_an
            , R.id.rl_partydetailjoin_an, R.id.rl_partydetailsignup_an, R.id.iv_share, R.id.ly_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_partydetailsignup_an:
            case R.id.iv_partydetailsignup_leftordown:
                // The flag is flipped before the views are updated. For example, a closed list
                // becomes open, shows its RecyclerView and switches to the down arrow. Tapping
                // again hides it and shows the right arrow.
                issignupopen = !issignupopen;
                if (!issignupopen) {
                    mRvsignupnum.setVisibility(View.GONE);
                    mIvpartydetailsignupleftordown.setImageResource(R.drawable.icon_partydetail_anright);
                } else {
                    mRvsignupnum.setVisibility(View.VISIBLE);
                    mIvpartydetailsignupleftordown.setImageResource(R.drawable.icon_partydetail_andown);
                }
                break;
            case R.id.rl_partydetailjoin_an:
            case R.id.iv_partydetailjoin_leftordown:
                isjoinopen = !isjoinopen;
                if (!isjoinopen) {
                    mRvjoinnum.setVisibility(View.GONE);
                    mIvpartydetailjoinleftordown.setImageResource(R.drawable.icon_partydetail_anright);
                } else {
                    mRvjoinnum.setVisibility(View.VISIBLE);
                    mIvpartydetailjoinleftordown.setImageResource(R.drawable.icon_partydetail_andown);
                }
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
            // Opens the bottom management sheet. The sheet reads chatRoomNo and roomState as they
            // stand at that moment.
            case R.id.btn_partymanagement:
                showReport();
                break;
            case R.id.iv_share:
                // Share works only after the details have loaded. It sends the whole detail bean
                // as Gson JSON, tagged with the party share type.
                if (mPartyOInfo != null) {
                    ShareUtil.share(ShareType.SHARE_PARTY.getValue(), new Gson().toJson(mPartyOInfo));
                }
                break;
            case R.id.ly_address:
                if (partyInfo != null) {
                    // The checks run in order. First at least one of the three supported map apps
                    // must be installed, then both coordinate strings must be non-empty. Each
                    // failure shows a toast and returns before any parsing.
                    if (!MapUtil.isTencentInstalled()&&!MapUtil.isGaodeInstalled()&&!MapUtil.isBaiduInstalled()) {
                        ToastUtil.showToast("没有找到地图");
                        return;
                    }else if(TextUtils.isEmpty(partyInfo.lat)||TextUtils.isEmpty(partyInfo.lng)){
                        ToastUtil.showToast("没有找到相关坐标");
                        return;
                    }
                    // The coordinates are parsed from strings into final doubles so the anonymous
                    // listener can capture them.
                    final double lng= Double.parseDouble(partyInfo.lng);
                    final double lat=Double.parseDouble(partyInfo.lat);
                    new MapAppDialog(mContext, new MapAppDialog.AppSelectListener() {
                        @Override
                        public void onAppSelected(LocalAppInfo localAppInfo) {
                            // Picks the map launcher by matching the chosen app's display name.
                            // The start point is passed as 0,0 with a null name, and the
                            // destination is the party's lat, lng and address. A name that matches
                            // none of the three opens nothing.
                            if (localAppInfo != null) {
                                if (TextUtils.equals("百度地图", localAppInfo.appName)
                                ) {
                                    MapUtil.openBaiduMap(mContext,0D,0D,null,lat,lng,partyInfo.partyAddress);
                                } else if (TextUtils.equals("高德地图", localAppInfo.appName)) {
                                    MapUtil.openGaodeMap(mContext,0D,0D,null,lat,lng,partyInfo.partyAddress);
                                } else if (TextUtils.equals("腾讯地图", localAppInfo.appName)) {
                                    MapUtil.openTencentMap(mContext,0D,0D,null,lat,lng,partyInfo.partyAddress);
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Sends adminId and partyId as one JSON "param" field. Views are filled only when the reply
     * has code 200, and other replies leave the screen unchanged.
     */
    private void initViewData() {
        Map map = new HashMap();
        map.put("adminId", getUserIdString());
        map.put("partyId", partyId);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/newFindPartyInfo")
                .addParams("param", ParamUtil.toJson(map))
                .build().execute(new ResponseCallback2<BaseNewResponse<NewPartyDetailBean>>() {
            @Override
            public void onResponse(BaseNewResponse<NewPartyDetailBean> response, int i) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    // Both the whole bean and its partyInfo are stored here. Share, address
                    // navigation and the management sheet all read these fields later.
                    mPartyOInfo = response.data;
                    partyInfo = response.data.partyInfo;
                    mTvpartydetailaddress.setText(partyInfo.partyAddress);
                    mTvpartydetailtitle.setText(partyInfo.partyName);
                    mTvpartydetailcontent.setText(partyInfo.partyContent);
                    // startTm is in seconds and is multiplied by 1000L to get milliseconds. The
                    // long multiplication keeps a value such as 1700000000 from overflowing int.
                    // The date, week text and time are joined into one line.
                    mTvpartydetaildateandtime.
                            setText(DateUtil.formatDate(partyInfo.startTm * 1000L) + " "
                                    + partyInfo.week + "\t\t"
                                    + DateUtil.formatTime(partyInfo.startTm * 1000L) + "开始");
                    mTvpartydetailpaymoney.setText("¥" + String.valueOf(partyInfo.partyMoney) + "/人");
                    mTvpartydetailpayway.setText(partyInfo.payTypeEntityName);
                    // The gift image is loaded whatever the URL is. The row that holds it is then
                    // hidden when giftUrl is empty.
                    Glide.with(mContext).load(partyInfo.giftUrl).into(mIvpartydetailgift);
                    mTvgiftnum.setText("x" + partyInfo.giftNum + "/人");
                    if (TextUtils.isEmpty(partyInfo.giftUrl)) {
                        mLypartygift.setVisibility(View.GONE);
                    } else {
                        mLypartygift.setVisibility(View.VISIBLE);
                    }
                    chatRoomNo = partyInfo.chatRoomNo;
                    // Keeps at most the first 10 characters. For example, a 12-character name
                    // becomes its first 10 characters, and a 6-character name is used whole.
                    if (partyInfo.partyName.length() > 10) {
                        chatRoomname = partyInfo.partyName.substring(0, 10);
                    } else {
                        chatRoomname = partyInfo.partyName;
                    }
                    // Status 3 or 4 hides the management button and the share icon. Other status
                    // values leave both as they are.
                    if (partyInfo.status == 3 || partyInfo.status == 4) {
                        mBtnpartymanagement.setVisibility(View.GONE);
                        ivShare.setVisibility(View.GONE);
                    }
                    // Stored for the management sheet, which picks its public-chat label and sends
                    // this value when the user toggles public chat.
                    roomState = partyInfo.getRoomState();
                    Glide.with(mContext).load(partyInfo.partyImg).into(mIvpartyimg);
                    // Tags come as a comma-separated string. An empty or null string gives no tags
                    // and hides the label row. "a,b" fills both labels. "a" shows only the first
                    // label. With three or more tags the row is shown, but neither label is
                    // changed.
                    List<String> tagList = new ArrayList<>();
                    if (!TextUtils.isEmpty(partyInfo.tagList)) {
                        tagList = Arrays.asList(partyInfo.tagList.split(","));
                    }
                    if (tagList != null && tagList.size() > 0) {
                        mLypartylabe.setVisibility(View.VISIBLE);
                        switch (tagList.size()) {
                            case 1:
                                mTvlabelone.setText(tagList.get(0));
                                mTvlabelone.setVisibility(View.VISIBLE);
                                mTvlabeltwo.setVisibility(View.GONE);
                                break;
                            case 2:
                                mTvlabelone.setVisibility(View.VISIBLE);
                                mTvlabeltwo.setVisibility(View.VISIBLE);
                                mTvlabelone.setText(tagList.get(0));
                                mTvlabeltwo.setText(tagList.get(1));
                                break;
                        }
                    } else {
                        mLypartylabe.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Builds a bottom sheet that spans the whole screen width. Its actions are member selection,
     * joining the chat, switching public chat, cancelling the party and closing the sheet.
     */
    private void showReport() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_partymanagement_layout, null);
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        View tvchoosejoinpeople = view.findViewById(R.id.tv_partymangement_choosejoinpeople);
        tvchoosejoinpeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes partyId and the chat room number to the management screen, then closes
                // the sheet.
                PartyMangementActivity.invoke(mContext, partyId, chatRoomNo);
                dialog.dismiss();
            }
        });
        View tvjoingroup = view.findViewById(R.id.tv_partymangement_joingroup);
        tvjoingroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                joingroup(chatRoomNo, chatRoomname);
                dialog.dismiss();
            }
        });
        TextView tvopengroup = view.findViewById(R.id.tv_partymangement_opengroup);
        // Value 1 sets the label that offers to close public chat, and value 2 sets the label that
        // offers to open it. Any other value keeps the label from the layout.
        switch (roomState) {
            case 1:
                tvopengroup.setText("关闭公共群聊");
                break;
            case 2:
                tvopengroup.setText("开启公共群聊");
                break;
        }
        tvopengroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current roomState unchanged and passes the dialog along, so the sheet
                // closes only after the server returns code 200.
                openorclosepublicChat(chatRoomNo, roomState, dialog);
            }
        });
        View tvcancleparty = view.findViewById(R.id.tv_partymangement_cancle);
        tvcancleparty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a confirmation dialog on top of the sheet. The party is cancelled only if
                // the user confirms there.
                canclePartyDialog();
            }
        });
        dialog.setContentView(view);
        // The default display size goes into p, and p.x becomes the dialog width so the sheet
        // fills the screen horizontally.
        Point p = new Point();
        // 设置弹窗宽度为充满全屏
        WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay();// 获取屏幕宽、高用
        d.getSize(p);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // 设置宽度
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 宽度设置为屏幕
            lp.width = p.x;
            // 设置显示位置
            dialogWindow.setGravity(Gravity.BOTTOM);
            // 设置动画效果
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown only while the activity is not finishing, so no window is attached
        // to a closing activity.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Asks for the party's user lists with fixed page 0 and current 10. No later pages are
     * requested. The reply replaces both adapters' data and updates the two header counts.
     */
    private void getAcceptUser() {
        Map map = new HashMap();
        map.put("adminId", getUserIdString());
        map.put("page", 0);
        map.put("current", 10);
        map.put("partyId", partyId);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/newFindPartyUserInfo")
                .addParams("param", ParamUtil.toJson(map))
                .build().execute(new ResponseCallback2<BaseNewResponse<PartyUserInfoBean>>() {
            @Override
            public void onResponse(BaseNewResponse<PartyUserInfoBean> response, int i) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    // The fields are pointed at the server's lists, and setNewData gives the same
                    // lists to the adapters.
                    acceptUsersList = response.data.acceptUsers;
                    enrollUsersList = response.data.enrollUsers;
                    acceptAndCreateList = response.data.acceptAndCreate;
                    partyMyAcceptUserAdapter.setNewData(acceptAndCreateList);
                    partyMyEnrollUserAdapter.setNewData(enrollUsersList);
                    partyMyAcceptUserAdapter.notifyDataSetChanged();
                    partyMyEnrollUserAdapter.notifyDataSetChanged();
                    // Both counts come straight from the reply. For example, acceptNo 3 and
                    // partyNo 8 give "3/8" followed by the joined text.
                    mTvpartydetailsignup.setText("报名人员("
                            + response.data.enrollNo + ")");
                    mTvpartydetailjoinnum.setText(response.data.acceptNo + "/" +
                            response.data.partyNo + "已加入");
                }
            }
        });
    }

    /**
     * Joins the IM group and then opens its chat with draft type "7". Error code 10013 is handled
     * like success and still opens the chat. Any other error shows a toast.
     */
    private void joingroup(final String groupID, final String groupName) {
        ChatUtils.joinGroup2(groupID, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ChatUtils.openChatWithDraft(groupID, groupName, "7");
            }

            @Override
            public void onError(int i, String s) {
                if (i == 10013) {
                    ChatUtils.openChatWithDraft(groupID, groupName, "7");
                } else {
                    ToastUtil.showToast("加入群聊失败");
                }
            }
        });
    }

    /**
     * A centred confirmation dialog. The first button just closes it, and the second cancels the
     * party.
     */
    private void canclePartyDialog() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_party_cancle, null);
        view.findViewById(R.id.tv_clickwrong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancleparty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the cancel request and closes the dialog at once, without waiting for the
                // reply.
                cancelParty(partyId);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        Point p = new Point();
        WindowManager windowManager = getWindowManager();
        Display d = windowManager.getDefaultDisplay();// 获取屏幕宽、高用
        d.getSize(p);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Posts the party id under the key "id". On code 200 it shows a toast, finishes this screen
     * and posts a "party_list_refresh" event so subscribers can reload their party lists.
     */
    private void cancelParty(int id) {
        Map map = new HashMap();
        map.put("id", id);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/cancelParty")
                .addParams("param", ParamUtil.toJson(map))
                .build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int i) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    ToastUtil.showToast("取消组局成功");
                    finish();
                    // The event is posted after finish() has been called. The isFinishing check
                    // only guards the start of the callback, so this line still runs.
                    EventBus.getDefault().post(new EventMessage("party_list_refresh"));
                }
            }
        });
    }

    /**
     * Sends the room number and the state value that the sheet passed in. On success it closes the
     * sheet and reloads the details, so roomState and the next sheet's label match the server.
     */
    private void openorclosepublicChat(String chatRoomNo, int state, Dialog dialog) {
        Map map = new HashMap();
        map.put("chatRoomNo", chatRoomNo);
        map.put("state", state);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/newOnOffChat")
                .addParams("param", ParamUtil.toJson(map))
                .build().execute(new ResponseCallback2<BaseNewResponse>() {
            @Override
            public void onResponse(BaseNewResponse response, int i) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    // Reloading the details is the only place roomState is updated after a toggle.
                    initViewData();
                    ToastUtil.showToast("操作成功");
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * On every resume it applies the section flags again, makes new adapters and asks for the
     * details and users again. This refreshes the screen after returning, for example from the
     * management screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initeView();
        initViewData();
    }
    /**
     * Sends the logged-in user's t_id as a string along with a fixed app code. A reply with
     * m_istatus 1 saves m_object to preferences, and the value "1" makes the share icon visible.
     */
    private void getOnlineStatus() {
        Map map = new HashMap();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        map.put("app_code","yingyongbao");
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/getAppOnline.html")
                .addParams("param", ParamUtil.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onResponse(BaseResponse<String> response,int id) {
                if (isFinishing()) {
                    return;
                }
                // Any other m_istatus, or a null reply, leaves both the saved status and the share
                // icon unchanged.
                if(response!=null&&response.m_istatus==1){
                    UserPrefs.saveOnlineStatus(PartyMyDetailActivity.this,response.m_object);
                    if(TextUtils.equals("1",response.m_object)){
                        ivShare.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }
}
