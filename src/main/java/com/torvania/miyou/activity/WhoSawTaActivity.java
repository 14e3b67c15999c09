/*
 * Who viewed me: the users who looked at my profile (app/getCoverBrowseList.html), ten a page,
 * with pull to refresh and load more. A row opens that user's profile.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.BrowedBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages of ten are requested. A page shorter than that closes load-more, and the empty view
 * follows the whole list.
 */
public class WhoSawTaActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_tv)
    TextView emptyTv;

    /**
     * Page number of the last page loaded. Each refresh resets it to 1 and each successful
     * load-more adds one, so a failed load-more asks for the same page again.
     */
    private int mCurrentPage = 1;
    private BaseQuickAdapter<BrowedBean, BaseViewHolder> mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_who_saw_ta);
    }

    @Override
    protected void onContentAdded() {
        setTitle("谁看过我");
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<BrowedBean, BaseViewHolder>(R.layout.item_user_row, new ArrayList<BrowedBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, final BrowedBean item) {
                ImageLoader.loadCircleImage(WhoSawTaActivity.this, item.t_handImg, (ImageView) helper.getView(R.id.head_iv));
                helper.setText(R.id.nick_tv, item.t_nickName);
                helper.setText(R.id.des_tv, "看了你" + item.t_browse_user + "次");
                // The shared row layout has an action button, which this list hides.
                helper.getView(R.id.action_tv).setVisibility(View.GONE);
                // The listener is set again on every bind, so a recycled row opens the user it now
                // shows, not the one it showed before.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActorUserInfosActivity.start(WhoSawTaActivity.this, item.t_id);
                    }
                });
            }
        };
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getBrowseList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded. mCurrentPage only moves when that
                // response arrives.
                getBrowseList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        // The first load uses the refresh path, so it also resets the page counter and replaces
        // the list.
        getBrowseList(mRefreshLayout, true, 1);
    }

    private void getBrowseList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AppManager.getInstance().getUserInfo().t_id));
        params.put("page", String.valueOf(page));
        // This must stay in step with the 10 checked in onResponse.
        params.put("size", "10");
        OkHttpUtils.post()
                .url("http://api.service.example:8080/chat_app/app/getCoverBrowseList.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<BrowedBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<BrowedBean>> response, int id) {
                        // A response that arrives after the screen began finishing is dropped
                        // without touching views.
                        if (isFinishing()) return;
                        // The indicator is stopped before the status checks, so a bad status or
                        // empty body still ends the spinner.
                        if (isRefresh) refreshLayout.finishRefresh(); else refreshLayout.finishLoadMore();
                        if (response == null || response.m_istatus != 1 || response.m_object == null) return;
                        List<BrowedBean> data = response.m_object.data;
                        // A missing list counts as an empty page.
                        if (data == null) data = new ArrayList<>();
                        if (isRefresh) {
                            mCurrentPage = 1;
                            mAdapter.setNewData(data);
                        } else {
                            mCurrentPage++;
                            mAdapter.addData(data);
                        }
                        // For example, 10 rows leave load-more open, while 7 or 0 rows mark no
                        // more data. A full last page therefore needs one more, empty request
                        // before load-more closes.
                        if (data.size() < 10) refreshLayout.finishLoadMoreWithNoMoreData();
                        // The empty view depends on everything in the adapter, not only on this
                        // page.
                        emptyTv.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // The page counter is left alone on error, and the indicator is still
                        // stopped.
                        if (isRefresh) refreshLayout.finishRefresh(); else refreshLayout.finishLoadMore();
                    }
                });
    }
}
