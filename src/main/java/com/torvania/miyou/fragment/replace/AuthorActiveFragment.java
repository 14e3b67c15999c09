/*
 * Lists one author's posts page by page inside a pull-to-refresh layout, and lets the author open
 * the post editor. The "authorId" argument selects whose posts load. onActivityCreated wires the
 * layout, adapter and button, then loads page 1. Pull-to-refresh and the two EventBus refresh
 * messages reload page 1, while load-more asks for currentPage + 1. The callback then replaces or
 * extends activeList, pushes it to the adapter and closes the spinner. The EventBus registration
 * in onActivityCreated is undone in onDestroyView, so the two calls must stay paired.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.PostActiveActivity;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveBean;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.fragment.replace.adapter.ActiveAdapter;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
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

public class AuthorActiveFragment extends Fragment implements View.OnClickListener {
    private ActiveAdapter adapter;

    /**
     * Holds every page received so far, in order. The adapter is handed this same list after each
     * load.
     */
    private List<ActiveBean<ActiveFileBean>> activeList = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;

    private String authorId;
    /**
     * Last page loaded successfully. It advances only when a load-more reply carries data, so a
     * failed load-more asks for the same page next time.
     */
    private int currentPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_author_active_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here, before the first load, lets refresh messages posted while the view
        // exists reach refreshMyAlbum.
        EventBus.getDefault().register(this);
        RecyclerView contentRV = (RecyclerView) getView().findViewById(R.id.content_rv);
        refreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadActiveList(refreshLayout, true, 1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 1 has loaded, currentPage is 1, so this requests page 2.
                loadActiveList(refreshLayout, false, currentPage + 1);
            }
        });
        contentRV.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActiveAdapter((BaseActivity) getActivity());
        contentRV.setAdapter(adapter);

        View post_btn = getView().findViewById(R.id.post_btn);
        post_btn.setOnClickListener(this);
        authorId = getArguments().getString("authorId");
        // The current user's t_id is turned into a string so it can be compared with the argument.
        // The post button is shown only when the author is the current user.
        if (TextUtils.equals(authorId, "" + AppManager.getInstance().getUserInfo().t_id)) {
            post_btn.setVisibility(View.VISIBLE);
        } else {
            post_btn.setVisibility(View.GONE);
        }
        loadActiveList(refreshLayout, true, 1);
        contentRV.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.post_btn) {
            PostActiveActivity.invoke(getActivity(), 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        // Both message titles trigger the same full reload from page 1, which replaces the list.
        if (TextUtils.equals(event.title, "dynamic_refresh_comment")) {
            loadActiveList(refreshLayout, true, 1);
        } else if (TextUtils.equals(event.title, "dynamic_refresh")) {
            loadActiveList(refreshLayout, true, 1);
        }
    }

    /**
     * The refresh flag decides whether the reply replaces the list and ends the pull-down spinner,
     * or appends to it and ends the load-more spinner.
     */
    private void loadActiveList(final RefreshLayout refreshLayout, final boolean refresh, int page) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", authorId);
        paramsMap.put("myId", AppManager.getInstance().getUserInfo().t_id);
        paramsMap.put("page", page);
        paramsMap.put("type", "1");
        paramsMap.put("reqType", "0");
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/getUserDynamicList.html")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                // A null or non-1 reply shows an error and ends the spinner; a null m_object or
                // null data ends the spinner and returns.
                if (response != null && response.m_istatus == 1) {
                    // A success status with no data still closes whichever spinner is running, so
                    // the layout does not stay in its loading state.
                    if (null == response.m_object || null == response.m_object.data) {
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        return;
                    }
                    if (null != response.m_object.data) {
                        List<ActiveBean<ActiveFileBean>> data = response.m_object.data;
                        int count = data.size();
                        // A refresh resets currentPage to 1 and replaces the contents; a load-more
                        // appends and advances currentPage by one.
                        if (refresh) {
                            currentPage = 1;
                            activeList.clear();
                            activeList.addAll(data);
                            adapter.setItems(activeList);
                            refreshLayout.finishRefresh();
                            // A page of 10 counts as full: a full page keeps load-more available,
                            // and a shorter page ends it.
                            if (count >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            currentPage++;
                            activeList.addAll(data);
                            adapter.setItems(activeList);
                            if (count >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // Example: a refresh returning 7 items finishes the refresh and then marks
                        // no more data, so pulling up stops requesting. A refresh returning 10
                        // leaves load-more on.
                        if (count < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                } else {
                    ToastUtil.showToastResWithContext(getContext(), R.string.system_error);
                    if (refresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure shows the generic error and closes the active spinner, leaving
                // the list and currentPage unchanged.
                super.onError(call, e, id);
                ToastUtil.showToastResWithContext(getContext(), R.string.system_error);
                if (refresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

}
