/*
 * Lists the posts that the getDynamic endpoint returns for the user held by AppManager, ten per
 * page, showing an empty view when none come back. initView sets up the RecyclerView with its
 * adapter, requests page 1, and routes taps: a row opens the details screen, an image opens a
 * full-screen preview and the video cover starts the player. Scrolling to the end triggers the
 * adapter's load-more, which requests mPageNo + 1, and a "dynamic_refresh_comment" event reloads
 * from page 1. All loading goes through getDataList, and only its response callback updates
 * mPageNo.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.MineDynamicAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.UserInfosDynamicBean;
import com.torvania.miyou.callback.ResponseCallback2;
import com.torvania.miyou.fragment.replace.activity.DynamicDetailsActivity;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.videoplay.PlayerActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineNewDynamicFragment extends BaseFragment {
    private RecyclerView mRvDynamic;
    private MineDynamicAdapter mDynamicAdapter;
    /**
     * Number of the last page that loaded; set back to 1 on every successful refresh and raised by
     * one on every successful append.
     */
    private int mPageNo = 1;

    /**
     * Undoes the EventBus registration made in initView, so refresh events no longer arrive once
     * the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        super.initView(v, savedInstanceState);
        EventBus.getDefault().register(this);
        mRvDynamic = v.findViewById(R.id.rv_mine_dynamic);
        mRvDynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts without data; the first successful response fills it through setNewData.
        mDynamicAdapter = new MineDynamicAdapter(null);
        mRvDynamic.setAdapter(mDynamicAdapter);
        // The parent is passed only so the empty layout gets proper params; false keeps it
        // detached, and the adapter shows it while its data is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty, mRvDynamic, false);
        mDynamicAdapter.setEmptyView(emptyView);
        //第一次获取数据
        getDataList(null, true, 1);
        //点击空白处，进入动态详情
        mDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter holds UserInfosDynamicBean items; their numeric ids are turned into
                // strings for DynamicDetailsActivity.
                UserInfosDynamicBean item = (UserInfosDynamicBean) adapter.getItem(position);
                DynamicDetailsActivity.startActivity(mContext, item.id + "", item.userId+"");
            }
        });
        //点击图片预览大图，点击视频封面播放视频
        mDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfosDynamicBean item = (UserInfosDynamicBean) adapter.getItem(position);
                switch (view.getId()) {
                    // With one image, the preview shows a one-element list from imgList index 0.
                    case R.id.iv_dynamic_file:
                        List<String> images = new ArrayList<>();
                        images.add(item.imgList.get(0).imgUrl);

                        cc.shinichi.library.ImagePreview
                                .getInstance()
                                .setContext(mContext)
                                .setImageList(images)
                                .setIndex(0)
                                .setEnableDragClose(true)
                                .setEnableUpDragClose(true)
                                .setShowDownButton(true).start();
                        break;
                    // Either thumbnail of a two-image post builds the same two-image list;
                    // iv_dynamic_file1 opens at index 0 and iv_dynamic_file2 at index 1.
                    case R.id.iv_dynamic_file1:
                    case R.id.iv_dynamic_file2:
                        List<String> images2 = new ArrayList<>();
                        images2.add(item.imgList.get(0).imgUrl);
                        images2.add(item.imgList.get(1).imgUrl);
                        cc.shinichi.library.ImagePreview
                                .getInstance()
                                .setContext(mContext)
                                .setImageList(images2)
                                .setIndex(view.getId() == R.id.iv_dynamic_file1 ? 0 : 1)
                                .setEnableDragClose(true)
                                .setEnableUpDragClose(true)
                                .setShowDownButton(true).start();
                        break;
                    case R.id.iv_dynamic_video_cover:
                        PlayerActivity.start(mContext, item.fileUrl, item.userNickName, item.coverImg, false);
                        break;
                }
            }
        });
        //加载更多
        mDynamicAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Because mPageNo only advances after a successful append, a failed page is
                // requested again on the next attempt; e.g. with one page shown this asks for page
                // 2.
                getDataList(null, false, mPageNo + 1);
            }
        }, mRvDynamic);
    }


    /**
     * Delivered on the main thread so the adapter can be updated directly; a title other than
     * "dynamic_refresh_comment" does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(EventMessage event) {
        if (TextUtils.equals(event.title, "dynamic_refresh_comment")) {
            getDataList(null, true, 1);
        }
    }

    /**
     * 请求动态列表
     */
    private void getDataList(RefreshLayout mHSmartRefreshLayout, boolean isRefresh, int page) {
        // The request sends the user id as both userId and adminId, the page number, and current =
        // 10, the page size that the checks on count assume. The RefreshLayout argument is never
        // used.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("page", page);
        map.put("current", 10);
        map.put("adminId", AppManager.getInstance().getUserInfo().t_id);
        // The map travels as a single JSON string under the "param" form key.
        OkHttpUtils.post()
                .url("http://api.example:9090/chat_app/message/getDynamic")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback2<BaseNewResponse<List<UserInfosDynamicBean>>>() {
                    @Override
                    public void onResponse(BaseNewResponse<List<UserInfosDynamicBean>> response, int id) {
                        // A failed or missing reply only matters for load-more, which is flagged
                        // with loadMoreFail; a failed refresh keeps whatever is already listed.
                        if (response == null || response.code != 200) {
                            if (!isRefresh) mDynamicAdapter.loadMoreFail();
                            return;
                        }
                        List<UserInfosDynamicBean> list = response.data;
                        if (list == null) {
                            if (!isRefresh) mDynamicAdapter.loadMoreFail();
                            return;
                        }
                        int count = list.size();
                        if (isRefresh) {
                            // Refreshing replaces all items and puts paging back at page 1.
                            mPageNo = 1;
                            mDynamicAdapter.setNewData(list);
                        } else {
                            // For an append, loadMoreComplete is called only when a full page of
                            // 10 arrived, leaving the list ready to request the next page.
                            mPageNo++;
                            mDynamicAdapter.addData((Collection) list);
                            if (count >= 10) {
                                mDynamicAdapter.loadMoreComplete();
                            }
                        }
                        // A short page ends paging whether it came from a refresh or an append;
                        // e.g. 3 items on refresh mean no load-more is ever offered, and 0 items
                        // show the empty view.
                        if (count < 10) {
                            mDynamicAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * The returned layout must provide rv_mine_dynamic for initView.
     */
    @Override
    protected int initLayout() {
        return R.layout.fragment_minenewdynamic;
    }
}
