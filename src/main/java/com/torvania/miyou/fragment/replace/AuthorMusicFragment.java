/*
 * Lists one author's songs page by page and keeps the song currently held by AppManager marked as
 * selected. initView registers for EventBus and finds the views. onActivityCreated attaches the
 * adapter, reads the "authorId" argument and starts a refresh. Every reply passes through
 * initSelectListItem before reaching the adapter. onResume and the "music_select_list" message
 * re-run it with row updates, so the mark follows a song chosen elsewhere. The EventBus
 * registration in initView is undone in onDestroyView.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.fragment.replace.adapter.MusicListAdapter;
import com.torvania.miyou.callback.ResponseCallback;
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

public class AuthorMusicFragment extends BaseFragment {
    private SmartRefreshLayout mSrRefresh;
    private RecyclerView mRvContent;
    /**
     * 当前页
     */
    private int mCurrentPage = 1;
    private MusicListAdapter adapter;
    private String mAuthorId; //作者id

    /**
     * Holds all pages received so far. This same list is handed to the adapter after each load,
     * and its items' isSelect flags are changed in place.
     */
    private List<MusicItemBean> itemBeanList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_dj_music_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        mSrRefresh = (SmartRefreshLayout) root.findViewById(R.id.refresh_layout);
        mRvContent = (RecyclerView) root.findViewById(R.id.rv_content);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvContent.setLayoutManager(linearLayoutManager);
        adapter = new MusicListAdapter((BaseActivity) getActivity());
        mRvContent.setAdapter(adapter);

        mAuthorId = getArguments().getString("authorId");

        mSrRefresh.autoRefresh();
        mSrRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新
                getAuthorMusicList(refreshLayout, true, 1);
            }
        });
        mSrRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                getAuthorMusicList(refreshLayout, false, mCurrentPage + 1);
            }
        });
        mRvContent.setNestedScrollingEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != adapter) {
            // Re-marks the adapter's current songs with notify 1, so a song picked on another
            // screen shows as selected when this one resumes.
            initSelectListItem(1, adapter.getSongs());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelectData(EventMessage event) {
        if (TextUtils.equals(event.title, "music_select_list")) {
            if (null != adapter) {
                initSelectListItem(1, adapter.getSongs());
            }
        }
    }

    /**
     * 初始化选择列表
     */
    private void initSelectListItem(int notify, List<MusicItemBean> songs) {
        // With notify 1, notifyItemChanged is called for each row that changes. With notify 0,
        // only the flags are edited, for callers that hand the list to the adapter right
        // afterwards. When there is no current song, the method returns before clearing anything,
        // so earlier marks stay.
        MusicItemBean musicItemBean = AppManager.getInstance().getMusicItem();
        if (musicItemBean == null) return;
        if (null == songs) {
            return;
        }
        // Every mark is cleared first, then the item equal to the current song is set. Example:
        // songs A (isSelect 1), B and C with C current: A is cleared (row 0), then C at index 2 is
        // set (row 2). If no song is equal, no row stays marked.
        for (int i = 0; i < songs.size(); i++) {
            MusicItemBean itemBean = songs.get(i);
            if (itemBean.isSelect == 1) {// 先取消选择状态
                itemBean.isSelect = 0;
                if (null != adapter) {
                    if (notify == 1) {// 需要刷新
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
        if (songs.size() > 0) {
            // Matching uses MusicItemBean's equals, and indexOf marks only the first equal item.
            if (songs.contains(musicItemBean)) {
                int index = songs.indexOf(musicItemBean);
                if (index > -1) {
                    songs.get(index).isSelect = 1;
                    if (null != adapter) {
                        if (notify == 1) {// 有刷新
                            adapter.notifyItemChanged(index);
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取音乐列表
     */
    private void getAuthorMusicList(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        // The user id and the page number are sent as strings inside the JSON "param" field.
        paramsMap.put("page", String.valueOf(page));
        paramsMap.put("authorId", mAuthorId);

        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/findAuthorList.html")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build().execute(new ResponseCallback<BaseResponse<PageBean<MusicItemBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<MusicItemBean>> response, int id) {
                // A reply that arrives after the activity is gone or finishing is dropped without
                // touching the views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response != null && response.m_istatus == 1) {
                    // A success status with no m_object is handled like an error: a toast, then
                    // closing the running spinner.
                    if (response.m_object == null) {
                        ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        return;
                    }
                    if (response.m_object != null && null != response.m_object.data) {
                        List<MusicItemBean> data = response.m_object.data;
                        int count = data.size();
                        // A refresh resets mCurrentPage to 1 and replaces the list; a load-more
                        // appends and adds one. In both cases the mark is set without row updates,
                        // because setSongs follows.
                        if (isRefresh) {
                            mCurrentPage = 1;
                            itemBeanList.clear();
                            itemBeanList.addAll(data);
                            initSelectListItem(0, itemBeanList);// 更新选择状态
                            adapter.setSongs(itemBeanList);
                            // Load-more is enabled when the refreshed list has any item and
                            // disabled when it is empty. It is then re-enabled by a full page of
                            // 10 below.
                            if (itemBeanList.size() > 0) {
                                refreshLayout.setEnableLoadMore(true);
                            } else {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            refreshLayout.finishRefresh();
                            if (count >= 10) {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } else {
                            mCurrentPage++;
                            itemBeanList.addAll(data);
                            initSelectListItem(0, itemBeanList);// 更新选择状态
                            adapter.setSongs(itemBeanList);
                            if (count >= 10) {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // Fewer than 10 items marks no more data. Example: a refresh returning 0
                        // songs disables load-more, finishes the refresh and marks no more data. A
                        // load-more returning 4 songs appends them and ends paging.
                        if (count < 10) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                } else {
                    ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are ignored once the activity is finishing. Otherwise the generic error
                // shows and the running spinner closes, with mCurrentPage unchanged.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }
}
