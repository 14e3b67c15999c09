/*
 * Shows a paged list of club follow messages, fetched with direct OkHttp posts. Refresh gestures,
 * onResume and a "follow_club_message_refresh" event all reload page 1 and ask MainActivity to
 * recount unread messages, while load-more asks for mCurrentPage + 1. Each response callback
 * merges its page into mFocusBeans, resets or advances mCurrentPage, and tells the
 * SmartRefreshLayout to stop its indicator or that no more data exists. It then shows the empty
 * view only if mFocusBeans is empty. EventBus registration happens in initView and is undone in
 * onDestroyView.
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
import com.torvania.miyou.activity.MainActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.bean.RefreshEvent;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.LogUtil;
import com.torvania.miyou.util.ParamEncoder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemHelpFragment extends BaseFragment {
    RecyclerView mRvContent;
    SmartRefreshLayout mSrlLayout;
    private ClubFollowMessageAdapter mAdapter;
    /**
     * The last page merged in successfully. It is reset to 1 on a refresh result and incremented
     * only after a load-more result, so a failed load-more leaves it unchanged and the next
     * attempt asks for the same page.
     */
    private int mCurrentPage = 1;
    /**
     * Holds the items from every loaded page. The adapter is given this list, and its size
     * controls the empty view.
     */
    private List<MaskClubBean> mFocusBeans = new ArrayList<>();
    View mViewEmpty;
    ImageView mIvEmpty;
    TextView mTvEmpty;

    @Override
    protected int initLayout() {
        return R.layout.activity_system_help;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mSrlLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_layout);
        mRvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        mViewEmpty = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(layoutManager);
        mAdapter = new ClubFollowMessageAdapter(mContext);
        mRvContent.setAdapter(mAdapter);

        mSrlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always requests page 1 and updates the unread badge at the same time.
                getHelpMessageList(refreshLayout, true, 1);
                setReadMessage();
            }
        });
        mSrlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: after page 1 and one load-more, mCurrentPage is 2, so this asks for
                // page 3.
                getHelpMessageList(refreshLayout, false, mCurrentPage + 1);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, so once the response arrives, any
        // extra pages loaded earlier are dropped.
        getHelpMessageList(mSrlLayout, true, 1);
        setReadMessage();
    }

    /**
     * Only asks the hosting MainActivity to recount unread messages. No request is sent from here,
     * and nothing happens when the host is a different activity.
     */
    private void setReadMessage() {
        // 设置未读消息数
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).dealUnReadCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshList(RefreshEvent event) {
        // 关注俱乐部消息
        if (TextUtils.equals(event.action, "follow_club_message_refresh")) {
            getHelpMessageList(mSrlLayout, true, 1);
            setReadMessage();
        }
    }

    private void getHelpMessageList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        Map map = new HashMap<>();
        map.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        map.put("page", String.valueOf(page));
        // Page size is 10, matching the length >= 10 checks in the response handler that decide
        // whether more pages may exist.
        map.put("pageCount", 10);
        LogUtil.logWithTag("getClubAddMessage", map.toString());
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/getMaskMsgByFollow.html")
                .addParams("param", ParamEncoder.encode(map))
                .build()
                .execute(new ResponseCallback() {

                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<MaskClubBean>> response, int id) {
                        // A status other than 1, or a null body or data list, falls to the else
                        // branch. That branch only stops the indicator and leaves mFocusBeans as
                        // it was.
                        if (response != null && response.m_istatus == 1 && response.m_object != null
                                && response.m_object.data != null) {
                            if (response.m_object != null) {
                                List<MaskClubBean> mFocusBeanModels = response.m_object.data;
                                if (mFocusBeanModels != null) {
                                    int length = mFocusBeanModels.size();
                                    if (isRefresh) {
                                        // The page counter and list are reset only once a refresh
                                        // succeeds, so a failed refresh keeps the old counter and
                                        // items.
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(mFocusBeanModels);
                                        mAdapter.setData(mFocusBeans);
                                        refreshLayout.finishRefresh();
                                        // A full page of 10 re-enables load-more, which an earlier
                                        // short page may have turned off through
                                        // finishLoadMoreWithNoMoreData.
                                        if (length >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        mCurrentPage++;
                                        mFocusBeans.addAll(mFocusBeanModels);
                                        mAdapter.setData(mFocusBeans);
                                        // For a full page the load-more indicator just stops. A
                                        // short page is instead handled below by the no-more-data
                                        // call.
                                        if (length >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // Example: a refresh returning 7 items finishes the refresh,
                                    // then marks no more data so load-more stops. A load-more
                                    // returning 0 items ends the same way.
                                    if (length < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (isRefresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // Checked after every handled response, success or not, so a failed reload
                        // over an existing list keeps the list visible.
                        if (mFocusBeans.size() > 0) {
                            mViewEmpty.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data,
                                    R.string.text_empty_no_data);
                            mViewEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A request error stops whichever indicator this request started. The
                        // no-signal art appears only when nothing is loaded yet.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (mFocusBeans.size() > 0) {
                            mViewEmpty.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal,
                                    R.string.text_empty_no_signal);
                            mViewEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
