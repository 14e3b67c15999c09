/*
 * Lists the current user's friends so some can be invited to a club. When the host activity's
 * complete action fires, it sends the chosen ids to the server. initView reads the club id from
 * the fragment arguments. onActivityCreated builds the adapter, makes a row tap toggle that
 * friend's selection, registers a completion listener with the host activity and then loads the
 * friends. On completion, the t_id values of the selected friends are joined with commas and
 * posted with the club id. A successful reply posts a refresh message on EventBus. The host must
 * be a MaskClubAddPeopleActivity, because mContext is cast to that type.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskMyFriendBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskClubAddPeopleFragment extends BaseFragment {
    private RecyclerView mRvContent;
    private String mClubId;
    private MaskClubAddPeopleAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mask_club_add_people;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mRvContent = rootView.findViewById(R.id.content_rv);
        // Needs arguments to be set. If the "clubId" key is missing, null is later sent as maskId.
        mClubId = getArguments().getString("clubId");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvContent.setLayoutManager(layoutManager);
        mAdapter = new MaskClubAddPeopleAdapter(getActivity());
        mRvContent.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new MaskClubAddPeopleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, MaskMyFriendBean bean) {
                // The adapter only shows this flag, so it is flipped here and only this row is
                // redrawn.
                bean.isSelect = !bean.isSelect;
                mAdapter.notifyItemChanged(position);
            }
        });

        ((MaskClubAddPeopleActivity)mContext).setCompleteOnAddListener(new MaskClubAddPeopleActivity.CompleteOnAddListener() {
            @Override
            public void onComplete() {
                // Reads the adapter's own list, so the flags set by taps are exactly what gets
                // collected.
                if(mAdapter != null) {
                    List<MaskMyFriendBean> lists = mAdapter.getData();
                    List<MaskMyFriendBean> selectLists = new ArrayList<>();
                    for(MaskMyFriendBean bean:lists) {
                        if(bean.isSelect) {
                            selectLists.add(bean);
                        }
                    }
                    // With nothing selected, no request is sent and nothing is shown.
                    if(selectLists.size() > 0) {
                        // Comma-separated ids of the selected friends
                        StringBuffer sbIds = new StringBuffer();
                        // Only the last id gets no trailing comma. For example, selected ids 7, 12
                        // and 30 give "7,12,30".
                        for(int i = 0; i < selectLists.size(); i++) {
                            if(i == selectLists.size()-1) {
                                sbIds.append(""+selectLists.get(i).t_id);
                            } else {
                                sbIds.append(selectLists.get(i).t_id + ",");
                            }
                        }
                        pushAddClubPeople(sbIds.toString());
                    }
                }
            }
        });
        // Called after the adapter exists, so the reply always has an adapter to fill.
        getCanAddClubList();
    }

    private void getCanAddClubList() {
        Map<String, Object> params = new HashMap<>();
        // All request values are turned into JSON and sent as one form field named "param".
        params.put("userId", AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://api.server.example:8080/chat_app/app/findMyFriends.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse<PageBean<MaskMyFriendBean>>) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<MaskMyFriendBean>> response, int id) {
                        // The list is replaced only when the status is 1 and a page object is
                        // present. Otherwise the list stays as it was and no message is shown.
                        if(response != null && response.m_istatus == 1 && response.m_object != null) {
                            // The page data may be null, which the adapter shows as zero rows.
                            mAdapter.setData(response.m_object.data);
                        }
                    }
                });
    }

    private void pushAddClubPeople(String invitationUserId) {
        Map<String, Object> params = new HashMap<>();
        params.put("maskId", mClubId);
        params.put("invitationIds", invitationUserId);
        // The user id is sent as a string here, while the friend-list request sends t_id
        // unchanged.
        params.put("userId", ""+ AppManager.getInstance().getUserInfo().t_id);
        OkHttpUtils.post()
                .url("http://api.server.example:8080/chat_app/app/addInvitationUser.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse<String>) response, id);
                    }

                    public void handleResponse(BaseResponse<String> response, int id) {
                        if(response != null) {
                            // The server's message is shown whatever the status. Only status 1
                            // posts the refresh event.
                            ToastUtil.showToast(response.m_strMessage);
                            if(response.m_istatus == 1) {
                                EventBus.getDefault().post(new EventMessage("club_list_m_refresh"));
                            }
                        }
                    }
                });
    }
}
