/*
 * Shows a paged list of songs for one sort type, taken from the fragment arguments, with
 * pull-to-refresh, load-more and an empty view when nothing is loaded. onActivityCreated builds
 * the adapter, reads sort_type and song_id and requests page 1; a refresh reloads page 1 and
 * load-more asks for mCurrentPage + 1. getMusicList posts the page, type and mOrderType to
 * findSongByType, and its callback replaces or appends itemBeanList, then updates the indicators
 * and the empty view. The midnight_refresh_music event changes mOrderType and reloads from page 1,
 * while onResume and the music_select_list event re-mark the song held by AppManager.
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
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.adapter.MusicListAdapter;
import com.torvania.miyou.util.EmptyViewUtil;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DjMusicListFragment extends BaseFragment {
    private SmartRefreshLayout mSrRefresh;
    private RecyclerView mRvContent;
    /**
     * Order sent as orderType; starts at 0 and is replaced by the duration field of a
     * midnight_refresh_music event.
     */
    private int mOrderType = 0;
    /**
     * Last page loaded: a clearing load sets it to 1 and each appended page raises it by 1, so
     * load-more asks for the next page.
     */
    private int mCurrentPage = 1;
    private MusicListAdapter adapter;
    /**
     * Every song shown; this same list object is passed to setSongs after each load.
     */
    private List<MusicItemBean> itemBeanList = new ArrayList<>();
    private int mSongId;
    /**
     * Song type from the sort_type argument, sent as type on every request.
     */
    private int mSortType;
    private View mEmptyLayout;
    private TextView mTvEmpty;
    private ImageView mIvEmpty;

    @Override
    protected int initLayout() {
        return R.layout.fragment_dj_music_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each view lifetime holds one
        // subscription.
        EventBus.getDefault().register(this);
        mSrRefresh = view.findViewById(R.id.refresh_layout);
        mRvContent = view.findViewById(R.id.rv_content);
        mEmptyLayout = view.findViewById(R.id.include_empty);
        mIvEmpty = view.findViewById(R.id.iv_empty);
        mTvEmpty = view.findViewById(R.id.tv_empty);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvContent.setLayoutManager(linearLayoutManager);
        // The cast requires the host to be a BaseActivity; any other host throws
        // ClassCastException here.
        adapter = new MusicListAdapter((BaseActivity) getActivity());
        mRvContent.setAdapter(adapter);
        // Arguments must be set by whoever creates this fragment; a missing int key reads as 0.
        mSortType = getArguments().getInt("sort_type");
        mSongId = getArguments().getInt("song_id");
        // The first load uses the clearing path, so it ends the refresh indicator and decides
        // whether load-more is turned on.
        getMusicList(mSrRefresh, true, 1);

        mSrRefresh.setOnRefreshListener(new  OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMusicList(refreshLayout, true, 1);
            }
        });

        mSrRefresh.setOnLoadMoreListener(new  OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMusicList(refreshLayout, false, (mCurrentPage + 1));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage eventMessage) {
        if (TextUtils.equals("midnight_refresh_music", eventMessage.title)) {
            // The event's duration field carries the new order; the list restarts from page 1 and
            // is replaced.
            mOrderType = eventMessage.duration;
            mCurrentPage = 1;
            getMusicList(mSrRefresh, true, mCurrentPage);
        } else if(TextUtils.equals(eventMessage.title, "music_select_list")) {
            if (adapter != null) {
                initSelectListItem(1,adapter.getSongs());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            initSelectListItem(1,adapter.getSongs());
        }
    }

    /**
     * 初始化已选中的歌曲列表
     * 1AppManager中的歌曲设置为选中状态，其余都设置为未选中状态
     * 2刷新adapter
     * @param list 当前列表
     */
    private void initSelectListItem(int isRefresh, List<MusicItemBean> list){
        // Clears every flag equal to 1, then flags the item equal to musicItem (by equals, through
        // contains and indexOf); with isRefresh 1 only the changed rows are redrawn through
        // notifyItemChanged, so list positions must match the adapter's.
        MusicItemBean musicItem = AppManager.getInstance().getMusicItem();

        // With no current song or a null list, all flags are left untouched.
        if (musicItem != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                MusicItemBean itemBean = list.get(i);
                if (itemBean.isSelect == 1) {
                    itemBean.isSelect = 0;
                    if (adapter != null && isRefresh == 1) adapter.notifyItemChanged(i);
                }
            }
            if (list.size() > 0){
                if (list.contains(musicItem)) {
                    int index = list.indexOf(musicItem);
                    if (index > -1) {
                        list.get(index).isSelect = 1;
                        if (adapter != null && isRefresh == 1) adapter.notifyItemChanged(index);
                    }
                }
            }
        }
    }


    /**
     * isClear chooses between replacing the list and ending a refresh, or appending and ending a
     * load-more; page goes into the request, but mCurrentPage only changes when data arrives.
     */
    private void getMusicList(final RefreshLayout refreshLayout, final boolean isClear, final int page) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        params.put("page", String.valueOf(page));
        params.put("type", mSortType+"");
        params.put("orderType", mOrderType + "");
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/findSongByType.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleDjMusicListResponse((BaseResponse<PageBean<MusicItemBean>>) o, id);
                    }

                    public void handleDjMusicListResponse(BaseResponse<PageBean<MusicItemBean>> response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                PageBean<MusicItemBean> pageBean = response.m_object;
                                if (pageBean != null) {
                                    List<MusicItemBean> data = pageBean.data;
                                    if (data != null) {
                                        int size = data.size();
                                        if (isClear) {
                                            mCurrentPage = 1;
                                            itemBeanList.clear();
                                            itemBeanList.addAll(data);
                                            initSelectListItem(0, itemBeanList);
                                            adapter.setSongs(itemBeanList);
                                            // An empty first page turns pull-to-refresh off; only
                                            // a later clearing load with items, such as one from
                                            // midnight_refresh_music, turns it back on.
                                            if (itemBeanList.size() > 0) {
                                                refreshLayout.setEnableRefresh(true);
                                            } else {
                                                refreshLayout.setEnableRefresh(false);
                                            }
                                            refreshLayout.finishRefresh();
                                            // Load-more is turned on only when the page had at
                                            // least 10 items.
                                            if (size >= 10) {
                                                refreshLayout.setEnableLoadMore(true);
                                            }
                                        } else {
                                            mCurrentPage++;
                                            itemBeanList.addAll(data);
                                            initSelectListItem(0, itemBeanList);
                                            adapter.setSongs(itemBeanList);
                                            // An appended page of 10 or more items closes
                                            // load-more normally; a shorter one is closed by the
                                            // no-more-data call below instead.
                                            if (size >= 10) {
                                                refreshLayout.finishLoadMore();
                                            }
                                        }
                                        // A page of fewer than 10 items is taken as the last one:
                                        // for example, 7 items put the footer into no-more-data,
                                        // while exactly 10 leave load-more open.
                                        if (size < 10) {
                                            refreshLayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                } else {
                                    // A null page object is handled like an error status: a toast,
                                    // then the indicator is closed.
                                    ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                                    if (isClear) {
                                        refreshLayout.finishRefresh();
                                    } else {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                            } else {
                                ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                                if (isClear) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                            if (isClear) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                        // After every response, including error statuses, the empty view follows
                        // the list: hidden if any song is loaded, otherwise shown with the no-data
                        // image and text.
                        if (itemBeanList.size() > 0) {
                            mEmptyLayout.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_data , R.string.text_empty_no_data);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Network failure closes the indicator this call opened and, if nothing is
                    // loaded, shows the empty view with the no-signal image instead of the no-data
                    // one.
                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int id) {
                        super.onError(errorType, e, id);
                        if (isClear) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        if (itemBeanList.size() > 0) {
                            mEmptyLayout.setVisibility(View.GONE);
                        } else {
                            EmptyViewUtil.setEmptyView(mIvEmpty, mTvEmpty, R.drawable.ic_new_no_signal, R.string.text_empty_no_signal);
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


}
