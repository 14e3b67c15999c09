/*
 * Shows a paged list of joined rooms, fetched from getUserJoinRoom with the user id, page number,
 * a page size of 10, room type 2 and a location stored in UserPrefs. Pull-to-refresh loads page 1
 * and replaces mFocusBeans, and load-more asks for mCurrentPage + 1 and appends. mCurrentPage only
 * advances when a load-more succeeds, so a failed one retries the same page. Page 1 is reloaded
 * from initView, on every onResume and on four EventBus titles. An IM message listener is added in
 * onResume and removed in onPause.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.bean.MaskClubListBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.helper.UserPrefs;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageGroupFragment extends BaseFragment {

    private RecyclerView mRvContent;
    private View mIncludeEmpty;
    /**
     * Number of the last page loaded successfully; reset to 1 by each refresh.
     */
    private int mCurrentPage = 1;
    private SmartRefreshLayout mSrlLayout;
    private GroupAdapter mAdapter;
    /**
     * All rooms loaded since the last refresh; the adapter is handed this list after each change.
     */
    private List<MaskClubBean> mFocusBeans = new ArrayList<>();
    /**
     * Read once in initView and sent with every request, so a stored location that changes later
     * is not picked up until the view is rebuilt.
     */
    private String mLat, mLng;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;

    @Override
    protected int initLayout() {
        return R.layout.fragment_message_group;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        EventBus.getDefault().register(this);
        mSrlLayout = view.findViewById(R.id.srl_layout);
        mRvContent = view.findViewById(R.id.rv_content);
        mIncludeEmpty = view.findViewById(R.id.include_empty);
        mIvEmpty=view.findViewById(R.id.iv_empty);
        mTvEmpty=view.findViewById(R.id.tv_empty);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRvContent.setLayoutManager(manager);
        mAdapter = new GroupAdapter(mContext);
        mRvContent.setAdapter(mAdapter);
        mSrlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMyJoinClub(refreshLayout, true, 1);
            }
        });
        mSrlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last successful one, without changing mCurrentPage
                // until the response arrives.
                getMyJoinClub(refreshLayout, false, mCurrentPage + 1);
            }
        });
        // Read before the first request below so that request already carries the location.
        mLat = UserPrefs.getCodeLat(getContext());
        mLng = UserPrefs.getCodeLng(getContext());
        getMyJoinClub(mSrlLayout, true, 1);
    }

    /**
     * 接收消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(EventMessage msg) {
        if (TextUtils.equals(msg.title, "group_chat_create_refresh") || TextUtils.equals(msg.title, "group_chat_create_refresh")||TextUtils.equals(msg.title, "group_chat_delete_refresh")||TextUtils.equals(msg.title, "message_list_four_refresh") ) {
            // Clears the stored rooms before reloading page 1.
            mFocusBeans.clear();
            getMyJoinClub(mSrlLayout, true, 1);
        }
    }

    private void getMyJoinClub(final RefreshLayout refreshLayout, final boolean isRefresh, int currentPage) {
        Map<String, Object> param = new HashMap<>();
        param.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        param.put("userId", AppManager.getInstance().getUserInfo().t_id);
        param.put("page", currentPage);
        // "current" carries the page size; the size >= 10 and size < 10 checks below depend on
        // this value.
        param.put("current", 10);
        param.put("roomType", 2);
        param.put("lng", mLng);
        param.put("lat", mLat);
        OkHttpUtils.post().url("http://api.service.example:9090/chat_app/user/getUserJoinRoom").addParams("param", JsonUtils.toJson(param)).build().execute(new ResponseCallback2<BaseNewResponse<MaskClubListBean>>() {
            @Override
            public void onResponse(BaseNewResponse<MaskClubListBean> response, int id) {
                // Nothing is touched once the host activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.code == 200) {
                    MaskClubListBean maskClubListBean = response.data;
                    if (maskClubListBean != null) {
                        List<MaskClubBean> list = maskClubListBean.JoinList;
                        if (list != null) {
                            int size = list.size();
                            // A refresh resets the page to 1 and replaces the list; load-more is
                            // switched on only when a full page of 10 came back.
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(list);
                                mAdapter.setData(mFocusBeans);
                                refreshLayout.finishRefresh();
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            } else {
                                mCurrentPage++;
                                mFocusBeans.addAll(list);
                                mAdapter.setData(mFocusBeans);
                                // A full page keeps load-more open; a short page falls through to
                                // the no-more-data call below. Example: a load-more for page 3
                                // returning 4 rooms sets mCurrentPage to 3 and then marks no more
                                // data.
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Applies to refresh and load-more alike, so a first page of fewer
                            // than 10 rooms also closes load-more.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        } else {
                            // A missing JoinList is handled like an empty page: a refresh empties
                            // the list, and either way load-more is closed.
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mAdapter.setData(mFocusBeans);
                                refreshLayout.finishRefresh();
                            }
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        if (isRefresh) {
                            mCurrentPage = 1;
                            mFocusBeans.clear();
                            mAdapter.setData(mFocusBeans);
                            refreshLayout.finishRefresh();
                        }
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // The empty state depends on all loaded rooms, not on this one response.
                if (mFocusBeans.size() > 0) {
                    mIncludeEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty,mTvEmpty, R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                    mIncludeEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A network error leaves the list and page number alone, so the next load-more
                // asks for the same page again.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (mFocusBeans.size() > 0) {
                    mIncludeEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty,mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                    mIncludeEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Kept in a field so the very instance added in onResume can be removed in onPause.
     */
    V2TIMAdvancedMsgListener advancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads page 1 and replaces the list.
        getMyJoinClub(mSrlLayout, true, 1);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener);
    }
}
