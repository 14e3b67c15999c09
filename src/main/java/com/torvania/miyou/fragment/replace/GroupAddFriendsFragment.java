/*
 * Shows the users who can be invited into one group room and sends a single batch invitation for
 * the rows the user ticks. The room id is read from the arguments in initView and is sent with
 * both requests. onActivityCreated builds the list, makes a tap flip a row's selection, and
 * registers a completion listener on the host activity. It then loads the candidates. When the
 * host reports completion, the selected rows become a list of user ids that is posted in one call,
 * and the server's message is shown as a toast.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.MaskDetailsUserBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupAddFriendsFragment extends BaseFragment {

    private RecyclerView mRvContent;
    private GroupAddAdapter mAdapter;
    private String mGroupId;

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        mRvContent=v.findViewById(R.id.content_rv);
        // getArguments() must not be null or this line throws; a missing "group_id" leaves
        // mGroupId null, and that null is then sent as roomNo.
        mGroupId=getArguments().getString("group_id");
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_mask_club_add_people;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvContent.setLayoutManager(linearLayoutManager);
        mAdapter = new GroupAddAdapter(getActivity());
        mRvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new GroupAddAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MaskDetailsUserBean info) {
                // Selection is stored on the bean itself, so onComplete later reads it straight
                // from the adapter's data; only the tapped row is rebound.
                info.isSelect=!info.isSelect;
                mAdapter.notifyItemChanged(position);
            }
        });
        ((GroupAddActivity)mContext).setCompleteOnAddListener(new GroupAddActivity.CompleteOnAddListener() {
            @Override
            public void onComplete() {
                if(mAdapter!=null){
                    List<MaskDetailsUserBean> datas=new ArrayList<>();
                    // Keeps only the selected rows; for rows A(id 5, selected), B(id 9), C(id 12,
                    // selected) the ids sent are [5, 12].
                    for(MaskDetailsUserBean data:mAdapter.getData()){
                        if(data.isSelect){
                            datas.add(data);
                        }
                    }
                    // When nothing is selected no request is made and no message appears;
                    // selections are not cleared after an invite.
                    if(datas.size()>0){
                        List<Integer> userIds=new ArrayList<>();
                        for(int i=0;i<datas.size();i++){
                            userIds.add(datas.get(i).userId);
                        }
                        applyFriendFollowMember(userIds);
                    }
                }
            }
        });

        // 获取可加入群员列表
        getCanAddMemberList();
    }

    /**
     * 获取可加入群员列表
     */
    private void getCanAddMemberList() {
        Map<String, Object> params=new HashMap<>();
        // The current user's info must already be loaded, because reading t_id from null throws.
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("userType", 1);
        params.put("roomNo", mGroupId);
        OkHttpUtils.post()
                .url("http://api.server.example:9090/chat_app/user/getInvitationUser")
                .addParams("param", JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2<BaseNewResponse<List<MaskDetailsUserBean>>>() {


            @Override
            public void onResponse(BaseNewResponse<List<MaskDetailsUserBean>> response, int id) {
                // Drops the reply once the activity is gone, so the adapter is not touched after
                // finish.
                if(mContext==null||mContext.isFinishing()){
                    return;
                }
                // A null or non-200 reply leaves the list as it was and shows nothing.
                if(response!=null&&response.code==200){
                    mAdapter.setData(response.data);
                }
            }
        });
    }

    /**
     * 批量邀请用户加入房间
     */
    private void applyFriendFollowMember(List<Integer> userids) {
        Map<String, Object> params=new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        // The id list is serialized into the JSON "param" string together with the admin and room
        // ids.
        params.put("coverUserList", userids);
        params.put("roomNo", mGroupId);
        OkHttpUtils.post()
                .url("http://api.server.example:9090/chat_app/user/invitationChatRoomUser")
                .addParams("param",JsonUtils.toJson(params))
                .build().execute(new ResponseCallback2<BaseNewResponse<Object>>() {

            @Override
            public void onResponse(BaseNewResponse<Object> response, int id) {
                if(mContext==null||mContext.isFinishing()){
                    return;
                }
                // Any non-null reply shows the server's msg whatever its code; only a null reply
                // falls back to the generic error string.
                if(response!=null){
                    int code=response.code;
                    ToastUtil.showToast(response.msg);
                }else {
                    ToastUtil.showToastRes(R.string.system_error);
                }
            }
        });
    }
}
