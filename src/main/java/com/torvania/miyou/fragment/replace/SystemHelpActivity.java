/*
 * Shows a paged list of MaskClubBean items with pull-to-refresh and load-more, fetched 10 at a
 * time from a remote endpoint. onContentAdded sets up the RecyclerView and both SmartRefreshLayout
 * listeners, then requests page 1. The listeners, the initial load and the EventBus subscriber all
 * go through getHelpMessageList, whose callback replaces or extends the shared mFocusBeans list
 * and moves mCurrentPage forward. After every reply the empty view is shown or hidden according to
 * whether mFocusBeans holds anything.
 */
package com.torvania.miyou.fragment.replace;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemHelpActivity extends BaseActivity {


    @BindView(R.id.srl_layout)
    SmartRefreshLayout mSrlLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.include_empty)
    View mViewEmpty;
    @BindView(R.id.iv_empty)
    ImageView mIvEmpty;
    @BindView(R.id.tv_empty)
    TextView mTvEmpty;

    private MaskClubAdapter mAdapter;
    /**
     * Last page loaded successfully. Only the response handler changes it, so a failed load-more
     * leaves it as is and the next attempt asks for the same page again.
     */
    private int mCurrentPage = 1;
    /**
     * The list the adapter is given. A refresh clears and refills it, and load-more appends to it,
     * so it always holds every page loaded since the last refresh.
     */
    private List<MaskClubBean> mFocusBeans = new ArrayList<>();

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_system_help);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Counterpart of the EventBus call at the start of onContentAdded; both must stay paired
        // so getRefreshList stops being reachable when the activity ends.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onContentAdded() {
        EventBus.getDefault().register(this);
        setTitle("小助手");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(layoutManager);
        mAdapter = new MaskClubAdapter(mContext);
        mRvContent.setAdapter(mAdapter);

        // Pulling down always asks for page 1 in refresh mode, whatever page was loaded last.
        mSrlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getHelpMessageList(refreshLayout,true,1);
            }
        });
        // Load-more asks for the page after the last one loaded. For example, after pages 1 and 2
        // mCurrentPage is 2, so this requests page 3.
        mSrlLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getHelpMessageList(refreshLayout,false,mCurrentPage + 1);
            }
        });
        getHelpMessageList(mSrlLayout,true,1);
    }

    /**
     * Runs on the main thread because the reload ends up touching views. Events with any other
     * title are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRefreshList(EventMessage msg) {
        if (TextUtils.equals(msg.title,"follow_club_message_refresh")){
            getHelpMessageList(mSrlLayout,true, 1);
        }
    }

    /**
     * isRefresh, page and refreshLayout are captured by the anonymous callback, so each reply is
     * handled in the mode of the request that produced it.
     */
    private void getHelpMessageList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        Map<String, Object> labels = new HashMap<>();
        labels.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        labels.put("page", String.valueOf(page));
        // The page size of 10 is also the threshold the callback uses to decide whether more pages
        // remain.
        labels.put("pageCount", 10);

        LogUtil.logDebug("getClubAddMessage", labels.toString());
        OkHttpUtils.post()
                .url("http://app.example:8080/chat_app/app/getMaskMsgByFollow.html")
                .addParams("param", JsonUtils.toJson(labels))
                .build().execute(new ResponseCallback() {
            @Override
            public void onResponse(Object response, int id) {
                // Unchecked cast that relies on ResponseCallback having already parsed the body
                // into this generic shape.
                handleHelpResponse((BaseResponse<PageBean<MaskClubBean>>) response, id);
            }

            public void handleHelpResponse(BaseResponse<PageBean<MaskClubBean>> response, int id) {
                // Status 1 with a page counts as success. A null response, any other status or a
                // missing page goes to the else branch.
                if (response != null && response.m_istatus == 1 && response.m_object != null) {
                    PageBean<MaskClubBean> pageBean = response.m_object;
                    if (pageBean != null) {
                        List<MaskClubBean> list = pageBean.data;
                        // When data is null, the list stays unchanged and only the mode's
                        // finish call runs.
                        if (list != null) {
                            int size = list.size();
                            if (isRefresh){
                                // A refresh resets the page counter to 1, whatever page number was
                                // passed.
                                mCurrentPage = 1;
                                mFocusBeans.clear();
                                mFocusBeans.addAll(list);
                                mAdapter.setItems(mFocusBeans);
                                refreshLayout.finishRefresh();
                                // setEnableLoadMore(true) is called only on a full refresh page, meaning 10 or
                                // more items.
                                if (size >= 10) {
                                    refreshLayout.setEnableLoadMore(true);
                                }
                            }else {
                                // Counts up by one instead of copying page. A page-3 reply moves
                                // it from 2 to 3, so it only stays right if load-more replies
                                // arrive in order.
                                mCurrentPage++;
                                mFocusBeans.addAll(list);
                                mAdapter.setItems(mFocusBeans);
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }

                            // A short page, including an empty one, calls finishLoadMoreWithNoMoreData() in either mode. For
                            // example, a load-more that returns 4 items skips finishLoadMore() and calls finishLoadMoreWithNoMoreData()
                            // instead.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                } else {
                    // On a failed status or a missing page the list is left alone, and only the
                    // mode-specific call is made.
                    if (isRefresh){
                        refreshLayout.finishRefresh();
                    }else {
                        refreshLayout.finishLoadMore();
                    }
                }

                // Decided from the accumulated list rather than this reply, so a failed load-more
                // still leaves the earlier items visible.
                if (mFocusBeans.size() > 0) {
                    mViewEmpty.setVisibility(View.GONE);
                } else {
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty,
                            R.drawable.ic_new_no_data, R.string.text_empty_no_data);
                    mViewEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(okhttp3.Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A network error ends the refresh or load-more the same way a failed status does.
                if (isRefresh){
                    refreshLayout.finishRefresh();
                }else {
                    refreshLayout.finishLoadMore();
                }
                if (mFocusBeans.size() > 0) {
                    mViewEmpty.setVisibility(View.GONE);
                } else {
                    // Uses the no-signal picture and text, which keeps a connection error apart
                    // from the no-data case above.
                    EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty,
                            R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                    mViewEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
