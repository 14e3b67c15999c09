/*
 * Shows a sectioned music list from the findSongByAll endpoint in a RecyclerView with
 * pull-to-refresh and load-more, and keeps the song held by AppManager marked as selected.
 * initView wires the views and listeners and starts the first load. getAllData posts the request,
 * and its callback either replaces or appends to mDjList before handing it to the adapter, then
 * closes the refresh or load-more indicator. initSelectListItem runs again on onResume and on the
 * music_select_list EventBus event, so the selection mark follows the current song. getMusicSort
 * and getMusicList form a separate chain that loads song types and adds them to the adapter one
 * section at a time.
 */
package com.torvania.miyou.fragment.replace;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MusicBean;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.bean.MusicTypeBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.fragment.replace.activity.DjMoodActivity;
import com.torvania.miyou.fragment.replace.activity.DjMusicListActivity;
import com.torvania.miyou.fragment.replace.activity.MusicSearchActivity;
import com.torvania.miyou.fragment.replace.adapter.MusicHeaderAdapter;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ShareUtil;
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

public class DjMusicFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout mRefresh;
    private RecyclerView mContentRv;
    private ImageView mIvSearch;
    private LinearLayout mLlMusic;
    private MusicHeaderAdapter adapter;
    /**
     * Page counter sent as the type value on load-more; a successful refresh sets it to 0, so the
     * next load-more asks for 1, and each successful load-more adds 1.
     */
    private int mCurrentPage =1;
    private LinearLayout mIvShoppingCenter;//商城
    /**
     * Holds every section shown by the adapter; a refresh replaces its contents, a load-more
     * appends to it, and the whole list is passed to setSections each time.
     */
    private List<MusicBean> mDjList = new ArrayList<>();//首次加载的数据
    /**
     * Starts at -1, meaning no section added yet; getMusicList raises it to each taskId whose
     * section it adds and skips any request whose taskId is not above it.
     */
    private int mShowTypePosition = -1;//获取taskId 最大的值
    /**
     * Filled only by getMusicSort; getMusicList reads it to find the name and id of the requested
     * type.
     */
    private List<MusicTypeBean> mSortTypeList;//音乐的类型

    @Override
    protected int initLayout() {
        return R.layout.fragment_dj_music;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each view lifetime holds one
        // subscription.
        EventBus.getDefault().register(this);
        mRefresh = view.findViewById(R.id.refresh_layout);
        mContentRv = view.findViewById(R.id.recycler_view);
        mIvSearch = view.findViewById(R.id.iv_search);
        mLlMusic = view.findViewById(R.id.ll_dj_music);
        mIvShoppingCenter = view.findViewById(R.id.ll_shopping_center);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mContentRv.setLayoutManager(linearLayoutManager);
        adapter = new MusicHeaderAdapter(mContext);
        mContentRv.setAdapter(adapter);

        // The first load goes through the refresh path with value 0, so on success mCurrentPage
        // becomes 0 and the list is replaced.
        getAllData(mRefresh,true,0);


        mRefresh.setOnRefreshListener(new  OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAllData(refreshLayout,true,0);
            }
        });

        mRefresh.setOnLoadMoreListener(new  OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded; the counter only moves when a
                // response succeeds, so a failed load-more repeats the same page.
                getAllData(mRefresh,false,mCurrentPage+1);
            }
        });


        view.findViewById(R.id.fl_close).setOnClickListener(this);
        view.findViewById(R.id.fl_share).setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mLlMusic.setOnClickListener(this);
        view.findViewById(R.id.ll_mood).setOnClickListener(this);
        mIvShoppingCenter.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null only before initView has run; this re-reads the current song from
        // AppManager and redraws, so the mark matches it when the screen comes back.
        if (adapter != null) {
            initSelectListItem(1,adapter.getSections());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelectData(EventMessage eventMessage) {
        // Only the music_select_list event is handled here; it runs the same re-marking as
        // onResume, on the main thread.
        if (TextUtils.equals(eventMessage.title, "music_select_list")) {
            if (adapter != null) {
                initSelectListItem(1, adapter.getSections());
            }
        }
    }

    /**
     * 初始化已选中的歌曲列表，isRefresh为1时刷新adapter
     * @param list 当前列表
     */
    private void initSelectListItem(int isRefresh, List<MusicBean> list){
        // Works in two passes per section: first every flag equal to 1 is cleared, then the item
        // equal to musicItem (by equals, through contains and indexOf) is flagged 1, so at most
        // one item per section stays selected.
        MusicItemBean musicItem = AppManager.getInstance().getMusicItem();

        // With no current song or no list, nothing is cleared, so flags set earlier stay as they
        // were.
        if (musicItem != null && list != null) {
            for (int i = 0; i < list.size(); i++) {
                List<MusicItemBean> itemBeanList = list.get(i).list;
                for (int j = 0; itemBeanList != null && j < itemBeanList.size(); j++) {
                    MusicItemBean itemBean = itemBeanList.get(j);
                    if (itemBean.isSelect == 1) {
                        itemBean.isSelect = 0;
                    }
                }

                if (itemBeanList != null && itemBeanList.size() > 0) {
                    if (itemBeanList.contains(musicItem)) {
                        int index = itemBeanList.indexOf(musicItem);
                        if (index > -1) {
                            itemBeanList.get(index).isSelect = 1;
                        }
                    }
                }
                // Runs once per section inside the loop; callers pass 0 when they hand the list to
                // setSections right after this call.
                if (adapter != null && isRefresh == 1) adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }




    @Override
    public void onClick(View v) {
        // Each view id maps to one action: ll_dj_music opens the list screen with argument 0, and
        // the shopping entry only shows a toast.
        switch (v.getId()) {
            case R.id.fl_close:
                getActivity().finish();
                break;
            case R.id.fl_share:
                ShareUtil.share();
                break;
            case R.id.iv_search:
                startActivity(new Intent(getActivity(), MusicSearchActivity.class));
                break;
            case R.id.ll_dj_music:
                DjMusicListActivity.startActivity(getActivity(), 0);
                break;
            case R.id.ll_mood:
                startActivity(new Intent(getActivity(), DjMoodActivity.class));
                break;
            case R.id.ll_shopping_center://商城
                ToastUtil.showToast("正在开发中");
                break;
        }
    }


    /**
     * Posts userId, and the given value as type, to findSongByAll. refresh chooses whether the
     * callback replaces mDjList and ends a refresh, or appends and ends a load-more. refreshLayout
     * is the indicator to close, and each error branch closes it the same way after a system_error
     * toast.
     */
    private void getAllData(final RefreshLayout refreshLayout, final boolean refresh, int type) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        paramsMap.put("type", type);
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/findSongByAll.html")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int id) {
                        super.onError(errorType, e, id);
                        ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onResponse(Object o, int id) {
                        handleAllDataResponse((BaseResponse<List<MusicBean>>) o, id);
                    }

                    public void handleAllDataResponse(BaseResponse<List<MusicBean>> response, int id) {
                        // Drops the result when the host activity is gone or finishing, before any
                        // view or adapter is touched.
                        if (mContext == null || mContext.isFinishing())
                            return;
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                List<MusicBean> list = response.m_object;
                                if (null != list) {
                                    {
                                        if (!mDjList.contains(type)) {
                                            // Example: a refresh sets mCurrentPage to 0 and
                                            // replaces the list; a later load-more sent with 1
                                            // that succeeds raises it to 1 and appends.
                                            if (refresh) {//刷新
                                                mCurrentPage = 0;
                                                mDjList.clear();//清空
                                                mDjList.addAll(list);
                                                // Selection flags are set on the new data without
                                                // notifying the adapter, since setSections follows
                                                // with the whole list.
                                                initSelectListItem(0, mDjList);
                                                adapter.setSections(mDjList);
                                                refreshLayout.finishRefresh();
                                            } else {
                                                mCurrentPage+=1;
                                                mDjList.addAll(list);
                                                initSelectListItem(0, mDjList);
                                                adapter.setSections(mDjList);
                                                refreshLayout.finishLoadMore();
                                            }
                                        } else {
                                            if (refresh) {//刷新
                                                refreshLayout.finishRefresh();
                                            } else {
                                                refreshLayout.finishLoadMore();
                                            }
                                        }
                                    }
                                }
                            } else if (response.m_istatus == 2) {
                                //没有更多数据
                                if (refresh) {
                                    refreshLayout.finishRefresh();
                                }
                                // Status 2 is treated as no more data: a refresh also closes its
                                // indicator, and in both cases load-more is put into its
                                // no-more-data state.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                                if (refresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(getActivity(), R.string.system_error);
                            if (refresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }

                    }
                });
    }


    /**
     * 分类请求接口，当前未使用
     */
    private void getMusicSort() {
        // Fetches the song types, stores them in mSortTypeList and starts getMusicList on the
        // first type.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/findSongAllType.html")
                .addParams("param", JsonUtils.toJson(params))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onResponse(Object o, int id) {
                        handleMusicSortResponse((BaseResponse<List<MusicTypeBean>>) o, id);
                    }

                    public void handleMusicSortResponse(BaseResponse<List<MusicTypeBean>> response, int id) {
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                mSortTypeList = response.m_object;
                                // Entry into the chain: the type at index 0 with clearing on and
                                // taskId 0, whose response then requests index 1 with taskId 1.
                                getMusicList(String.valueOf(mSortTypeList.get(0).t_id), true, 0);
                            }
                        }
                    }
                });
    }


    /**
     * Loads page 1 of one song type with orderType 0 and adds it to the adapter as a section named
     * after that type; taskId orders the sections so that a late or repeated response does not add
     * a section twice.
     */
    private void getMusicList(final String type, final boolean isCleanOldList, final int taskId) {
        // Example: once taskId 0 has been shown, mShowTypePosition is 0, so a second request with
        // taskId 0 returns here while taskId 1 goes ahead.
        if (mShowTypePosition >= taskId) //记录已经展示过的类别最大值 如果已经展示过了 就不用去重新请求了
            return;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        paramsMap.put("page", 1 + "");
        paramsMap.put("type", type);
        paramsMap.put("orderType", 0 + "");
        OkHttpUtils.post().url("http://app.server.example:8080/chat_app/app/findSongByType.html")
                .addParams("param", JsonUtils.toJson(paramsMap))
                .build()
                .execute(new ResponseCallback() {
                    @Override
                    public void onError(okhttp3.Call errorType, Exception e, int id) {
                        super.onError(errorType, e, id);
                        // Only a clearing request goes with the refresh indicator, so only that
                        // one closes it.
                        if (isCleanOldList) {
                            mRefresh.finishRefresh();
                        }
                    }

                    @Override
                    public void onResponse(Object o, int id) {
                        handleMusicListResponse((BaseResponse<PageBean<MusicItemBean>>) o, id);
                    }

                    public void handleMusicListResponse(BaseResponse<PageBean<MusicItemBean>> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            PageBean<MusicItemBean> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<MusicItemBean> data = pageBean.data;
                                if (data != null) {
                                    // A clearing response empties mDjList and resets the position
                                    // to -1 before this response's section is counted, so taskId 0
                                    // can be added again.
                                    if (isCleanOldList) {
                                        mDjList.clear();
                                        mShowTypePosition = -1;//请求到最新的数据之后再重置位置
                                    }
                                    for (int i = 0; i < mSortTypeList.size(); i++) {
                                        MusicTypeBean musicTypeBean = mSortTypeList.get(i);
                                        // Type ids are compared as strings because type arrives as
                                        // the String that was sent in the request.
                                        if (TextUtils.equals(musicTypeBean.t_id + "", type)) {
                                            if (mShowTypePosition < taskId) {//由于是异步请求数据，可能返回的时间不确定，只添加比较新的数据
                                                mShowTypePosition = taskId;//记录最大值
                                                // The section carries the fetched songs plus the
                                                // type's name and id, and goes to the adapter
                                                // through addSection rather than into mDjList.
                                                MusicBean bean = new MusicBean();
                                                bean.list = data;
                                                bean.name = musicTypeBean.t_name;
                                                bean.type = musicTypeBean.t_id;
                                                adapter.addSection(bean);
                                            }
                                            // When taskId 0 completes it requests taskId 1 on the
                                            // second type, so the two sections load in order; the
                                            // chain stops after that.
                                            if (taskId == 0) {
                                                getMusicList(String.valueOf(mSortTypeList.get(1).t_id), false, 1);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Any response, successful or not, closes the refresh indicator when this
                        // request was the clearing one.
                        if (isCleanOldList) {
                            mRefresh.finishRefresh();
                        }
                    }
                });

    }


}
