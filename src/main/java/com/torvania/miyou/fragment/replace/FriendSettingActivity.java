/*
 * Settings screen for one other user, whose id arrives as an intent extra. On start it asks the IM
 * SDK whether that user is a friend, which picks the title and whether the remark row shows, and
 * it asks the server for the block state, kept in mBlack and mBlackTId. Tapping the remark row
 * opens an editor whose result is saved on the server and then copied to the IM friend remark.
 * Tapping the block row asks for confirmation, toggles the block through BlackListCallback, then
 * reads the state again. Both flows post EventBus messages.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ReportActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.callback.BlackListCallback;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.mask.MaskPushPartyInfoActivity;
import com.torvania.miyou.util.DialogUtils;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendSettingActivity  extends BaseActivity {
    /**
     * Intent extra key for the other user's id, shared by startActivity and onContentAdded.
     */
    private static String PARAM_OTHER_ID = "other_id";
    /**
     * Request code for the remark editor; onActivityResult matches the same value as the literal
     * 41.
     */
    private static int PARAM_GROUP_REQUEST_CODE_NAME = 41;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.iv_not_disturb)
    ImageView mIvDisturb;
    @BindView(R.id.iv_add_blank)
    ImageView mIvBlank;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_remark)
    RelativeLayout mRlRemark;
    private int mOtherId;
    /**
     * Block flag from findBlackUser; 0 shows the icon as selected and makes the dialog offer
     * removal. It stays 0 until getIsBlack succeeds.
     */
    private int mBlack;
    /**
     * t_id from the same reply, sent as the id when the flag is 0.
     */
    private int mBlackTId;

    /**
     * Static launcher that puts otherId under PARAM_OTHER_ID; onContentAdded reads it back with 0
     * as the default.
     */
    public static void startActivity(Context mContext, int otherId) {
        Intent intent = new Intent(mContext, FriendSettingActivity.class);
        intent.putExtra(PARAM_OTHER_ID, otherId);
        mContext.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_friend_settting);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        mOtherId = getIntent().getIntExtra(PARAM_OTHER_ID,0);
        List<String> list = new ArrayList<>();
        // The IM id is the app user id with a fixed prefix, e.g. other id 57 gives MiYouImId_57;
        // the block list and remark calls use the same form.
        String key = String.format("MiYouImId_%s", mOtherId);
        list.add(key);
        V2TIMManager.getFriendshipManager().checkFriend(list, 2, new V2TIMValueCallback <List <V2TIMFriendCheckResult>>(){
            @Override
            public void onSuccess(List<V2TIMFriendCheckResult> v2TIMFriendCheckResults) {
                LogUtil.log("checkFriends:","onSuccess" + v2TIMFriendCheckResults.size());
                if (v2TIMFriendCheckResults != null && v2TIMFriendCheckResults.size() > 0) {
                    int result = v2TIMFriendCheckResults.get(0).getResultType();
                    // The result type 3 branch, marked as friend, shows the friend title and
                    // remark row and then loads the current remark; any other type shows the user
                    // title and hides the row.
                    if ( result== 3) {
                        //好友
                        mTvTitle.setText("好友设置");
                        mRlRemark.setVisibility(View.VISIBLE);
                        // Reuses the same one-element list, so the remark is read for the same IM
                        // id.
                        V2TIMManager.getFriendshipManager().getFriendsInfo(list, new V2TIMValueCallback <List <V2TIMFriendInfoResult>>(){
                            @Override
                            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                                if (v2TIMFriendInfoResults != null && v2TIMFriendInfoResults.size() > 0) {
                                    V2TIMFriendInfoResult v2TIMFriendInfoResult = v2TIMFriendInfoResults.get(0);
                                    // Only the first result is used, since only one id was asked
                                    // for.
                                    mTvRemark.setText(v2TIMFriendInfoResult.getFriendInfo().getFriendRemark());
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                                LogUtil.log("checkFriends:",code + desc);
                            }
                        });
                    } else {
                        //不是好友
                        mTvTitle.setText("用户设置");
                        mRlRemark.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // Runs alongside the IM check, so the title and the block icon can arrive in either order.
        getIsBlack();
    }

    @OnClick({R.id.iv_back, R.id.rl_remark, R.id.rl_to_top, R.id.rl_not_disturb, R.id.rl_add_blank,R.id.rl_report})
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_remark:
                // Opens the remark editor with the request code that onActivityResult handles.
                MaskPushPartyInfoActivity.startActivity(mContext,"设置备注","",PARAM_GROUP_REQUEST_CODE_NAME);
                break;
            case R.id.rl_to_top:
                break;
            case R.id.rl_not_disturb:
                break;
            case R.id.rl_add_blank:
                blankListSetting();
                break;
            case R.id.rl_report:
                Intent intent=new Intent(mContext, ReportActivity.class);
                // ReportActivity receives the other user's id under actor_id.
                intent.putExtra("actor_id",mOtherId);
                startActivity(intent);
                break;
            // The only other bound id, iv_back, reaches this branch and closes the screen.
            default:
                finish();
                break;
        }
    }

    /*黑名单设置*/
    private void blankListSetting() {
        String key = String.format("MiYouImId_%s", mOtherId);
        // The confirm text follows mBlack: 0 asks whether to remove the user from the blacklist,
        // and any other value asks whether to add them. The work runs only after the user
        // confirms.
        DialogUtils.showConfirmDialog(mContext,mBlack == 0 ? "确定将TA移除黑名单吗？" :"确定将TA加入黑名单吗？","确定",()->{
            new BlackListCallback() {
                @Override
                public void onResult(BaseResponse response, boolean success) {
                    // Posts blank_set_refresh on the EventBus, then mirrors the change in the IM
                    // block list for the same prefixed id.
                    EventBus.getDefault().post(new EventMessage("blank_set_refresh"));
                    List<String> list=new ArrayList<>();
                    list.add(key);
                    if (mBlack == 0) {
                        V2TIMManager.getFriendshipManager().deleteFromBlackList(list, new V2TIMValueCallback <List <V2TIMFriendOperationResult>>(){
                            @Override
                            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {

                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                        // The toast is shown right after the IM call is started, without waiting
                        // for its callback.
                        ToastUtil.showToast("操作成功");
                    } else {
                        V2TIMManager.getFriendshipManager().addToBlackList(list, new V2TIMValueCallback <List <V2TIMFriendOperationResult>>(){
                            @Override
                            public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {

                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                        ToastUtil.showToastRes(R.string.black_add_ok);
                    }
                    // Re-reads the block state so mBlack, mBlackTId and the icon match the server
                    // before the next tap.
                    getIsBlack();
                }
            }.request(mBlack == 0 ? mBlackTId : mOtherId,mBlack == 0? false : true);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled editor, are ignored.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 41:
                    // The editor returns the new text under the content extra.
                    pushUserRemarks(data.getStringExtra("content"));
                    break;
            }
        }
    }

    /**
     * Saves the remark on the server first; only a 200 reply updates the text on screen and then
     * sets the IM friend remark. If the IM step fails, the on-screen text stays changed and a
     * toast says the remark sync failed.
     */
    private void pushUserRemarks(final String remarks) {
        Map<String, Object> map = new HashMap<>();
        map.put("adminId", getUserIdString());
        map.put("userId",mOtherId);
        map.put("remarks", remarks);
        OkHttpUtils.post().url("http://server.example:9090/chat_app/user/editFriendRemarks").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback2<BaseNewResponse<Object>>(){

            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if (isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    mTvRemark.setText(remarks);
                    V2TIMFriendInfo info = new V2TIMFriendInfo();
                    info.setUserID(String.format("MiYouImId_%s", mOtherId));
                    info.setFriendRemark(remarks);//设置备注
                    V2TIMManager.getFriendshipManager().setFriendInfo(info, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            if (isFinishing()) {
                                return;
                            }
                            // Posts friend_set_refresh with the new remark as payload.
                            EventBus.getDefault().post(new EventMessage("friend_set_refresh",remarks));
                            LogUtil.log("modifyFriend:","onSuccess");
                        }
                        @Override
                        public void onError(int code, String desc) {
                            LogUtil.log("modifyFriend:", code + desc);
                            ToastUtil.showToast("备注同步失败");
                        }
                    });
                }
            }
        });
    }
    /*判断是否在黑名单中*/
    private void getIsBlack() {
        // The loading dialog is closed in both onResponse and onError, before the finishing check.
        showLoadingDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("coverUserId", mOtherId);
        map.put("userId", getUserIdString());// 当前用户id
        OkHttpUtils.post().url("http://server.example:8080/chat_app/app/findBlackUser.html").addParams("param", JsonUtils.toJson(map)).build().execute(new ResponseCallback<BaseResponse<String>>() {
            @Override
            public void onResponse(BaseResponse<String> response, int id) {
                dismissLoadingDialog();
                if (isFinishing()) {
                    return;
                }
                if (response != null) {
                    // This endpoint uses the older response type, which needs m_istatus 1 and a
                    // non-empty JSON string in m_object. The string is parsed with fastjson, whose
                    // getIntValue returns 0 for a missing key.
                    if (response.m_istatus == 1 && !TextUtils.isEmpty(response.m_object)) {
                        com.alibaba.fastjson.JSONObject jsonUtil = com.alibaba.fastjson.JSON.parseObject(response.m_object);
                        mBlack = jsonUtil.getIntValue("black");
                        mBlackTId = jsonUtil.getIntValue("t_id");
                        // The icon is selected while the flag is 0, matching the remove wording in
                        // blankListSetting.
                        mIvBlank.setSelected(mBlack == 0);
                    }
                }
            }

            @Override
            public void onError(okhttp3.Call type, Exception e, int id) {
                // Keeps the base error handling, then closes the loading dialog.
                super.onError(type, e, id);
                dismissLoadingDialog();
            }
        });
    }
}
