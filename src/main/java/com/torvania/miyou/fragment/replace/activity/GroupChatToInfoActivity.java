/*
 * Shows the details of one chat group or club and lets the user act on it: join, leave or dissolve
 * it, rename it, edit its notice, set their own nickname in it, mute it, report it, and open its
 * member, party, video, album and welfare-card pages. Details come from the app server through
 * getClubDetails and are kept in mGroupInfo, whose userIdentity and joinType decide which actions
 * are offered. Mute state and the user's nickname come straight from the IM SDK. Membership and
 * group edits go to the server first, and only after a 200 reply are they applied to the IM group
 * and the details reloaded.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import jp.wasabeef.glide.transformations.BlurTransformation;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.activity.WelfareCardToreceiveActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.GroupModifyNoticeActivity;
import com.torvania.miyou.fragment.replace.GroupPreviewNoticeActivity;
import com.torvania.miyou.fragment.replace.mask.ClubMemberAddActivity;
import com.torvania.miyou.fragment.replace.mask.ClubMemberAdapter;
import com.torvania.miyou.fragment.replace.mask.ClubMemberSelectActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubMemberActivity;
import com.torvania.miyou.fragment.replace.mask.MaskPushPartyInfoActivity;
import com.torvania.miyou.fragment.replace.mask.NewPartyListActivity;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.AppBarStateListener;
import com.torvania.miyou.util.ChatUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.CircleProgressBarGroup;
import com.torvania.miyou.view.MyRoundImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lays out its content and binds its views through BaseActivity's getContentView and
 * onContentAdded hooks; the bound fields are valid only after onContentAdded runs.
 */
public class GroupChatToInfoActivity  extends BaseActivity {

    /**
     * Intent extra key for the group type string; "5" switches every label to club wording, and
     * "4", "6" and "7" hide the party entry and the join button.
     */
    public static final String PARAM_GROUP_TYPE_CHAT = "group_type";
    /**
     * Request codes passed to the edit screens and matched in onActivityResult: 0b11001 (25) for
     * the name, 0b100001 (33) for the nickname and 0b100000 (32) for the notice, all distinct so
     * each result reaches its own branch.
     */
    private static int PARAM_GROUP_REQUEST_CODE_NAME = 0b11001;
    private static int PARAM_GROUP_REQUEST_CODE_NICKNAME = 0b100001;
    private static int REQUEST_MODIFY_NOTICE = 0b100000;
    /**
     * Group type read from the launching intent; it picks the labels and the
     * "param_type_club"/"param_type_group" flag handed to the member screens.
     */
    private String mGroupType;
    @BindView(R.id.appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_report)
    ImageView mIvReport;
    @BindView(R.id.iv_group_head)
    MyRoundImageView mIvGroupHead;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.tv_m_name)
    TextView mTvName;
    @BindView(R.id.tv_m_group_code)
    TextView mTvCode;
    @BindView(R.id.tv_group_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_group_num)
    TextView mTvNum;
    @BindView(R.id.tv_group_party)
    TextView mTvParty;
    @BindView(R.id.tv_group_file)
    TextView mTvGroupFileTip;
    @BindView(R.id.tv_group_num_tip)
    TextView mTvGroupNumTip;
    @BindView(R.id.tv_group_name)
    TextView mTvNameTip;
    @BindView(R.id.tv_group_notice_tip)
    TextView mTvNoticeTip;
    @BindView(R.id.tv_group_nick_name)
    TextView mTvNickNameTip;
    @BindView(R.id.tv_name)
    TextView mTvMName;
    @BindView(R.id.tv_nums)
    TextView mTvNums;
    @BindView(R.id.tv_names)
    TextView mTvNames;
    /**
     * Despite its name, this view shows the user's actual nickname (name card) in the group, set
     * from the IM member query and after a successful nickname edit.
     */
    @BindView(R.id.tv_group_nick_name_tip)
    TextView mTvNickName;
    @BindView(R.id.rv_user)
    RecyclerView mRvUser;

    @BindView(R.id.tv_girl_num)
    TextView mTvGirlNum;
    @BindView(R.id.tv_men_num)
    TextView mTvMenNum;
    @BindView(R.id.tv_active_num)
    TextView mTvActiveNum;
    @BindView(R.id.pb_girl)
    CircleProgressBarGroup mPbGirl;
    @BindView(R.id.pb_men)
    CircleProgressBarGroup mPbMen;
    @BindView(R.id.pb_active)
    CircleProgressBarGroup mPbActive;
    @BindView(R.id.btn_join)
    Button mBtnJoin;
    /**
     * Four-column member grid adapter; it starts empty and is filled with mGroupInfo.roomUser each
     * time the details load.
     */
    private ClubMemberAdapter mAdapter;
    /**
     * Latest server details, or null until the first successful getClubDetails; most click
     * handlers return early or reload while it is null.
     */
    private MaskClubBean mGroupInfo;
    @BindView(R.id.iv_message_free)
    ImageView mIvDisturb;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.iv_reduce)
    ImageView mIvReduce;
    /**
     * Mute state as first read from the IM SDK; when leaving, it is compared with the mute icon's
     * selection to decide whether to tell other screens the receive option changed.
     */
    private boolean mIsReceiveOpt;

    /**
     * Launches this screen with the group ID under "group_id" and the type under
     * PARAM_GROUP_TYPE_CHAT, the two extras onContentAdded reads back.
     */
    public static void startActivity(Context context, String groupId,String mGroupType) {
        Intent intent = new Intent(context, GroupChatToInfoActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra(PARAM_GROUP_TYPE_CHAT, mGroupType);
        context.startActivity(intent);
    }
    /**
     * IM group ID, which is also sent as "roomNo" to every server call here.
     */
    private String mGroupId;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_chat_toinfo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the register call at the start of onContentAdded, so
        // no events reach a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        // Registers first so that "club_list_m_refresh" events posted while this screen is open
        // reach refreshMyAlbum.
        EventBus.getDefault().register(this);

        needHeader(false);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        // Both extras must be read before the labels are chosen and before any request, since the
        // group type picks the wording and the group ID goes into every call.
        mGroupId = getIntent().getStringExtra("group_id");
        mGroupType = getIntent().getStringExtra(PARAM_GROUP_TYPE_CHAT);
        // Restyles the toolbar as the app bar scrolls: expanded uses a white title, white icons
        // and light status-bar text over the header image, while collapsed and every in-between
        // state use a dark title, dark icons and dark status-bar text.
        mAppBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                if (state == AppBarState.EXPANDED) {
                    //展开状态
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setTextColor(Color.parseColor("#ffffff"));
                    mIvBack.setImageResource(R.drawable.ic_new_user_info_white_back_indicate);
                    mIvReport.setImageResource(R.drawable.dian_white);
                    ImmersionBar.with(mContext)
                            .statusBarDarkFont(false)
                            .init();
                } else if (state == AppBarState.COLLAPSED) {
                    //折叠状态
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setTextColor(Color.parseColor("#323232"));
                    mIvBack.setImageResource(R.drawable.icon_arrow_black);
                    ImmersionBar.with(mContext)
                            .statusBarDarkFont(true)
                            .init();
                    mIvReport.setImageResource(R.drawable.dian_black);
                } else {
                    //中间状态
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setTextColor(Color.parseColor("#323232"));
                    mIvBack.setImageResource(R.drawable.icon_arrow_black);
                    mIvReport.setImageResource(R.drawable.dian_black);
                    ImmersionBar.with(mContext)
                            .statusBarDarkFont(true)
                            .init();
                }
            }
        });

        // Type "5" gets club wording for the title and each section label; any other type,
        // including null, gets group wording.
        if (TextUtils.equals(mGroupType, "5")) {
            mTvTitle.setText("俱乐部信息");
            mTvGroupNumTip.setText("俱乐部成员");
            mTvGroupFileTip.setText("俱乐部应用");
            mTvParty.setText("俱乐部活动");
            mTvNameTip.setText("俱乐部名称");
            mTvNoticeTip.setText("俱乐部公告");
            mTvNickNameTip.setText("我的俱乐部昵称");
        } else {
            mTvTitle.setText("群信息");
            mTvGroupNumTip.setText("群聊成员");
            mTvGroupFileTip.setText("群应用");
            mTvParty.setText("群活动");
            mTvNameTip.setText("群聊名称");
            mTvNoticeTip.setText("群公告");
            mTvNickNameTip.setText("我的群昵称");
        }
        // For types "4", "6" and "7" the party entry and the join/leave button are hidden;
        // getClubDetails can also hide the party entry later when roomType is "4".
        if (TextUtils.equals(mGroupType, "4") || TextUtils.equals(mGroupType, "6") || TextUtils.equals(mGroupType, "7")) {
            mTvParty.setVisibility(View.GONE);
            mBtnJoin.setVisibility(View.GONE);
        }

        // Members are shown four per row; the adapter starts with no data and is filled in
        // getClubDetails.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRvUser.setLayoutManager(manager);
        mAdapter = new ClubMemberAdapter(R.layout.item_club_details_member, null);
        mRvUser.setAdapter(mAdapter);
        // Any member cell, whatever its position, opens the full member list, passing the user's
        // identity so that screen can offer management actions.
        mAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                MaskClubMemberActivity.startActivity(mContext, mGroupId, mGroupInfo.userIdentity, TextUtils.equals(mGroupType, "5") ? "param_type_club" : "param_type_group");
            }
        });
        // Starts the server details load; the two IM queries below run alongside it and update
        // only the mute icon and the nickname.
        getClubDetails();

        List<String> groupIDList = new ArrayList<>();
        groupIDList.add(mGroupId);
        // Asks the IM SDK for this one group's info to learn whether its messages are muted for
        // the current user.
        V2TIMManager.getGroupManager().getGroupsInfo(groupIDList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> resultList) {
                // The callback can arrive after the screen has closed, so it returns without
                // touching views.
                if (isFinishing()) {
                    return;
                }

                if (resultList != null) {
                    for (int i = 0; i < resultList.size(); i++) {
                        V2TIMGroupInfoResult jsonBean = resultList.get(i);
                        // A result code of 0 marks a successful entry; failed entries are skipped
                        // and leave the mute icon at its default.
                        if (0 == jsonBean.getResultCode()) {
                            int recvOpt = jsonBean.getGroupInfo().getRecvOpt();
                            // Muted means the receive option is V2TIM_NOT_RECEIVE_MESSAGE; the
                            // icon's selected state mirrors this, and the flag keeps the starting
                            // value for the comparison made when leaving.
                            mIsReceiveOpt = recvOpt == V2TIMMessage.V2TIM_NOT_RECEIVE_MESSAGE;
                            mIvDisturb.setSelected(mIsReceiveOpt);
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.d("getGroupInfo", code + desc);
            }
        });


        List<String> imUserList = new ArrayList<>();
        // The IM user ID is the app user ID with a fixed prefix, so user ID "123" becomes
        // "MiYouImId_123"; the same form is used when setting the nickname.
        imUserList.add(String.format("MiYouImId_%s", getUserIdString()));
        // Looks up only the current user's membership record in this group to show their nickname;
        // errors are ignored and the nickname view keeps its layout text.
        V2TIMManager.getGroupManager().getGroupMembersInfo(mGroupId, imUserList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                handleMemberInfo(v2TIMGroupMemberFullInfos);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            private void handleMemberInfo(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                if (isFinishing()) {
                    return;
                }

                if (v2TIMGroupMemberFullInfos != null) {
                    // Only one user ID was requested, so the first entry is the current user; an
                    // empty list leaves the view unchanged.
                    if (v2TIMGroupMemberFullInfos.size() > 0) {
                        V2TIMGroupMemberFullInfo item = v2TIMGroupMemberFullInfos.get(0);
                        mTvNickName.setText(item.getNameCard());
                    }
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The message listener is added on resume and removed on pause, so it is attached only
        // while this screen is in the foreground.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }

    V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage eventMessage) {
        // Only the "club_list_m_refresh" title triggers a reload; every other EventMessage posted
        // on the bus is ignored here.
        if (TextUtils.equals(eventMessage.title, "club_list_m_refresh")) {
            getClubDetails();
        }
    }

    @Override
    public void onBackPressed() {
        // The base class handles the back press first; afterwards, if the mute icon no longer
        // matches the starting state, a "conversation_receive_opt" event is posted so conversation
        // lists can refresh.
        super.onBackPressed();
        if (mIsReceiveOpt != mIvDisturb.isSelected()) {
            EventBus.getDefault().post(new EventMessage("conversation_receive_opt"));
        }
    }

    @OnClick({
            R.id.iv_report,
            R.id.iv_add,
            R.id.iv_reduce,
            R.id.tv_group_num,
            R.id.tv_m_name,
            R.id.tv_group_notice,
            R.id.btn_join,
            R.id.rl_message_free,
            R.id.tv_group_party,
            R.id.tv_group_video,
            R.id.tv_group_game,
            R.id.ll_my_nick_name,
            R.id.tv_group_album,
            R.id.tv_group_welfarecard,
            R.id.ll_group_info,
            R.id.tv_group_file,
            R.id.iv_back
    })
    public void viewOnClick(View view) {
        // Actions that need server data return early or reload while mGroupInfo is null; the name,
        // notice and member-removal entries act only for identity 2 or 3.
        switch (view.getId()) {
            case R.id.iv_report:
                showReport();
                break;
            case R.id.iv_back:
                // Same change check as onBackPressed, so leaving through the back icon also
                // reports a changed mute state.
                if (mIsReceiveOpt != mIvDisturb.isSelected()) {
                    EventBus.getDefault().post(new EventMessage("conversation_receive_opt"));
                }
                this.finish();
                break;
            case R.id.btn_join:
                // Branches on identity. Example: identity 0 with joinType 2 opens the verification
                // dialog, identity 0 with any other joinType joins at once with empty text,
                // identity 3 gets the dissolve prompt (type 1), and identities 1 and 2 get the
                // leave prompt (type 0).
                if (mGroupInfo != null) {
                    if (mGroupInfo.userIdentity == 0) {
                        if (mGroupInfo.joinType == 2) {
                            //需要填写验证信息
                            showApplyTip();
                        } else {
                            doJoinClub("");
                        }
                    } else if (mGroupInfo.userIdentity == 3) {
                        //群主
                        showSureTip(1);
                    } else {
                        showSureTip(0);
                    }
                } else {
                    // Without loaded details the button cannot tell join from leave, so a tap only
                    // retries the details load.
                    getClubDetails();
                }
                break;
            case R.id.iv_add:
                ClubMemberAddActivity.startActivity(mContext, mGroupId);
                break;
            case R.id.iv_reduce:
                // Opens member selection in delete mode; the same club-or-group flag is passed as
                // for the member list.
                ClubMemberSelectActivity.startActivity(mContext, mGroupId, "do_delete", TextUtils.equals(mGroupType, "5") ? "param_type_club" : "param_type_group");
                break;
            case R.id.tv_group_game:
                GroupGameActivity.startActivity(this,mGroupId);
                break;
            case R.id.tv_group_party:
                if (mGroupInfo != null) {
                    // Chooses the party list mode by the server's roomType, not by the launch
                    // group type: "5" gives mode 1 and anything else mode 2.
                    if (TextUtils.equals(mGroupInfo.roomType, "5")) {
                        NewPartyListActivity.invoke(mContext, mGroupId, 1);
                    } else {
                        NewPartyListActivity.invoke(mContext, mGroupId, 2);
                    }
                }

                break;
            case R.id.tv_group_video:
                // 群视频
                if (mGroupInfo == null) {
                    // Returning from the switch ends the handler early; it behaves the same as
                    // break when there is nothing to open.
                    return;
                }
                GroupVideoActivity.invoke(mContext,mGroupInfo.roomNo,mGroupInfo.userIdentity,mGroupType);

                break;
            case R.id.tv_group_album:
                // 群相册
                if (mGroupInfo == null) {
                    return;
                }
                GroupAlbumActivity.invoke(mContext,mGroupInfo.roomNo,mGroupInfo.userIdentity,mGroupType);

                break;
            case R.id.tv_group_file:
                break;
            case R.id.ll_my_nick_name:
                // Opens the shared text-input screen with an empty starting value; the entered
                // nickname comes back through onActivityResult under the nickname request code.
                MaskPushPartyInfoActivity.startActivity(mContext, TextUtils.equals(mGroupType, "5") ? "我的俱乐部昵称" : "我的群昵称", "", PARAM_GROUP_REQUEST_CODE_NICKNAME);
                break;
            case R.id.ll_group_info:
                break;
            case R.id.rl_message_free:
                // Sends the opposite of the current icon state: a selected (muted) icon asks to
                // receive messages again, an unselected one asks to stop receiving.
                V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(mGroupId, mIvDisturb.isSelected() ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : V2TIMMessage.V2TIM_NOT_RECEIVE_MESSAGE, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        if (isFinishing()) {
                            return;
                        }
                        LogUtil.d("modifyMemberInfo", "modifyMemberInfo succ");
                        // The icon flips only after the SDK confirms the change, so it keeps
                        // matching the real receive option when the call fails.
                        mIvDisturb.setSelected(!mIvDisturb.isSelected());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.i("modifyMemberInfo", "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
                    }
                });
                break;
            case R.id.tv_group_welfarecard:
                WelfareCardToreceiveActivity.invoke(mContext,mGroupId);
                break;
            case R.id.tv_group_notice:
                if (mGroupInfo == null) {
                    return;
                }

                // Identities 2 and 3 may edit the notice, and the new text returns under
                // REQUEST_MODIFY_NOTICE; everyone else can only preview it.
                if (mGroupInfo.userIdentity == 2 || mGroupInfo.userIdentity == 3) {
                    //群管理员、俱乐部管理员、群主、俱乐部群主
                    GroupModifyNoticeActivity.startActivity(mContext, TextUtils.equals(mGroupType, "5") ? "notice_type_club" : "notice_type_group", REQUEST_MODIFY_NOTICE);
                } else {
                    // With no notice text there is nothing to preview, so the tap does nothing for
                    // other members.
                    if (!TextUtils.isEmpty(mGroupInfo.roomContent)) {
                        GroupPreviewNoticeActivity.startActivity(mContext, mGroupInfo.roomContent);
                    }
                }

                break;
            case R.id.tv_group_num:
                if (mGroupInfo == null) {
                    return;
                }
                MaskClubMemberActivity.startActivity(mContext, mGroupId, mGroupInfo.userIdentity, TextUtils.equals(mGroupType, "5") ? "param_type_club" : "param_type_group");
                break;
            case R.id.tv_m_name:
                if (mGroupInfo == null) {
                    return;
                }

                // Only identities 2 and 3 can rename; the current name is passed as the starting
                // text and the result returns under the name request code.
                if (mGroupInfo.userIdentity == 2 || mGroupInfo.userIdentity == 3) {
                    MaskPushPartyInfoActivity.startActivity(mContext, TextUtils.equals(mGroupType, "5") ? "俱乐部名称" : "群组名称", mGroupInfo.roomName, PARAM_GROUP_REQUEST_CODE_NAME);
                }
                break;
        }
    }

    private void showReport() {
        // Builds a full-width bottom sheet offering to report the group or cancel.
        Dialog dialog = new Dialog(GroupChatToInfoActivity.this, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(GroupChatToInfoActivity.this).inflate(R.layout.dialog_report_layout, null);

        inflate.findViewById(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReportActivity.class);
                // The report screen receives the group ID under the "actor_id" key.
                intent.putExtra("actor_id", mGroupId);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        Point viewSize = new Point();
        // The screen's pixel width is read so the dialog window spans the whole screen.
        getWindowManager().getDefaultDisplay().getSize(viewSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = viewSize.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        dialog.setCanceledOnTouchOutside(true);
        // Showing a dialog on a finishing activity can fail, so it is shown only while the
        // activity is alive.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled edit, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MODIFY_NOTICE) {
                if (data != null) {
                    // The edited notice comes back under the "choose_position" extra; empty text
                    // is not sent, so a notice cannot be cleared from here.
                    String clubNotice = data.getStringExtra("choose_position");
                    if (!TextUtils.isEmpty(clubNotice)) {
                        pushCreateClub(null, clubNotice, null);
                    }
                }
            } else if (requestCode == PARAM_GROUP_REQUEST_CODE_NAME) {
                //群修改名称
                String content = data.getStringExtra("content");
                pushCreateClub(content, null, null);

            } else if (requestCode == PARAM_GROUP_REQUEST_CODE_NICKNAME) {
                //我的群昵称
                String content = data.getStringExtra("content");
                // The nickname is not sent to the app server; it is set only as the user's name
                // card in the IM group, addressed by the prefixed IM user ID.
                V2TIMGroupMemberFullInfo item = new V2TIMGroupMemberFullInfo();
                item.setUserID(String.format("MiYouImId_%s", getUserIdString()));
                item.setNameCard(content);
                V2TIMManager.getGroupManager().setGroupMemberInfo(mGroupId, item, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        if (isFinishing()) {
                            return;
                        }

                        LogUtil.d("modifyMemberInfo", "modifyMemberInfo succ");
                        // The view updates only after the SDK confirms the change, so a failed
                        // call leaves the old nickname showing.
                        mTvNickName.setText(content);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.i("modifyMemberInfo", "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
                    }
                });
            }
        }
    }

    /**
     * Shows a centred dialog asking for a verification message, used when the group's joinType is
     * 2; the entered text becomes the join request's content.
     */
    private void showApplyTip() {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_apply_group_tip_layout, null);
        EditText editText = inflate.findViewById(R.id.et_content);
        inflate.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so whitespace-only text counts as empty and keeps the dialog
                // open with a prompt.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入验证信息");
                    return;
                }

                // The request is sent before the keyboard is hidden and the dialog dismissed; the
                // reply is handled by doJoinClub.
                doJoinClub(content);
                KeyboardUtils.hideSoftInput(editText);
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        Point viewSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(viewSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            // The dialog is 200 pixels narrower than the screen, leaving margins on both sides of
            // the centred window.
            attributes.width = viewSize.x - 200;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);

        if (mContext != null && !mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Confirmation sheet before leaving: type 1 is for the owner and warns that leaving dissolves
     * the group for all members, type 0 is a plain leave prompt.
     */
    private void showSureTip(int type) {
        Dialog dialog = new Dialog(GroupChatToInfoActivity.this, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(GroupChatToInfoActivity.this).inflate(R.layout.dialog_group_tip_layout, null);
        ((TextView) inflate.findViewById(R.id.tv_title)).setText(type == 0 ? "确定删除并退出？" : "您是群主，退出后此群将被解散，并同时解散群成员");
        TextView textView = inflate.findViewById(R.id.tv_sure);
        textView.setText(type == 0 ? "确定" : "退出并解散");
        // Confirming maps type 1 to pushDeleteClubPeople(1), which dissolves the IM group, and
        // type 0 to pushDeleteClubPeople(2), which only quits it.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1、解散tim群  2、退出tim群
                pushDeleteClubPeople(type == 1 ? 1 : 2);
                // This refresh event is posted as soon as the user confirms, before the server has
                // answered.
                EventBus.getDefault().post(new EventMessage("merchants_list_refresh"));
                dialog.dismiss();
            }
        });

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        Point viewSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(viewSize);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            attributes.width = viewSize.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Dissolves the IM group; the outcome is only logged, so the screen does not react to a
     * failure here.
     */
    private void deleteTimGroup() {
        V2TIMManager.getInstance().dismissGroup(mGroupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.log("删除群成功");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.log("解散群失败. code: " + code + " errmsg: " + desc);
            }
        });
    }

    /**
     * Asks the server to remove the user from the room and, only on a 200 reply, either dissolves
     * (type 1) or quits (any other type) the IM group, deletes the local conversation, posts
     * "group_chat_delete_refresh" and closes the screen.
     */
    private void pushDeleteClubPeople(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("roomNo",mGroupId);
        map.put("adminId",getUserIdString());

        OkHttpUtils.post()
                .url("http://api.example:9090/app/user/exitChatRoom")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {

                        if (isFinishing()) {
                            return;
                        }

                        // A null response shows nothing; a non-200 reply shows the server's
                        // message and leaves the screen open.
                        if (response != null) {
                            if (response.code == 200) {
                                // The IM step follows the server step so the IM group is changed
                                // only when the server has accepted the exit.
                                if (type == 1) {
                                    deleteTimGroup();
                                } else {
                                    V2TIMManager.getInstance().quitGroup(mGroupId, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtil.log("退出群成功.");
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            LogUtil.log("退出群失败. code: " + code + " errmsg: " + desc);
                                        }
                                    });
                                }

                                // The local conversation ID is the group ID with the "group_"
                                // prefix; it is removed whether or not the quit or dissolve call
                                // succeeds.
                                V2TIMManager.getConversationManager().deleteConversation(String.format("group_%s", mGroupId), new V2TIMCallback() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                    }
                                });

                                // Other screens are told to refresh their group lists before this
                                // one finishes; the IM calls above complete on their own.
                                EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                                finish();
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        }
                    }
                });
    }

    /**
     * 加入社团
     */
    private void doJoinClub(String content) {
        // Sends the join request with the verification text, which is empty when the group needs
        // no verification.
        Map<String, String> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("roomNo", mGroupId);
        map.put("joinContent", content);

        OkHttpUtils.post()
                .url("http://api.example:9090/app/user/joinChatRoom")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {

                        // Both callbacks return without touching the UI once the activity is
                        // finishing.
                        if (isFinishing()) {
                            return;
                        }

                        // On success the server message is shown and the details reload; the
                        // reload is asynchronous, so the joinType check below still reads the
                        // details loaded before this request.
                        if (response != null && response.code == 200) {
                            ToastUtil.showToast(response.msg);
                            //添加群聊成员操作，刷新页面
                            getClubDetails();
                            // joinType 1 means the user is added at once, so the IM group is
                            // joined and a chat with any saved draft opens on success; any other
                            // joinType leaves the request pending, and only the list-refresh event
                            // is posted.
                            if (mGroupInfo.joinType == 1) {
                                ChatUtils.joinGroup2(mGroupId, new V2TIMCallback() {
                                    @Override
                                    public void onSuccess() {
                                        // 加群成功
                                        ChatUtils.openChatWithDraft(mGroupId,mGroupInfo.roomName,mGroupInfo.roomType);
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                        // 加群失败
                                    }
                                });
                                // The "group_chat_create_refresh" event with true is posted right
                                // after starting the IM join, without waiting for its result.
                                EventBus.getDefault().post(new EventMessage("group_chat_create_refresh", true));
                            } else {
                                EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                            }

                        } else {
                            // 服务器异常
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }

                    // Network failures and non-200 replies show the same system-error message.
                    @Override
                    public void onError(Call type, Exception e, int id) {
                        super.onError(type, e, id);
                        if (isFinishing()) {
                            return;
                        }
                        // 服务器异常
                        ToastUtil.showToastRes(R.string.system_error);
                    }
                });
    }


    /**
     * 获取社团详情
     */
    private void getClubDetails() {

        // Shows the loading dialog, posts the user and room IDs, and on a 200 reply stores the
        // data in mGroupInfo and refreshes every header, label, button, chart and the member grid
        // from it.
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("roomNo", mGroupId);

        OkHttpUtils.post()
                .url("http://api.example:9090/app/user/getChatRoomInfo")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<MaskClubBean>>() {
                    @Override
                    public void onResponse(BaseNewResponse<MaskClubBean> response, int id) {

                        // The loading dialog is dismissed before the finishing check, so it is
                        // closed even when the reply arrives after the screen is leaving.
                        dismissLoadingDialog();
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.code == 200) {
                                // A 200 reply with null data sets mGroupInfo to null and leaves
                                // the views as they were.
                                mGroupInfo = response.data;
                                if (mGroupInfo != null) {
                                    // The same head image is loaded three times: blurred and
                                    // centre-cropped as the header background here, then circular
                                    // as the toolbar head and as the bordered group head.
                                    Glide.with(mContext)
                                            .load(mGroupInfo.roomHeadImg)
                                            .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(1000))
                                            .transform(new CenterCrop(), new RoundedCornersTransform(0), new BlurTransformation(3, 5))
                                            .placeholder(R.drawable.icon_default_rabbit)
                                            .into(mIvTopBg);
                                    Glide.with(mContext)
                                            .load(mGroupInfo.roomHeadImg)
                                            .transform(new GlideCircleTransform(mContext))
                                            .placeholder(R.drawable.default_head)
                                            .into(mIvHead);
                                    Glide.with(mContext)
                                            .load(mGroupInfo.roomHeadImg)
                                            .transform(new GlideCircleTransform(mContext))
                                            .placeholder(R.drawable.default_head)
                                            .into(mIvGroupHead);
                                    // The group head gets a 3-unit white border and radius 0; the
                                    // circular shape comes from the Glide transform.
                                    mIvGroupHead.setBorderWidth(3);
                                    mIvGroupHead.setBorderColor(ContextCompat.getColor(mContext, R.color.white));
                                    mIvGroupHead.setRadius(0);
                                    mTvName.setText(mGroupInfo.roomName);
                                    mTvMName.setText(mGroupInfo.roomName);
                                    mTvNames.setText(mGroupInfo.roomName);
                                    // The "群号：" prefix is left off when the launch group type is
                                    // "5"; an empty roomNo hides the view entirely.
                                    mTvCode.setText(String.format("%s%s", TextUtils.equals(mGroupType, "5") ? "" : "群号：", mGroupInfo.roomNo));
                                    mTvCode.setVisibility(TextUtils.isEmpty(mGroupInfo.roomNo) ? View.GONE : View.VISIBLE);
                                    mTvNotice.setText(TextUtils.isEmpty(mGroupInfo.roomContent) ? "暂无公告" : mGroupInfo.roomContent);
                                    // This second number label decides its prefix from the
                                    // server's roomType instead of the launch type, so the two
                                    // labels can differ if those values disagree.
                                    mTvNums.setText(String.format("%s%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "" : "群号：", mGroupInfo.roomNo));
                                    mTvNums.setVisibility(TextUtils.isEmpty(mGroupInfo.roomNo) ? View.GONE : View.VISIBLE);

                                    // Only identities 2 and 3 see the add and remove member icons;
                                    // others get INVISIBLE, which keeps the icons' space in the
                                    // layout.
                                    mIvAdd.setVisibility(mGroupInfo.userIdentity == 2 || mGroupInfo.userIdentity == 3 ? View.VISIBLE : View.INVISIBLE);
                                    mIvReduce.setVisibility(mGroupInfo.userIdentity == 2 || mGroupInfo.userIdentity == 3 ? View.VISIBLE : View.INVISIBLE);
                                    // 用户身份 0非会员,1普通会员,2管理员,3社团长
                                    if (mGroupInfo.userIdentity == 1) {
                                        // Identities 1 and 2 get a leave label, 3 a
                                        // leave-and-dissolve label and 0 a join label, each naming
                                        // a club when roomType is "5" and a group chat otherwise.
                                        mBtnJoin.setText(String.format("退出%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                                    } else if (mGroupInfo.userIdentity == 2) {
                                        mBtnJoin.setText(String.format("退出%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                                    } else if (mGroupInfo.userIdentity == 3) {
                                        mBtnJoin.setText(String.format("退出并解散%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                                    } else if (mGroupInfo.userIdentity == 0) {
                                        mBtnJoin.setText(String.format("加入%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                                    } else {
                                        //暂未定义类型
                                        mBtnJoin.setEnabled(false);
                                    }
                                    // A roomType of "4" hides the party entry, in addition to the
                                    // launch-type check in onContentAdded.
                                    if (TextUtils.equals(mGroupInfo.roomType, "4")) {
                                        mTvParty.setVisibility(View.GONE);
                                    }
                                    // The percentages are cast to int, which drops any fractional
                                    // part, so 66.7 is drawn as 66%.
                                    mPbGirl.setProgress((int) mGroupInfo.womanPercantage, "%");
                                    mTvGirlNum.setText(String.format("%s人", mGroupInfo.woman));
                                    mPbMen.setProgress((int) mGroupInfo.manPercantage, "%");
                                    mTvMenNum.setText(String.format("%s人", mGroupInfo.man));
                                    mPbActive.setProgress((int) mGroupInfo.onlinePercantage, "%");
                                    mTvActiveNum.setText(String.format("%s人", mGroupInfo.online));
                                    // The link text includes the total member count from
                                    // roomUserCount, not the number of cells in the grid.
                                    mTvNum.setText(String.format("查看%s名%s成员", mGroupInfo.roomUserCount, TextUtils.equals(mGroupType, "5") ? "俱乐部" : "群"));
                                    // Replaces the grid contents with the member list from this
                                    // reply.
                                    mAdapter.setNewData(mGroupInfo.roomUser);
                                }
                            } else {
                                ToastUtil.showToast(response.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Call type, Exception e, int id) {
                        super.onError(type, e, id);
                        // A failed request only closes the loading dialog; earlier details and
                        // views remain.
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Sends an edit of name, notice or head image; null or empty arguments are left out of the
     * request, so a call with only a notice changes only roomContent on the server.
     */
    private void pushCreateClub(String clubName, String clubMsg, String clubHead) {
        Map<String, String> map = new HashMap<>();
        map.put("roomNo", mGroupId);
        // Leaving out empty fields keeps the server from blanking values that were not edited.
        if (!TextUtils.isEmpty(clubName)) {
            map.put("roomName", clubName);
        }
        if (!TextUtils.isEmpty(clubHead)) {
            map.put("roomHeadImg", clubHead);
        }
        if (!TextUtils.isEmpty(clubMsg)) {
            map.put("roomContent", clubMsg);
        }
        OkHttpUtils.post()
                .url("http://api.example:9090/app/user/editChatRoomInfo")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {


                        if (isFinishing()) {
                            return;
                        }

                        if (response != null) {
                            if (response.code == 200) {
                                // After a 200 reply the name, or else the head image, is copied to
                                // the IM group; a notice-only edit updates just the server, and a
                                // name edit skips the image even if both were given.
                                if (!TextUtils.isEmpty(clubName)) {
                                    V2TIMGroupInfo info = new V2TIMGroupInfo();
                                    info.setGroupName(clubName);
                                    info.setGroupID(mGroupId);
                                    V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtil.i("modifyGroupInfo:", "onSuccess");
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            LogUtil.i("modifyGroupInfo:", code + desc);
                                        }
                                    });
                                } else if (!TextUtils.isEmpty(clubHead)) {
                                    V2TIMGroupInfo info = new V2TIMGroupInfo();
                                    info.setFaceUrl(clubHead);
                                    info.setGroupID(mGroupId);

                                    V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
                                        @Override
                                        public void onSuccess() {
                                            LogUtil.i("modifyGroupInfo:", "onSuccess");
                                        }

                                        @Override
                                        public void onError(int code, String desc) {
                                            LogUtil.i("modifyGroupInfo:", code + desc);
                                        }
                                    });
                                }

                                // The details reload for every successful edit so the screen shows
                                // the server's stored values.
                                getClubDetails();
                            }

                            // The server message is shown for success and error codes alike; only
                            // a null response shows the generic system error.
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
