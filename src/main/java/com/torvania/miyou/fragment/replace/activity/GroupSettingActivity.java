/*
 * A settings screen for one IM group or club. It reads the group id and type from the launching
 * intent and relabels its views for a club (type "5") or a plain group. It loads the room record
 * from the getChatRoomInfo endpoint into mGroupInfo, which most click handlers need before they
 * act. It also asks the V2TIM SDK for the group's receive option and for the current user's name
 * card. Join, exit and dismiss call the HTTP server first and then repeat the change in the SDK;
 * edits that come back through onActivityResult go through pushCreateClub, which reloads the
 * details. An EventBus refresh event also reloads the details.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.GroupInfoActivity;
import com.torvania.miyou.fragment.replace.GroupModifyNoticeActivity;
import com.torvania.miyou.fragment.replace.GroupPreviewNoticeActivity;
import com.torvania.miyou.fragment.replace.mask.ClubMemberAddActivity;
import com.torvania.miyou.fragment.replace.mask.ClubMemberAdapter;
import com.torvania.miyou.fragment.replace.mask.ClubMemberSelectActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubDetailsActivity;
import com.torvania.miyou.fragment.replace.mask.MaskClubMemberActivity;
import com.torvania.miyou.fragment.replace.mask.MaskPushPartyInfoActivity;
import com.torvania.miyou.fragment.replace.mask.NewPartyListActivity;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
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
 * 聊天室设置页面
 */

public class GroupSettingActivity extends BaseActivity {

    /**
     * Its value is the same as the extra key that startActivity uses for the type, but the code in
     * this class uses the literal key.
     */
    public static final String PARAM_GROUP_TYPE_CHAT = "group_type";

    /**
     * These views are bound by ButterKnife from the ids in activity_group_setting.
     */
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_code)
    TextView mTvCode;
    @BindView(R.id.btn_join)
    Button mBtnJoin;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.rv_user)
    RecyclerView mRvUser;
    @BindView(R.id.iv_disturb)
    ImageView mIvDisturb;
    /**
     * Shows roomContent, or placeholder text when the notice is empty (set in getClubDetails).
     */
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.tv_group_notice_tip)
    TextView mTvNoticeTip;

    /**
     * Relabelled for club or group in onContentAdded and hidden in getClubDetails when roomType is
     * "4".
     */
    @BindView(R.id.tv_party)
    TextView mTvParty;
    /**
     * Shows the room name; tapping it opens the rename editor, but only for identity 2 or 3.
     */
    @BindView(R.id.tv_m_name)
    TextView mTvMName;
    /**
     * Filled from the SDK member name card at start-up and again after a successful nickname
     * change.
     */
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * The add and remove icons are made VISIBLE only for identity 2 or 3, and INVISIBLE otherwise,
     * so the layout keeps their space.
     */
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.iv_reduce)
    ImageView mIvReduce;

    /**
     * These tip labels get club or group wording depending on mGroupType.
     */
    @BindView(R.id.tv_group_number_tip)
    TextView mTvGroupNumTip;
    @BindView(R.id.tv_group_file_tip)
    TextView mTvGroupFileTip;
    @BindView(R.id.tv_group_name_tip)
    TextView mTvNameTip;
    @BindView(R.id.tv_group_nick_name_tip)
    TextView mTvNickNameTip;

    /**
     * Created with null data; getClubDetails hands it mGroupInfo.roomUser through setNewData.
     */
    private ClubMemberAdapter mAdapter;
    /**
     * Serves as the roomNo in every HTTP request and as the group ID in every SDK call. Prefixed
     * with "group_", it also forms the conversation id that is deleted on exit.
     */
    private String mGroupId;

    /**
     * These request codes tell the three editor results apart in onActivityResult, so their values
     * must stay distinct.
     */
    private static int REQUEST_MODIFY_NOTICE = 32;
    private static int PARAM_GROUP_REQUEST_CODE_NICKNAME = 33;
    private static int PARAM_GROUP_REQUEST_CODE_NAME = 25;
    /**
     * Null until the first successful getClubDetails, and replaced on every reload; the click
     * handlers that read it check it for null first.
     */
    private MaskClubBean mGroupInfo;
    /**
     * "5" selects club wording and club screens; any other value, including null, selects group
     * wording.
     */
    private String mGroupType;

    /**
     * Stores the id under "group_id" and the type under "group_type", the same keys that
     * onContentAdded reads back.
     */
    public static void startActivity(Context context, String id, String type) {
        Intent intent = new Intent(context, GroupSettingActivity.class);
        intent.putExtra("group_id", id);
        intent.putExtra("group_type", type);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_group_setting);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onContentAdded, so the dead activity no longer receives
        // refresh events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        // Registered before the first load so that a "club_list_m_refresh" posted by child screens
        // reaches refreshMyAlbum.
        EventBus.getDefault().register(this);
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Both extras may be null if the screen is started without startActivity; a null type
        // falls through to group wording.
        mGroupId = getIntent().getStringExtra("group_id");
        mGroupType = getIntent().getStringExtra("group_type");

        // Only the string "5" gives club labels; every other type gets the group labels in the
        // else branch.
        if (TextUtils.equals(mGroupType, "5")) {
            mTvTitle.setText("俱乐部设置");
            mTvGroupNumTip.setText("俱乐部成员");
            mTvGroupFileTip.setText("俱乐部应用");
            mTvParty.setText("俱乐部活动");
            mTvNameTip.setText("俱乐部名称");
            mTvNoticeTip.setText("俱乐部公告");
            mTvNickNameTip.setText("我的俱乐部昵称");
        } else {
            mTvTitle.setText("群聊设置");
            mTvGroupNumTip.setText("群聊成员");
            mTvGroupFileTip.setText("群应用");
            mTvParty.setText("群活动");
            mTvNameTip.setText("群聊名称");
            mTvNoticeTip.setText("群公告");
            mTvNickNameTip.setText("我的群昵称");
        }

        // The member avatars are laid out four per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRvUser.setLayoutManager(manager);
        mAdapter = new ClubMemberAdapter(R.layout.item_club_details_member, null);
        mRvUser.setAdapter(mAdapter);
        // Tapping any member opens the whole member list rather than one member, passing the
        // identity from mGroupInfo.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                MaskClubMemberActivity.startActivity(mContext, mGroupId, mGroupInfo.userIdentity, TextUtils.equals(mGroupType, "5") ? "param_type_club" : "param_type_group");
            }
        });

        // Starts the HTTP load, which shows a loading dialog until a response or error arrives.
        getClubDetails();

        //获取ImGroup信息
        List<String> groupIdList = new ArrayList<>();
        // A one-element list, so the loop below normally handles a single result.
        groupIdList.add(mGroupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                handleGroupInfoResults(v2TIMGroupInfoResults);
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.d("getGroupInfo", code + error);
            }

            private void handleGroupInfoResults(List<V2TIMGroupInfoResult> v2TIMGroupInfoResults) {
                // The SDK callback may arrive after the screen is closing; returning early avoids
                // touching views that are going away.
                if (isFinishing()) return;
                if (v2TIMGroupInfoResults != null) {
                    for (int i = 0; i < v2TIMGroupInfoResults.size(); i++) {
                        V2TIMGroupInfoResult v2TIMGroupInfoResult = v2TIMGroupInfoResults.get(i);
                        // Only results with code 0 are read; for any other code the disturb icon
                        // keeps its default unselected state.
                        if (v2TIMGroupInfoResult.getResultCode() == 0) {
                            V2TIMGroupInfo v2TIMGroupInfo = v2TIMGroupInfoResult.getGroupInfo();
                            //设置消息接收选项
                            int recvOpt = v2TIMGroupInfo.getRecvOpt();
                            // recvOpt 1 marks the icon selected. The rl_message_free toggle reads
                            // this selected state to choose the next option, so the two mappings
                            // must match.
                            mIvDisturb.setSelected(recvOpt == 1);
                        }
                    }
                }
            }
        });

        //获取群内用户信息
        List<String> userIdList = new ArrayList<>();
        // The IM user id is "MiYouImId_" followed by the app user id, for example "1024" becomes
        // "MiYouImId_1024". The same format is used when the name card is set in onActivityResult.
        userIdList.add(String.format("MiYouImId_%s", getUserIdString()));
        // Asks only for the current user's member record in this group.
        V2TIMManager.getGroupManager().getGroupMembersInfo(mGroupId, userIdList, new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                
                handleGroupMemberResults(v2TIMGroupMemberFullInfos);
            }

            @Override
            public void onError(int code, String error) {
            }

            private void handleGroupMemberResults(List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfos) {
                if (isFinishing()) return;
                // Because only one user id was requested, the first entry is taken as the current
                // user; an empty or null list leaves the nickname label unchanged.
                if (v2TIMGroupMemberFullInfos != null && v2TIMGroupMemberFullInfos.size() > 0) {
                    V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = v2TIMGroupMemberFullInfos.get(0);
                    mTvNickName.setText(v2TIMGroupMemberFullInfo.getNameCard());
                }
            }
        });
    }

    /**
     * The same instance is added in onResume and removed in onPause, so it is registered only
     * while the screen is in the foreground. Its one override passes each message to the default
     * handling.
     */
    V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        //注册Receiver
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }

    @Override
    protected void onPause() {
        super.onPause();//解除注册
        // Must pass the same listener instance that onResume added, or the registration would
        // remain.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }

    /**
     * Delivered on the main thread because getClubDetails shows a dialog and updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage eventMessage) {
        String what = eventMessage.title;
        // Only this title triggers a reload; events with any other title are ignored here.
        if (TextUtils.equals(what, "club_list_m_refresh")) {
            getClubDetails();
        }
    }

    /**
     * A single handler serves every listed view id and branches on the clicked id.
     */
    @OnClick({R.id.iv_reduce, R.id.tv_group_party, R.id.iv_add, R.id.tv_m_name, R.id.ll_my_nick_name, R.id.ll_group_info, R.id.tv_group_num, R.id.btn_join, R.id.tv_group_notice, R.id.tv_group_file, R.id.rl_message_free, R.id.tv_group_album, R.id.tv_group_video})
    public void viewOnClick(View view) {
        switch (view.getId()) {
            // Opens the club details screen for type "5" and the group info screen for any other
            // type.
            case R.id.ll_group_info:
                if (TextUtils.equals(mGroupType, "5")) {
                    MaskClubDetailsActivity.startActivity(mContext, mGroupId);
                } else {
                    GroupInfoActivity.startActivity(mContext, mGroupId);
                }
                break;
            case R.id.tv_group_album:
                // The album and video screens need roomNo and the identity from the loaded
                // details, so a click before the load finishes is ignored.
                if (mGroupInfo == null) break;
                GroupAlbumActivity.invoke(mContext, mGroupInfo.roomNo, mGroupInfo.userIdentity, mGroupType);
                break;
            case R.id.tv_group_video:
                if (mGroupInfo == null) break;
                GroupVideoActivity.invoke(mContext, mGroupInfo.roomNo, mGroupInfo.userIdentity, mGroupType);
                break;
            case R.id.tv_group_file:
                // Clicking the file entry does nothing.
                break;

            case R.id.tv_group_party:
                if (mGroupInfo != null) {
                    // The list mode is chosen by the server's roomType rather than mGroupType: "5"
                    // opens mode 1 and anything else opens mode 2. Nothing happens if the details
                    // are not loaded.
                    if (TextUtils.equals(mGroupInfo.roomType, "5")) {
                        NewPartyListActivity.invoke(mContext, mGroupId, 1);
                    } else {
                        NewPartyListActivity.invoke(mContext, mGroupId, 2);
                    }
                }
                break;
            case R.id.iv_add:
                // There is no identity check here; getClubDetails hides this icon from users
                // without identity 2 or 3.
                ClubMemberAddActivity.startActivity(mContext, mGroupId);
                break;
            case R.id.iv_reduce:
                // Opens member selection in "do_delete" mode, with the club or group parameter
                // chosen by mGroupType.
                ClubMemberSelectActivity.startActivity(mContext, mGroupId, "do_delete", TextUtils.equals(mGroupType, "5") ? "param_type_club" : "param_type_group");
                break;
            case R.id.btn_join:
                // Before the details load, a tap only retries getClubDetails. Identity 0 joins: if
                // joinType is 2 it first asks for verification text, otherwise it joins with an
                // empty string. Identity 3 gets the dismiss confirmation and any other identity
                // gets the plain exit confirmation.
                if (mGroupInfo != null) {
                    if (mGroupInfo.userIdentity == 0) {
                        if (mGroupInfo.joinType == 2) {
                            showApplyTip();
                        } else {
                            doJoinClub("");
                        }
                    } else {
                        if (mGroupInfo.userIdentity == 3) {
                            showSureTip(1);
                        } else {
                            showSureTip(0);
                        }
                    }
                } else {
                    getClubDetails();
                }
                break;
            case R.id.rl_message_free:

                // The new option is the opposite of the icon state: a selected icon sends 0 and an
                // unselected one sends 1. The icon flips only in onSuccess, so after a failure it
                // still matches the last known option.
                V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(mGroupId, mIvDisturb.isSelected() ? 0 : 1, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        if (isFinishing()) return;
                        LogUtil.d("modifyMemberInfo", "modifyMemberInfo succ");
                        mIvDisturb.setSelected(!mIvDisturb.isSelected());
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("modifyMemberInfo", "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
                    }
                });
                break;
            case R.id.tv_group_num:
                if (mGroupInfo == null) break;
                MaskClubMemberActivity.startActivity(mContext, mGroupId, mGroupInfo.userIdentity, TextUtils.equals(mGroupType, "5") ? "param_type_club" : "param_type_group");
                break;
            case R.id.tv_group_notice:
                // Identity 2 or 3 opens the notice editor for a result. Everyone else sees a
                // read-only preview, and only when the notice is not empty; otherwise the tap does
                // nothing.
                if (mGroupInfo == null) return;
                if (mGroupInfo.userIdentity == 2 || mGroupInfo.userIdentity == 3) {
                    GroupModifyNoticeActivity.startActivity(mContext, TextUtils.equals(mGroupType, "5") ? "notice_type_club" : "notice_type_group", REQUEST_MODIFY_NOTICE);
                } else {
                    if (!TextUtils.isEmpty(mGroupInfo.roomContent)) {
                        GroupPreviewNoticeActivity.startActivity(mContext, mGroupInfo.roomContent);
                    }
                }
                break;

            case R.id.ll_my_nick_name:

                // Opens the text editor with an empty starting value. The result comes back under
                // PARAM_GROUP_REQUEST_CODE_NICKNAME, and this path does not need mGroupInfo.
                MaskPushPartyInfoActivity.startActivity(mContext, TextUtils.equals(mGroupType, "5") ? "我的俱乐部昵称" : "我的群昵称", "", PARAM_GROUP_REQUEST_CODE_NICKNAME);
                break;
            case R.id.tv_m_name:
                if (mGroupInfo == null) return;
                if (mGroupInfo.userIdentity == 2 || mGroupInfo.userIdentity == 3) {
                    // Identity 2 or 3 opens the editor prefilled with the current room name; for
                    // other identities the tap does nothing.
                    MaskPushPartyInfoActivity.startActivity(mContext, TextUtils.equals(mGroupType, "5") ? "俱乐部名称" : "群组名称", mGroupInfo.roomName, PARAM_GROUP_REQUEST_CODE_NAME);
                }
                break;
            default:
                // Reached only for a clicked id that has no case of its own, which closes the
                // screen.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editors (any result other than RESULT_OK) change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MODIFY_NOTICE) {
                if (data != null) {
                    // The notice editor returns its text under "choose_position". Empty text is
                    // not sent, and passing null for the other two fields updates only
                    // roomContent.
                    String content = data.getStringExtra("choose_position");
                    if (!TextUtils.isEmpty(content)) pushCreateClub(null, content, null);
                }
            } else if (requestCode == PARAM_GROUP_REQUEST_CODE_NAME) {
                // The rename editor returns the new name under "content", and only roomName is
                // sent to the server.
                String content = data.getStringExtra("content");
                pushCreateClub(content, null, null);
           } else if (requestCode == PARAM_GROUP_REQUEST_CODE_NICKNAME) {
                String content = data.getStringExtra("content");
                // The nickname is not sent to the HTTP server; it is stored only as the SDK name
                // card on the current user's member record.
                V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = new V2TIMGroupMemberFullInfo();
                v2TIMGroupMemberFullInfo.setUserID(String.format("MiYouImId_%s", getUserIdString()));
                v2TIMGroupMemberFullInfo.setNameCard(content);
                V2TIMManager.getGroupManager().setGroupMemberInfo(mGroupId, v2TIMGroupMemberFullInfo, new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        if (isFinishing()) return;
                        LogUtil.d("modifyMemberInfo", "modifyMemberInfo succ");
                        // The label is set from the captured editor text only after the SDK
                        // confirms the change.
                        mTvNickName.setText(content);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("modifyMemberInfo", "modifyMemberInfo failed, code:" + code + "|msg: " + desc);
                    }
                });
            }
        }
    }

    /**
     * Builds the join-verification dialog: a centred popup whose confirm button needs non-empty
     * trimmed text, then joins with that text, hides the keyboard and closes.
     */
    private void showApplyTip() {
        Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_apply_group_tip_layout, null);
        EditText editText = view.findViewById(R.id.et_content);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString().trim();
                // On blank input the user sees a toast and the dialog stays open so they can
                // retry.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showToast("请输入验证信息");
                    return;
                }
                // The text becomes the joinContent field of the join request.
                doJoinClub(content);
                KeyboardUtils.hideSoftInput(editText);
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The popup is the screen width minus 200 pixels; for example, a 1080-pixel-wide
            // display gives 880.
            params.width = point.x - 200;
            window.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is shown only if the activity is still running, because showing a dialog on a
        // finishing activity's window can throw.
        if (mContext != null && !mContext.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Shows a bottom confirmation sheet. Type 0 is a plain exit and type 1 dismisses the group; on
     * confirm, type 1 maps to pushDeleteClubPeople(1) and type 0 to pushDeleteClubPeople(2).
     */
    private void showSureTip(int type) {
        /**
         * type 0 直接推出
         * type 1 解散群
         */
        Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_group_tip_layout, null);
        TextView title = inflate.findViewById(R.id.tv_title);
        title.setText(type == 0 ? "确定删除并退出？" : "您是群主，退出后此群将被解散，并同时解散群成员");
        TextView btnToJoin = inflate.findViewById(R.id.tv_sure);
        btnToJoin.setText(type == 0 ? "确定" : "退出并解散");
        btnToJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pushDeleteClubPeople(type == 1 ? 1 : 2);
                dialog.dismiss();
            }
        });

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(inflate);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The sheet spans the full display width and sits at the bottom.
            params.width = point.x;
            window.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Dismisses the group on the SDK side after the server accepted the owner's exit; both
     * outcomes are only logged.
     */
    private void deleteTimGroup() {
        V2TIMManager.getInstance().dismissGroup(mGroupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtil.d("删除群成功");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtil.d("解散群失败. code: " + code + " errmsg: " + desc);
            }
        });
    }

    //删除退出群成员
    private void pushDeleteClubPeople(int type) {
        // Tells the server first. Only on code 200 does the SDK side run: type 1 dismisses the
        // group and any other type quits it. The local conversation is then deleted, a
        // "group_chat_delete_refresh" event is posted and the screen closes. A non-200 code shows
        // the server message, and a null response does nothing.
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", mGroupId);
        param.put("adminId", getUserIdString());
        // As in the other requests here, the map is sent as JSON inside one form field named
        // "param".
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/exitChatRoom").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {


            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) return;
                if (response != null) {
                    if (response.code == 200) {
                        if (type == 1) {
                            deleteTimGroup();
                        } else {
                            V2TIMManager.getInstance().quitGroup(mGroupId, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtil.d("退出群成功.");
                                }
                                @Override
                                public void onError(int i, String s) {
                                    LogUtil.d("退出群失败. code: " + i + " errmsg: " + s);
                                }
                            });
                        }
                        // The conversation id is "group_" plus the group id, for example
                        // "group_123".
                        V2TIMManager.getConversationManager().deleteConversation(String.format("group_%s", mGroupId), new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
                        EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                        // The screen closes without waiting for the SDK callbacks, which only log
                        // and do not touch views.
                        finish();
                    } else {
                        ToastUtil.showToast(response.msg);
                    }
                }
            }
        });
    }

    //申请加入俱乐部
    private void doJoinClub(String applyContent) {
        // applyContent is an empty string when the group does not ask for verification, and the
        // typed text otherwise.
        Map<String, Object> param = new HashMap<>();
        param.put("adminId", getUserIdString());
        param.put("roomNo", mGroupId);
        param.put("joinContent", applyContent);

        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/joinChatRoom").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On a network failure a generic error toast is shown, unless the screen is
                // closing.
                if (isFinishing()) return;
                ToastUtil.showToastRes(R.string.system_error);
            }

            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) return;
                if (response != null && response.code == 200) {
                    ToastUtil.showToast(response.msg);
                    // The reload runs asynchronously, so the joinType check below reads the record
                    // loaded before the join. joinType 1 posts a create-refresh event flagged
                    // true; any other value posts the delete-refresh event.
                    getClubDetails();
                    if (mGroupInfo.joinType == 1) {
                        EventBus.getDefault().post(new EventMessage("group_chat_create_refresh", true));
                    } else {
                        EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                    }
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }
        });
    }

    private void getClubDetails() {
        // Shows the loading dialog. Both callbacks dismiss it before the isFinishing check, so it
        // is never left showing. On code 200 the response replaces mGroupInfo and the views are
        // redrawn; any other code shows the server message.
        showLoadingDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("adminId", getUserIdString());
        param.put("roomNo", mGroupId);
        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/getChatRoomInfo").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse<MaskClubBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseNewResponse<MaskClubBean> response, int id) {
                dismissLoadingDialog();
                if (isFinishing()) return;
                if (response != null) {
                    if (response.code == 200) {
                        // response.data may be null; in that case mGroupInfo becomes null and the
                        // views keep their previous content.
                        mGroupInfo = response.data;
                        if (mGroupInfo != null) {
                            Glide.with(mContext)
                                    .load(mGroupInfo.roomHeadImg)
                                    .transform(new GlideCircleTransform(mContext))
                                    .placeholder(R.drawable.default_head).into(mIvHead);
                            mTvName.setText(mGroupInfo.roomName);
                            mTvMName.setText(mGroupInfo.roomName);
                            // A club shows the bare room number, while a group gets a prefix, for
                            // example "群号：1234". The label is hidden when roomNo is empty.
                            mTvCode.setText(String.format("%s%s", TextUtils.equals(mGroupType, "5") ? "" : "群号：", mGroupInfo.roomNo));
                            mTvCode.setVisibility(TextUtils.isEmpty(mGroupInfo.roomNo) ? View.GONE : View.VISIBLE);
                            mTvNotice.setText(TextUtils.isEmpty(mGroupInfo.roomContent) ? "暂无公告" : mGroupInfo.roomContent);
                            mIvAdd.setVisibility(mGroupInfo.userIdentity == 2 || mGroupInfo.userIdentity == 3 ? View.VISIBLE : View.INVISIBLE);
                            mIvReduce.setVisibility(mGroupInfo.userIdentity == 2 || mGroupInfo.userIdentity == 3 ? View.VISIBLE : View.INVISIBLE);
                            // The button label follows the identity and names the room kind from
                            // roomType: 1 and 2 read as exit, 3 as exit and dismiss, 0 as join.
                            // Any other value disables the button.
                            if (mGroupInfo.userIdentity == 1) {
                                mBtnJoin.setText(String.format("退出%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                            } else if (mGroupInfo.userIdentity == 2) {
                                mBtnJoin.setText(String.format("退出%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                            } else if (mGroupInfo.userIdentity == 3) {
                                mBtnJoin.setText(String.format("退出并解散%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                            } else if (mGroupInfo.userIdentity == 0) {
                                mBtnJoin.setText(String.format("加入%s", TextUtils.equals(mGroupInfo.roomType, "5") ? "俱乐部" : "群聊"));
                            } else {
                                mBtnJoin.setEnabled(false);
                            }

                            // Only roomType "4" hides the party row.
                            if (TextUtils.equals(mGroupInfo.roomType, "4")) {
                                mTvParty.setVisibility(View.GONE);
                            }
                            // For example, 12 members in a group produce "查看12名群成员"; a club uses
                            // "俱乐部" instead of "群".
                            mTvNum.setText(String.format("查看%s名%s成员", mGroupInfo.roomUserCount, TextUtils.equals(mGroupType, "5") ? "俱乐部" : "群"));
                            // Replaces the adapter's whole member list with the freshly loaded
                            // one.
                            mAdapter.setNewData(mGroupInfo.roomUser);
                        }
                    } else {
                        ToastUtil.showToast(response.msg);
                    }
                }
            }
        });
    }

    private void pushCreateClub(String roomName, String roomContent, String headImg) {
        // Sends only the non-empty fields besides roomNo, so each call changes just what it was
        // given. On code 200 the new name, or failing that the new head image, is copied to the
        // SDK group info, and the details are reloaded. The notice is not copied to the SDK.
        Map<String, Object> param = new HashMap<>();
        param.put("roomNo", mGroupId);
        if (!TextUtils.isEmpty(roomName)) param.put("roomName", roomName);
        if (!TextUtils.isEmpty(headImg)) param.put("roomHeadImg", headImg);
        if (!TextUtils.isEmpty(roomContent)) param.put("roomContent", roomContent);

        OkHttpUtils.post().url("http://app.server.example:9090/chat_app/user/editChatRoomInfo").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) return;
                if (response != null) {
                    if (response.code == 200) {
                        // 修改 群名称
                        if (!TextUtils.isEmpty(roomName)) {

                            V2TIMGroupInfo info = new V2TIMGroupInfo();
                            info.setGroupName(roomName);
                            info.setGroupID(mGroupId);
                            V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtil.e("modifyGroupInfo:", "onSuccess");
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    LogUtil.e("modifyGroupInfo:", code + desc);
                                }
                            });
                        } else if (!TextUtils.isEmpty(headImg)) {
                            V2TIMGroupInfo info = new V2TIMGroupInfo();
                            info.setFaceUrl(headImg);
                            info.setGroupID(mGroupId);
                            V2TIMManager.getGroupManager().setGroupInfo(info, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtil.e("modifyGroupInfo:", "onSuccess");
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    LogUtil.e("modifyGroupInfo:", code + desc);
                                }
                            });
                        }
                        // Reloads the details so the labels and notice show the values the server
                        // now holds.
                        getClubDetails();
                    }
                    // The server message is shown whether or not the code is 200; a null response
                    // shows the generic error instead.
                    ToastUtil.showToast(response.msg);
                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }
        });
    }
}
