/*
 * Lists the people the current user follows who can be added to a mask club, lets the user select
 * them, and submits the selection when the host activity's complete button is pressed on this tab.
 * The club id comes from the "clubId" argument set by MaskClubAddPeopleActivity. onActivityCreated
 * builds the list, registers the completion callback on the host and starts the load. Tapping a
 * row toggles its selection. On completion the selected t_id values are joined with commas and
 * posted along with the club id and the user id.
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
import com.torvania.miyou.bean.MaskMyFriendBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MaskClubAddFollowFragment extends BaseFragment {

    private RecyclerView mRvContent;
    private MaskClubAddPeopleAdapter mAdapter;
    private String mClubId;

    @Override
    protected void initView(View mRootView, Bundle savedInstanceState) {
        mRvContent = (RecyclerView) mRootView.findViewById(R.id.content_rv);
        // getArguments() must be non-null here; the host activity supplies a Bundle for this tab.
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
                // Selection lives on the bean itself, and only the tapped row is redrawn.
                bean.isSelect = !bean.isSelect;
                mAdapter.notifyItemChanged(position);
            }
        });

        //添加回调
        ((MaskClubAddPeopleActivity) mContext).setCompleteOnAddFollowListener(new MaskClubAddPeopleActivity.CompleteOnAddFollowListener() {
            @Override
            public void onComplete() {
                // The adapter's current data is scanned for beans marked isSelect.
                if (mAdapter != null) {
                    List<MaskMyFriendBean> selectList = new ArrayList<>();
                    List<MaskMyFriendBean> list = mAdapter.getData();
                    for (MaskMyFriendBean maskMyFriendBean : list) {
                        if (maskMyFriendBean.isSelect) {
                            selectList.add(maskMyFriendBean);
                        }
                    }
                    // With nothing selected, no request is sent and nothing is shown.
                    if (selectList.size() > 0) {
                        StringBuffer ids = new StringBuffer();
                        // Example: selected ids 12 and 34 give "12,34", with no trailing comma.
                        for (int i = 0; i < selectList.size(); i++) {
                            //最后一个逗号不要
                            if (i == selectList.size() - 1) {
                                ids.append(selectList.get(i).t_id + "");
                            } else {
                                ids.append(selectList.get(i).t_id + ",");
                            }
                        }
                        pushAddClubFollowPeople(ids.toString());
                    }
                }
            }
        });

        getCanAddClubList();
    }

    private void getCanAddClubList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        // The request carries only the user and the club; no page number is sent, so one page of
        // data is shown.
        params.put("maskId", mClubId);
        OkHttpUtils.post()
                .url("http://app.backend.example:8080/chat_app/app/getMyFollowByMask.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<MaskMyFriendBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<MaskMyFriendBean>> response, int id) {
                        if (response != null) {
                            // Both status 1 and a non-null object are needed before the page's
                            // data list reaches the adapter.
                            if (response.m_istatus == 1 && response.m_object != null) {
                                mAdapter.setData(response.m_object.data);
                            }
                        }
                    }
                });
    }

    /**
     * 提交选中的成员
     */
    private void pushAddClubFollowPeople(String ids) {
        Map<String, String> params = new HashMap<>();
        params.put("maskId", mClubId);
        // followIds is the comma-joined id string built in onComplete.
        params.put("followIds", ids);
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");

        OkHttpUtils.post()
                .url("http://app.backend.example:8080/chat_app/app/addFollows.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        if (response != null) {
                            // The server message is shown whatever the status, and the list is not
                            // reloaded afterwards.
                            ToastUtil.showToast(response.m_strMessage);
                        }
                    }
                });
    }

    @Override
    protected int initLayout() {
        // The layout must contain content_rv, which initView looks up.
        return R.layout.fragment_mask_club_add_people;
    }
}
