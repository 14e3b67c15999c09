/*
 * Lists the users who can be invited into the group named by the "group_id" argument, lets the
 * user tick them, and on confirm sends the ticked ids to the server. initView reads the argument;
 * onActivityCreated builds the list, registers the confirm handler on the host GroupAddActivity
 * and starts the request for candidates. The adapter's list also holds the selection: each tap
 * flips an item's isSelect, and the confirm handler reads it back from the adapter.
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

public class GroupAddFollowFragment extends BaseFragment {
    private RecyclerView mRvContent;

    private GroupAddAdapter mAdapter;
    private String mGroupId;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mask_club_add_people;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mRvContent = rootView.findViewById(R.id.content_rv);

        // getArguments must return a bundle here; GroupAddActivity passes one that contains
        // "group_id".
        mGroupId = getArguments().getString("group_id");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(layoutManager);

        mAdapter = new GroupAddAdapter(mContext);
        mRvContent.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new GroupAddAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MaskDetailsUserBean userInfo) {
                // Flips the flag on the shared item and redraws only that row.
                userInfo.isSelect = !userInfo.isSelect;
                mAdapter.notifyItemChanged(position);
            }
        });

        ((GroupAddActivity)mContext).setCompleteOnAddFollowListener(new GroupAddActivity.CompleteOnAddFollowListener() {
            // The cast above requires the host to be a GroupAddActivity; this runs when confirm is
            // tapped while the first tab is showing.
            @Override
            public void onComplete() {
                if (mAdapter != null) {
                    List<MaskDetailsUserBean> selectList = new ArrayList<>();
                    for (MaskDetailsUserBean userInfo : mAdapter.getData()) {
                        if (userInfo.isSelect) {
                            selectList.add(userInfo);
                        }
                    }
                    // Example: if the list has three users and those with userId 5 and 9 are
                    // ticked, the request carries [5, 9]. If none are ticked, no request is sent.
                    if (selectList.size() > 0) {
                        List<Integer> userIdList = new ArrayList<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            userIdList.add(selectList.get(i).userId);
                        }
                        applyFriendFollowMember(userIdList);
                    }
                }
            }
        });

        // Fetches the candidates once, after the adapter exists, so the response has a list to
        // fill.
        getCanAddMemberList();
    }

    /**
     * Asks for the users that the current user, as adminId, may invite into room mGroupId;
     * userType is always 2.
     */
    private void getCanAddMemberList() {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("userType", 2);
        params.put("roomNo", mGroupId);

        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/getInvitationUser")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<MaskDetailsUserBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<MaskDetailsUserBean>> response, int id) {
                        // Skips the update if the host activity is gone or finishing.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        // Only code 200 replaces the list. Any other code, or a null response,
                        // leaves the list unchanged and shows no message.
                        if (response != null && response.code == 200) {
                            mAdapter.setData(response.data);
                        }
                    }
                });
    }

    /**
     * Sends the selected ids as coverUserList for room mGroupId.
     */
    private void applyFriendFollowMember(List<Integer> userIdList) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("coverUserList", userIdList);
        params.put("roomNo", mGroupId);

        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/user/invitationChatRoomUser")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<Object>>() {
                    @Override
                    public void onResponse(BaseNewResponse<Object> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        // The server's msg is shown whatever the code; a null response shows the
                        // generic system error instead.
                        if (response != null) {
                            int code = response.code;
                            ToastUtil.showToast(response.msg);
                        } else {
                            ToastUtil.showToastRes(R.string.system_error);
                        }
                    }
                });
    }
}
