/*
 * Shows a paged list of users for one room, set by the "type" and "roomId" arguments. Type 3
 * requests all users of the room without sending a type. Any other type uses a second endpoint and
 * sends the type along. Refresh asks for page 1, and load-more asks for mCurrentPage + 1. The
 * reply handler replaces or extends mFocusBeans and passes it to RankAdapter, and tapping a row
 * opens that user's profile.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.bean.SendBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BarLiveUserRankFragment extends BaseFragment {

    /**
     * Built with mLiveType as well as the context, so each row can depend on which list is shown.
     */
    private RankAdapter mAdapter;
    /**
     * Last page that loaded successfully; it is reset to 1 on refresh and advanced only when a
     * load-more reply succeeds.
     */
    private int mCurrentPage = 1;
    private List<SendBean> mFocusBeans = new ArrayList<>();
    private int mLiveType;
    private String mRoomId;

    @Override protected void initView(View rootView, Bundle savedInstanceState) {
        // getInt returns 0 when "type" is missing, so a missing type takes the non-3 path and
        // sends "0".
        mLiveType = getArguments().getInt("type");
        mRoomId = getArguments().getString("roomId");
        final SmartRefreshLayout srl_layout =
                (SmartRefreshLayout) rootView.findViewById(R.id.srl_layout);

        RecyclerView rv_content = (RecyclerView) rootView.findViewById(R.id.rv_content);
        rv_content.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RankAdapter(mContext, mLiveType);
        rv_content.setAdapter(mAdapter);
        mAdapter.setOnRankClickListener(new RankAdapter.OnRankClickListener() {
            @Override public void onItemClick(int position, SendBean itemBean) {
                // Opens the profile screen for the tapped row's user t_id.
                ActorUserInfoActivity.start(mContext, itemBean.t_id);
            }
        });


        srl_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(RefreshLayout refreshLayout) {
                getUserRankList(refreshLayout, true, 1);
            }
        });

        srl_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                getUserRankList(refreshLayout, false, mCurrentPage + 1);
            }
        });

        // The first load uses the refresh path, so its reply replaces the list and stops the
        // refresh indicator.
        getUserRankList(srl_layout, true, 1);
    }

    /**
     * 获取直播间的在线粉丝
     */
    private void getUserRankList(
            final RefreshLayout refreshLayout,
            final boolean isRefresh,
            int page) {
        // The user id, page and room id always go into the "param" JSON. A null roomId is still
        // put into the map.
        Map<String, String> param = new HashMap<>();
        param.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        param.put("page", String.valueOf(page));
        param.put("room_id", mRoomId);
        // Type 3 leaves the type field out, and the URL below picks the all-users endpoint for
        // that same case.
        if (mLiveType != 3) {
            param.put("type", mLiveType + "");
        }

        LogUtil.d("getLiveOnlineUserList", param.toString());

        OkHttpUtils.post()
                .url(mLiveType == 3 ?
                        "http://backend.example:8080/chat_app/app/findRoomAllUsers.html" :
                        "http://backend.example:8080/chat_app/app/findRoomWall.html")
                .addParams("param", JsonUtils.toJson(param))
                .build()
                .execute(new ResponseCallback() {
                    @Override public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse<PageBean<SendBean>>) response, id);
                    }

                    public void handleResponse(
                            BaseResponse<PageBean<SendBean>> response,
                            int id) {
                        if (response != null && response.m_istatus == 1) {
                            PageBean<SendBean> result = response.m_object;
                            if (result != null) {
                                List<SendBean> temp = result.data;
                                if (temp != null) {
                                    int length = temp.size();
                                    if (isRefresh) {
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(temp);
                                        mAdapter.setData(mFocusBeans);

                                        refreshLayout.finishRefresh();
                                        // Ten rows counts as a full page. For example, 10 rows
                                        // turn load-more on, while 3 rows go on to the
                                        // no-more-data call.
                                        if (length >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        mCurrentPage += 1;
                                        mFocusBeans.addAll(temp);
                                        mAdapter.setData(mFocusBeans);

                                        // A short load-more page is ended by the no-more-data call
                                        // below, not by finishLoadMore.
                                        if (length >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }

                                    if (length < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            }
                            // Runs after the list handling and only acts when the body or its list
                            // is null, which stops the indicator that handling never reached.
                            if (result == null || result.data == null) {
                                if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    // On a network error it shows a toast and stops the running indicator. The
                    // page counter is not advanced, so the next load-more retries the same page.
                    @Override public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Reuses the group list layout, so this fragment depends on its srl_layout and rv_content ids.
     */
    @Override protected int initLayout() {
        return R.layout.fragment_bar_live_group;
    }
}
