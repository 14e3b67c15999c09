/*
 * Lists topics of one type in a two-column grid, with pull-to-refresh and load-more against a
 * remote endpoint. The type comes from the launching intent, defaults to 2 and sets the title; a
 * tapped item of any type leads to TopicDetailsActivity. getThemeTopicList builds every request
 * and picks the topicId parameter from the first
 * item the adapter holds. Its callback replaces or appends items, moves mPage forward and is
 * skipped entirely once the activity is finishing.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.TopicBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.util.JsonUtils;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicMoreActivity extends BaseActivity {

    @BindView(R.id.tv_topic_title)
    TextView mTvTitle;
    @BindView(R.id.rv_topic_data)
    RecyclerView mRvTopic;
    @BindView(R.id.srl_view)
    SmartRefreshLayout mSrlView;
    private TopicAdapter3 mAdapter;
    /**
     * Last page loaded successfully. It starts at 0 and is set to 1 by the first successful
     * refresh, so load-more then asks for page 2.
     */
    private int mPage;
    /**
     * Sent to the server as requestTopicType. It also chooses the title and how topicId is
     * picked.
     */
    private int mTopicType;

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, TopicMoreActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_topic_more);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Defaults to 2 when the extra is missing. Types other than 2 and 3 keep the layout's own
        // title.
        mTopicType = getIntent().getIntExtra("type", 2);
        if (mTopicType == 2) {
            mTvTitle.setText("热议话题");
        } else if (mTopicType == 3) {
            mTvTitle.setText("趣事围观");
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRvTopic.setLayoutManager(gridLayoutManager);

        // Starts with no items. The first successful refresh fills the adapter.
        mAdapter = new TopicAdapter3(R.layout.item_topic_more_layout, null);
        mRvTopic.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a tap arriving before mAdapter is set.
                if (mAdapter == null) {
                    return;
                }
                TopicBean list = mAdapter.getItem(position);
                // A null item for the tapped position is ignored.
                if (list != null) {
                    TopicDetailsActivity.startActivity(TopicMoreActivity.this, new Gson().toJson(list));
                }

            }
        });

        // The first load runs before the refresh listeners are set.
        getThemeTopicList(mSrlView, true, 1);

        mSrlView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Passes mSrlView rather than the refreshLayout argument, and the same applies to
                // load-more below.
                getThemeTopicList(mSrlView, true, 1);
            }
        });
        mSrlView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after mPage. A failed load-more leaves mPage unchanged, so a
                // retry asks for the same page.
                getThemeTopicList(mSrlView, false, mPage + 1);
            }
        });
    }

    @OnClick
    public void onBackFinish() {
        finish();
    }

    private void getThemeTopicList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        // When loading more, the first loaded topic's id is sent along; otherwise "0"
        String topicId = "0";
        // For type 2, the first item's id is sent only when its isNew is 1. For example, on
        // load-more with a first item whose isNew is 0, "0" is sent. Other types send the first
        // item's id whenever one exists.
        if (mTopicType == 2) {
            if (!isRefresh) {
                if (mAdapter != null
                        && mAdapter.getData() != null
                        && mAdapter.getData().size() > 0
                        && mAdapter.getData().get(0).isNew == 1) {
                    topicId = mAdapter.getData().get(0).topicId;
                }
            }
        } else {
            if (!isRefresh) {
                if (mAdapter != null
                        && mAdapter.getData() != null
                        && mAdapter.getData().size() > 0) {
                    topicId = mAdapter.getData().get(0).topicId;
                }
            }
        }

        Map<String, Object> label = new HashMap<>();
        label.put("topicId", topicId);
        label.put("page", page);
        // The 10 here matches the short-page threshold of 10 in the callback.
        label.put("current", 10);
        label.put("requestTopicType", mTopicType);
        OkHttpUtils
                .post()
                .url("http://app.example:9090/chat_app/message/getTopicList")
                .addParams("param", JsonUtils.toJson(label))
                .build()
                .execute(new ResponseCallback2() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleTopicResponse((BaseNewResponse<List<TopicBean>>) response, id);
                    }

                    public void handleTopicResponse(BaseNewResponse<List<TopicBean>> response, int id) {
                        // Returns early once the activity is finishing, so neither the adapter nor
                        // the layout is touched.
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null
                                && response.code == 200
                                && response.data != null) {
                            List<TopicBean> list = response.data;
                            if (list != null) {
                                int size = list.size();
                                if (isRefresh) {
                                    // A refresh resets mPage to 1 and passes the new list to the
                                    // adapter's setNewData method, unlike load-more below, which adds to
                                    // what is already there.
                                    mPage = 1;
                                    mAdapter.setNewData(list);
                                    refreshLayout.finishRefresh();
                                } else {
                                    mPage++;
                                    // The cast to Collection steers overload resolution to the addData
                                    // overload that takes a Collection.
                                    mAdapter.addData((Collection<TopicBean>) list);
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                // Fewer than 10 items calls finishLoadMoreWithNoMoreData() in either mode. For example, a
                                // refresh returning 6 items calls finishRefresh() and then finishLoadMoreWithNoMoreData().
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // On failure the adapter's items are kept, and only the mode-specific
                            // call runs.
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Same finishing guard as the success path.
                        if (isFinishing()) {
                            return;
                        }
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                });
    }
}
