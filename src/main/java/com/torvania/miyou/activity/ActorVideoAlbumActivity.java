/*
 * Shows another user's album in a three-column grid, paged from app/getAlbumList.html. start puts
 * the user id and a file type into the intent. onContentAdded reads them back, and every request
 * sends both along with the signed-in user's id. Refresh loads page 1, which replaces the grid,
 * and load more asks for mPage + 1, which appends to it.
 */
package com.torvania.miyou.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.PhotoAlbumAdapter;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.bean.UserinfoPhotoalbumBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户的相册（照片、视频）
 */
public class ActorVideoAlbumActivity extends BaseActivity {

    RecyclerView contentRv;
    SmartRefreshLayout refreshLayout;

    private PhotoAlbumAdapter mAdapter;
    private int mActorId;
    /**
     * The file type comes from the intent and is sent unchanged as fileType; it is 0 when the
     * extra is missing.
     */
    private int mFileType;
    /**
     * This is the last page that loaded. It moves only on a good reply, so a failed load more asks
     * for the same page again.
     */
    private int mPage = 1;

    public static void start(Context context, int actorId, int fileType) {
        Intent intent = new Intent(context, ActorVideoAlbumActivity.class);
        intent.putExtra("actor_id", actorId);
        intent.putExtra("file_type", fileType);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor_video_album);
    }

    @Override
    protected void onContentAdded() {
        setTitle("相册");
        mActorId = getIntent().getIntExtra("actor_id", 0);
        mFileType = getIntent().getIntExtra("file_type", 0);
        // The adapter starts on an empty list until the first page arrives.
        mAdapter = new PhotoAlbumAdapter(new ArrayList<UserinfoPhotoalbumBean>());
        contentRv.setLayoutManager(new GridLayoutManager(this, 3));
        contentRv.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAlbumList(1);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAlbumList(mPage + 1);
            }
        });
        getAlbumList(1);
    }

    private void getAlbumList(final int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AppManager.getInstance().getUserInfo().t_id);
        map.put("coverUserId", mActorId);
        map.put("page", page);
        // platform is sent as the string "0", while the other values are numbers.
        map.put("platform", "0");
        map.put("fileType", mFileType);
        OkHttpUtils.post()
                .url("http://app.chat.example:8080/chat_app/app/getAlbumList.html")
                .addParams("param", JsonUtils.toJson(map))
                .build()
                .execute(new ResponseCallback<BaseResponse<PageBean<UserinfoPhotoalbumBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<UserinfoPhotoalbumBean>> response, int id) {
                        if (isFinishing()) return;
                        // Both indicators stop on every reply, so a bad reply does not leave a
                        // spinner running.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            List<UserinfoPhotoalbumBean> list = response.m_object.data;
                            // A null page counts as empty: on page 1 it clears the grid, and on
                            // later pages it adds nothing and ends paging.
                            if (list == null) list = new ArrayList<>();
                            mPage = page;
                            if (page == 1) {
                                mAdapter.setNewData(list);
                            } else {
                                mAdapter.addData(list);
                            }
                            // Fewer than 10 items ends paging: a page of 6 turns load more off,
                            // while a full page of 10 leaves it on.
                            if (list.size() < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // An error only stops the indicators; the grid and mPage stay as they
                        // were.
                        super.onError(call, e, id);
                        if (isFinishing()) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }
}
