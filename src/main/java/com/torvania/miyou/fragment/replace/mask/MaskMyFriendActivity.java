/*
 * Shows a list of users in one of four modes chosen by an intent extra, and runs the matching add,
 * remove or leave request when a row's action control is tapped. onContentAdded reads the mode and
 * club id, sets the title and wires the adapter callbacks. It then loads rows through
 * getMyFriendList (friends or club members) or getMemberList (chat-room members).
 * pushAddClubPeople and pushDeleteClubPeople call the club endpoints and post a refresh event.
 * deleteClubUser removes a chat-room member on the server, then mirrors the change in the IM
 * group. mType and mClubId are set once at start and read by every later request.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.bean.MaskMyFriendBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskMyFriendActivity extends BaseActivity {

    /**
     * Intent extra key for the mode. The value is compared with the four constants below. Any
     * other value, or none, behaves like a plain friend list where the action click does nothing.
     */
    public static final String PARAM_FRIEND_TYPE = "friend_type";

    public static final String PARAM_FRIEND_TYPE_MESSAGE = "message";
    public static final String PARAM_FRIEND_TYPE_DELETE_CLUB = "delete_club";
    public static final String PARAM_FRIEND_TYPE_ADD_CLUB = "add_club";
    public static final String PARAM_FRIEND_TYPE_DELETE_GROUP = "delete_group";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_friend_content)
    RecyclerView mRvContent;

    private MaskMyFriendAdapter mAdapter;

    /**
     * Club or chat-room id from the "clubId" extra. It is sent as maskId to the club endpoints, as
     * roomNo to the chat-room endpoints, and used as the IM group id.
     */
    private String mClubId;
    private String mType;

    /**
     * clubId may be null for modes that never read it, such as the message mode, which only loads
     * the friend list.
     */
    public static void startActivity(Context context, String type, String clubId) {
        Intent intent = new Intent(context, MaskMyFriendActivity.class);
        intent.putExtra(PARAM_FRIEND_TYPE, type);
        intent.putExtra("clubId", clubId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_my_friend);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);

        ImmersionBar.with(this).statusBarDarkFont(true).init();

        mType = getIntent().getStringExtra(PARAM_FRIEND_TYPE);
        mClubId = getIntent().getStringExtra("clubId");
        // Both delete modes manage members, so they share one title. Every other mode, including a
        // missing type, gets the friend-list title.
        if(TextUtils.equals(mType, PARAM_FRIEND_TYPE_DELETE_CLUB) || TextUtils.equals(mType, PARAM_FRIEND_TYPE_DELETE_GROUP)){
            mTvTitle.setText("成员管理");
        } else {
            mTvTitle.setText("好友列表");
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(layoutManager);

        mAdapter = new MaskMyFriendAdapter(mContext, mType);
        mRvContent.setAdapter(mAdapter);
        mAdapter.setListener(new MaskMyFriendAdapter.MaskMyFriendListener() {
            @Override
            public void onItemClick(int position, MaskMyFriendBean bean) {
                // In group-delete mode a row tap does nothing; only the other modes open the
                // user's profile.
                if(!TextUtils.equals(mType, PARAM_FRIEND_TYPE_DELETE_GROUP)){
                    MaskUserInfoActivity.startActivity(MaskMyFriendActivity.this, "" + bean.t_id);
                }
            }

            @Override
            public void onActionClick(int position, MaskMyFriendBean bean) {
                if(TextUtils.equals(mType, PARAM_FRIEND_TYPE_DELETE_CLUB)){
                    pushDeleteClubPeople("" + bean.t_id);
                } else if( TextUtils.equals(mType, PARAM_FRIEND_TYPE_ADD_CLUB)){
                    pushAddClubPeople("" + bean.t_id);
                } else if (TextUtils.equals(mType, PARAM_FRIEND_TYPE_DELETE_GROUP)){
                    // Removing your own row goes through the confirmation dialog first, because
                    // deleteClubUser treats your own id as leaving the group. Other members are
                    // removed at once, with no prompt.
                    if(TextUtils.equals(getUserIdString(), "" + bean.t_id)){
                        showSureTip(1);
                    } else {
                        deleteClubUser("" + bean.t_id);
                    }
                }
            }
        });

        // Group-delete mode lists chat-room members from the chat-room service. Every other mode
        // loads through getMyFriendList.
        if(TextUtils.equals(mType, PARAM_FRIEND_TYPE_DELETE_GROUP)){
            getMemberList();
        } else {
            getMyFriendList();
        }
    }

    /**
     * Only the back icon is bound here, so every click finishes the activity.
     */
    @OnClick({ R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                finish();
                break;
        }
    }

    /**
     * Builds a full-width dialog anchored to the bottom. Type 0 selects the delete-and-exit
     * wording and any other value the owner-dissolve wording. Whatever the type, the confirm
     * button calls deleteClubUser with the current user's id and then closes the dialog.
     */
    private void showSureTip(int type){
        final Dialog dialog = new Dialog(this, R.style.DialogStyle_Dark_Background);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_group_tip_layout, null);
        TextView titleView = contentView.findViewById(R.id.tv_title);
        titleView.setText(type == 0 ? "确定删除并退出？"
                : "您是群主，退出后此群将被解散，并同时解散群成员");
        TextView sureView = contentView.findViewById(R.id.tv_sure);
        sureView.setText(type == 0 ? "确定"
                : "退出并解散");
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteClubUser(getUserIdString());
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The width is set from the display size so the dialog spans the screen. getWindow can
            // return null, hence the check.
            dialogWindow.getAttributes().width = point.x;
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        dialog.setCanceledOnTouchOutside(true);
        // The dialog is not shown while the activity is finishing, so it is never attached to a
        // window that is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private void getMyFriendList(){
        Map<String, Object> map = new HashMap<>();
        // Only club-delete mode adds maskId. The same mode check picks the club-member endpoint
        // below; every other mode asks for the user's friends.
        if(TextUtils.equals(mType, PARAM_FRIEND_TYPE_DELETE_CLUB)){
            map.put("maskId", mClubId);
        }
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url(TextUtils.equals(mType, PARAM_FRIEND_TYPE_DELETE_CLUB)
                ? "http://api.example:8080/chat_app/app/findMaskUser.html"
                : "http://api.example:8080/chat_app/app/findMyFriends.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<MaskMyFriendBean>>>() {


                    @Override
                    public void onError(okhttp3.Call type, Exception e, int id) {
                        super.onError(type, e, id);
                    }

                    @Override
                    public void onResponse(BaseResponse<PageBean<MaskMyFriendBean>> object, int id) {
                        // Rows are replaced only when the status is 1 and a page object came back.
                        // On any other result, or on error, the current rows stay as they are.
                        if(object != null && object.m_istatus == 1 && object.m_object != null){
                            mAdapter.setFriends(object.m_object.data);
                        }
                    }
                });
    }

    /**
     * 添加部落成员
     */
    private void pushAddClubPeople(String invitationId){
        Map<String, Object> map = new HashMap<>();
        map.put("maskId", mClubId);
        map.put("invitationId", invitationId);
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/addInvitationUser.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onResponse(BaseResponse<String> object, int id) {
                if(object != null){
                    ToastUtil.showToast(object.m_strMessage);
                    // The server message is toasted whatever the status. Only status 1 posts the
                    // club refresh event, and this list is not reloaded.
                    if(object.m_istatus == 1){
                        EventBus.getDefault().post(new EventMessage("club_list_m_refresh"));
                    }
                }
            }

        });

    }

    /**
     * 踢出部落成员
     */
    private void pushDeleteClubPeople(String delUserId){
        Map<String, Object> map = new HashMap<>();
        map.put("maskId", mClubId);
        map.put("delUserId", delUserId);
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/delMaskUser.html")
                .addParams("param", JsonUtils.toJson(map))
                .build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onResponse(BaseResponse<String> object, int id) {
                if(object != null){
                    // On success the club refresh event is posted and this list is reloaded, so
                    // the removed member disappears. On failure only the server message is shown.
                    if(object.m_istatus == 1){
                        EventBus.getDefault().post(new EventMessage("club_list_m_refresh"));
                        getMyFriendList();
                    } else {
                        ToastUtil.showToast(object.m_strMessage);
                    }
                }
            }
        });

    }

    /**
     * Loads the chat room's members and copies each one into a MaskMyFriendBean, so the same
     * adapter can show them as friend rows.
     */
    private void getMemberList(){
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("roomNo", mClubId);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/getChatRoomUser")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2<BaseNewResponse<List<MaskDetailsUserBean>>>() {
            @Override
            public void onError(okhttp3.Call type, Exception e, int id) {
                super.onError(type, e, id);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(BaseNewResponse<List<MaskDetailsUserBean>> object, int id) {
                // The loading dialog is dismissed before the finishing check, so it never stays
                // up. Results that arrive after the activity is finishing are dropped.
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                // This service signals success with code 200 rather than m_istatus 1. A null data
                // list leaves the rows untouched, while an empty list is still passed to the
                // adapter.
                if (object != null && object.code == 200) {
                    List<MaskDetailsUserBean> details = object.data;
                    if (details != null) {
                        List<MaskMyFriendBean> friends = new ArrayList<>();
                        for (int i = 0; i < details.size(); i++) {
                            MaskDetailsUserBean detail = details.get(i);
                            MaskMyFriendBean friend = new MaskMyFriendBean();
                            friend.t_handImg = detail.userHeadImg;
                            friend.t_nickName = detail.userNickName;
                            // Sex is not read from the member data; every row gets the fixed value
                            // 3.
                            friend.t_sex = 3;
                            friend.t_id = detail.userId;
                            friends.add(friend);
                        }
                        mAdapter.setFriends(friends);
                    }
                }
            }
        });
    }

    /**
     * Removes userId from the chat room, sending the current user's id as adminId. On success the
     * matching row is dropped locally and the IM side is updated. If the removed id is your own,
     * you quit the IM group, its conversation is deleted and the screen closes. Otherwise the
     * member is kicked from the IM group and the list is reloaded.
     */
    private void deleteClubUser(String userId){
        showLoadingDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", getUserIdString());
        params.put("roomNo", mClubId);
        params.put("userId", userId);
        OkHttpUtils.post().url("http://api.example:9090/chat_app/user/removeChatRoomUser")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {
            @Override
            public void onError(okhttp3.Call type, Exception e, int id) {
                super.onError(type, e, id);
                dismissLoadingDialog();
                // When the activity is finishing, the error toast is skipped but the loading
                // dialog is still dismissed.
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToastRes(R.string.system_error);
            }

            @Override
            public void onResponse(BaseNewResponse<Object> object, int id) {
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                if (object != null) {
                    if (object.code == 200) {
                        if (mAdapter != null) {
                            // Rows are matched by comparing each id, as a string, with userId. For
                            // example, with row ids [7, 9] and userId "9", the row at index 1 is
                            // removed.
                            List<MaskMyFriendBean> friends = mAdapter.getFriends();
                            for (int i = 0; i < friends.size(); i++) {
                                MaskMyFriendBean bean = friends.get(i);
                                if (TextUtils.equals(userId, "" + bean.t_id)) {
                                    mAdapter.removeFriend(i);
                                }
                            }
                        }
                        // Leaving yourself: quit the IM group, delete its conversation, post
                        // group_chat_delete_refresh for other screens and finish, since this
                        // member list no longer applies to you.
                        if(TextUtils.equals(getUserIdString(), "" + userId)){
                            V2TIMManager.getInstance().quitGroup(mClubId, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    LogUtil.log("退出群成功.");
                                }

                                @Override
                                public void onError(int code, String errmsg) {
                                    LogUtil.log("退出群失败. code: " + code + " errmsg: " + errmsg);
                                }
                            });
                            // The conversation id is the club id with a "group_" prefix, so club
                            // "123" gives "group_123". Success and failure are both ignored.
                            V2TIMManager.getConversationManager().deleteConversation(String.format("group_%s", mClubId), new V2TIMCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int code, String errmsg) {

                                }
                            });
                            EventBus.getDefault().post(new EventMessage("group_chat_delete_refresh"));
                            finish();
                        } else {
                            List<String> list = new ArrayList<>();
                            // IM user ids are the app id with the MiYouImId_ prefix, so "42"
                            // becomes "MiYouImId_42". The kick result is not checked, so the
                            // server-side removal stands either way.
                            list.add(String.format("MiYouImId_%s", userId));
                            V2TIMManager.getGroupManager().kickGroupMember( mClubId, list, "", new V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>>() {
                                @Override
                                public void onSuccess(List<V2TIMGroupMemberOperationResult> v2TIMGroupMemberOperationResults) {

                                }

                                @Override
                                public void onError(int code, String desc) {

                                }
                            });

                            // The list is reloaded from the server even though the row was already
                            // removed locally, so it matches the room's current members.
                            getMemberList();
                            EventBus.getDefault().post(new EventMessage("group_chat_create_delete_refresh"));
                        }
                    } else {

                        // A non-200 code shows the server's msg. A null response falls through to
                        // the generic system error below.
                        ToastUtil.showToast(object.msg);
                    }

                } else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }

        });
    }
}
