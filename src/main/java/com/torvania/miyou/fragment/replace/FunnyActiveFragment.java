/*
 * Shows a paged, pull-to-refresh list of posts fetched from the server, and has a button that
 * opens the screen for writing a new post. onActivityCreated sets up the views, registers with
 * EventBus and loads page 1. Pull-to-refresh and the two EventBus refresh events reload page 1,
 * while load-more asks for pageNum + 1. Every request goes through loadData, and its callback owns
 * the shared state: it replaces or extends dataList, moves pageNum forward only after a successful
 * load-more, pushes the list to the adapter and shows or hides the empty view.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.ActiveAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.ActiveBean;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.EmptyViewUtil;
import com.torvania.miyou.util.JsonUtils;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FunnyActiveFragment extends Fragment implements View.OnClickListener {
    /**
     * Current user's id, read once in onActivityCreated and sent as "userId" with every request.
     */
    private int userId;
    private SmartRefreshLayout refreshLayout;
    /**
     * Items from all pages loaded so far; cleared by a successful refresh and passed to the
     * adapter after each change.
     */
    private List<ActiveBean<ActiveFileBean>> dataList = new ArrayList<>();
    private ActiveAdapter adapter;

    private View emptyView;
    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Last page loaded successfully. It is reset to 1 on refresh and goes up only after a
     * load-more returns data, so a failed load-more asks for the same page again.
     */
    private int pageNum = 1;

    /**
     * Sent as "type"; it is set to 0 here and in onActivityCreated and is not changed anywhere
     * else in this class.
     */
    private int dynamicType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so events stop reaching this fragment
        // once its views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering after the view exists lets refreshMyAlbum use refreshLayout and the
        // empty-view fields.
        EventBus.getDefault().register(this);
        dynamicType = 0;

        userId = AppManager.getInstance().getUserInfo().t_id;

        RecyclerView recyclerView = getView().findViewById(R.id.content_rv);
        refreshLayout = getView().findViewById(R.id.refreshLayout);
        emptyView = getView().findViewById(R.id.include_empty);
        emptyImage = getView().findViewById(R.id.iv_empty);
        emptyText = getView().findViewById(R.id.tv_empty);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(refreshLayout, true, 1);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded; pageNum itself changes only when
                // the response succeeds.
                loadData(refreshLayout, false, pageNum + 1);
            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ActiveAdapter((BaseActivity) getActivity());
        recyclerView.setAdapter(adapter);

        getView().findViewById(R.id.post_btn).setOnClickListener(this);

        // First load is page 1 as a refresh, so the list is replaced rather than added to.
        loadData(refreshLayout, true, 1);
    }

    /**
     * Runs on the main thread for every posted EventMessage; only the two listed titles reload
     * page 1, and any other title is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage msg) {
        //刷新列表
        if (TextUtils.equals(msg.title, "dynamic_refresh_comment")
                || TextUtils.equals(msg.title, "funny_dynamic_refresh")) {
            loadData(refreshLayout, true, 1);
        }
    }

    /**
     * Sends the query as a single JSON "param" field. In the callback, isRefresh chooses both how
     * the list is updated and which animation (refresh or load-more) is finished.
     */
    private void loadData(RefreshLayout refreshLayout, boolean isRefresh, int page) {

        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        // "myId" is read again on every call, while "userId" is the value stored at startup.
        map.put("myId", AppManager.getInstance().getUserInfo().t_id);
        map.put("page", page);
        map.put("type", dynamicType);
        map.put("reqType", "0");

        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/getDynamicByFunnyList.html")
                .addParams("param", JsonUtils.toJson(map)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // A network failure leaves dataList as it was; only a failed load-more
                        // shows the error toast.
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            ToastUtil.showToastResWithContext(getContext(), R.string.system_error);
                        }
                        // Switches the empty view to the no-signal image; it is shown only when no
                        // items are loaded at all.
                        EmptyViewUtil.setEmptyView(emptyImage, emptyText, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                        emptyView.setVisibility(dataList.size() <= 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onResponse(BaseResponse<PageBean<ActiveBean<ActiveFileBean>>> response, int id) {
                        // m_istatus 1 means success; a null response or any other status takes the
                        // else branch below.
                        if (response != null && response.m_istatus == 1) {
                            PageBean<ActiveBean<ActiveFileBean>> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<ActiveBean<ActiveFileBean>> data = pageBean.data;
                                if (data != null) {
                                    int length = data.size();
                                    // Example: a refresh that returns 10 items sets pageNum to 1,
                                    // shows them and enables load-more. The next load-more asks
                                    // for page 2; if it returns 4 items, they are appended,
                                    // pageNum becomes 2, and because 4 < 10 the list is marked as
                                    // having no more data.
                                    if (isRefresh) {
                                        pageNum = 1;
                                        dataList.clear();
                                        dataList.addAll(data);
                                        adapter.setActiveList(dataList);
                                        refreshLayout.finishRefresh();
                                        if (length >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        pageNum++;
                                        dataList.addAll(data);
                                        adapter.setActiveList(dataList);
                                        if (length >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // A page with fewer than 10 items is treated as the last one.
                                    // This call also ends a pending load-more, which is why the
                                    // load-more branch above calls finishLoadMore only for full
                                    // pages.
                                    if (length < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            }
                            // A success status with no page or no data still has to stop the
                            // animation that is running.
                            if (pageBean == null || pageBean.data == null) {
                                if (isRefresh) {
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
                                ToastUtil.showToastWithContext(getContext(), "没有更多数据了");
                            }
                        }
                        // After any server response, the empty view uses the no-data image and is
                        // visible only while dataList is empty.
                        EmptyViewUtil.setEmptyView(emptyImage, emptyText, R.drawable.ic_new_no_data, R.string.text_empty_no_dynamic);
                        emptyView.setVisibility(dataList.size() <= 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.post_btn) {
            // Opens the posting screen; this list reloads whenever a "funny_dynamic_refresh" event
            // arrives.
            startActivity(new Intent(getContext(), FunnyPostActiveActivity.class));
        }
    }
}
