/*
 * Shows the current user's club messages in a paged list with pull-to-refresh. Pulling down, the
 * first load and any adapter callback all reload page 1. Pulling up asks for mCurrentPage + 1.
 * Every load goes through getMessageList, which posts the user id and page number and merges the
 * reply into mFocusBeans, the list the adapter shows. mCurrentPage changes only when a reply
 * succeeds, so a failed load-more asks for the same page again next time. An adapter callback also
 * posts the club list refresh message on EventBus before reloading.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MaskClubMessageBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MaskClubApplyMessageActivity extends BaseActivity {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mSrlRefresh;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * Holds every page loaded so far. The same list is passed to the adapter after each load.
     */
    private List<MaskClubMessageBean> mFocusBeans = new ArrayList<>();
    private int mCurrentPage = 1;
    private MaskClubMessageAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_mask_club_apply_message);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRvContent.setLayoutManager(layoutManager);
        mAdapter = new MaskClubMessageAdapter(mContext);
        mRvContent.setAdapter(mAdapter);

        // The position and bean are not used. Any callback posts the refresh event and reloads
        // from page 1.
        mAdapter.setListener((position, bean) -> {
            EventBus.getDefault().post(new EventMessage("club_list_m_refresh"));
            getMessageList(mSrlRefresh, true, 1);
        });

        mSrlRefresh.setOnRefreshListener(refreshLayout -> getMessageList(refreshLayout, true, 1));
        // The next page number is worked out when the pull happens. The counter itself moves only
        // in the success branch.
        mSrlRefresh.setOnLoadMoreListener(refreshLayout -> getMessageList(refreshLayout, false, mCurrentPage + 1));
        getMessageList(mSrlRefresh, true, 1);
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * isRefresh decides whether the reply replaces or extends mFocusBeans and which finish call
     * ends the spinner. page is only sent to the server.
     */
    private void getMessageList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("page",String.valueOf(page));
        OkHttpUtils.post()
                .url("http://api.server.example:8080/chat_app/app/getMaskMsg.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleResponse((BaseResponse<PageBean<MaskClubMessageBean>>) response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<MaskClubMessageBean>> response, int id) {
                        if(response != null && response.m_istatus == 1) {
                            if(response.m_object != null && response.m_object.data != null) {
                                List<MaskClubMessageBean> lists = response.m_object.data;
                                int count = lists.size();
                                if(isRefresh) {
                                    // A refresh always resets the counter to 1 and replaces the
                                    // whole list.
                                    mCurrentPage = 1;
                                    mFocusBeans.clear();

                                    mFocusBeans.addAll(lists);
                                    mAdapter.setMessages(mFocusBeans);
                                    refreshLayout.finishRefresh();
                                    // A full page of 10 or more items turns load-more back on. A
                                    // shorter page falls into the count < 10 branch below.
                                    if(count >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // For example, after page 1 a pull-up asks for 2, and success
                                    // sets mCurrentPage to 2, so the next pull-up asks for 3.
                                    mCurrentPage++;
                                    mFocusBeans.addAll(lists);
                                    mAdapter.setMessages(mFocusBeans);
                                    if(count >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // Fewer than 10 items counts as the last page on refresh and on
                                // load-more alike. For example, 4 items on page 3 ends paging.
                                if(count < 10){
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if(isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // A null reply or any status other than 1 shows a generic error. The
                            // list and the page counter stay unchanged.
                            ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                            if(isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure is handled like an error reply. The spinner stops and
                        // mCurrentPage does not move.
                        super.onError(call, e, id);
                        ToastUtil.showToastResWithContext(mContext, R.string.system_error);
                        if(isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
