/*
 * Comment list of one post. The post ("active_id"), its author ("actor_id") and the comment count
 * ("comment_number") come from the post lists; the comments are paged from message/getComment,
 * ten at a time, with pull to refresh and load more.
 */
package com.torvania.miyou.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.CommentAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.StoreCommentDetailsCommentBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveCommentActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.number_tv)
    TextView mNumberTv;

    /**
     * This is the number of rows asked for per request; a reply with fewer rows than this ends
     * load more.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * The post and author ids come from the intent and are 0 when an extra is missing. Both go
     * into every request.
     */
    private int mActiveId;
    private int mActorId;
    /**
     * This is the number of pages now in mComments. A refresh sets it to 1, and each successful
     * load more raises it by one.
     */
    private int mCurrentPage = 1;
    private CommentAdapter mAdapter;
    /**
     * This holds all loaded comments in order, and the adapter is handed this same list after each
     * page.
     */
    private final List<StoreCommentDetailsCommentBean> mComments = new ArrayList<>();

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_active_comment);
    }

    @Override
    protected void onContentAdded() {
        setTitle("评论");
        mActiveId = getIntent().getIntExtra("active_id", 0);
        mActorId = getIntent().getIntExtra("actor_id", 0);
        int commentNumber = getIntent().getIntExtra("comment_number", 0);
        // The count comes from the intent only; the comment replies never update it.
        mNumberTv.setText(getResources().getString(R.string.comment_number) + commentNumber);

        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CommentAdapter(this, String.valueOf(mActorId));
        mContentRv.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCommentList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more asks for the page after mCurrentPage, for example page 2 when one page
                // is shown.
                getCommentList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        // The first load goes through the refresh path, so it also sets mCurrentPage to 1 and
        // clears the list.
        getCommentList(mRefreshLayout, true, 1);
    }

    /**
     * isRefresh, not page, decides whether the reply replaces or extends the list and which
     * indicator stops; page only goes into the request.
     */
    private void getCommentList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        params.put("page", page);
        params.put("current", PAGE_SIZE);
        params.put("commentType", 1);
        params.put("authorId", mActorId);
        params.put("dynamicId", mActiveId);
        OkHttpUtils.post()
                .url("http://api.server.example:9090/chat_app/message/getComment")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<StoreCommentDetailsCommentBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<StoreCommentDetailsCommentBean>> response, int id) {
                        if (isFinishing()) return;
                        if (response != null && response.code == 200 && response.data != null) {
                            List<StoreCommentDetailsCommentBean> data = response.data;
                            // A refresh resets the counter and drops the old rows before the new
                            // ones are added.
                            if (isRefresh) {
                                mCurrentPage = 1;
                                mComments.clear();
                                refreshLayout.finishRefresh();
                            } else {
                                // The counter moves only here, after a good reply, so a failed
                                // load more asks for the same page again.
                                mCurrentPage++;
                                refreshLayout.finishLoadMore();
                            }
                            mComments.addAll(data);
                            mAdapter.setComments(mComments);
                            // Fewer than PAGE_SIZE rows ends paging: 4 rows on page 3 means page 4
                            // is never asked for. A full page of 10 leaves load more on.
                            if (data.size() < PAGE_SIZE) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A network error is handled like a bad reply: only the indicator for this
                        // kind of request stops.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
