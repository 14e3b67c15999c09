/*
 * Shows album items or videos as full-screen vertical pages and starts at the item the caller had
 * open. start copies the given list into the intent, and onContentAdded restores it and scrolls to
 * the start position. It then points a DataRequester at the same list url and query type, so
 * swiping past the last page loads more through the refresh layout. Pull-to-refresh is switched
 * off.
 */
package com.torvania.miyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.adapter.AlbumVideoAdapter;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.callback.DataRequester;
import com.torvania.miyou.callback.RefreshLayoutHandler;
import com.torvania.miyou.callback.RefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频/相册竖向翻页浏览, 从列表的某一项开始, 翻到末尾继续加载同一个列表接口
 */
public class VideoPagerActivity extends BaseActivity {

    RecyclerView rv;
    SmartRefreshLayout refreshLayout;

    private AlbumVideoAdapter adapter;
    private DataRequester<AlbumBean> requester;

    /**
     * @param list      已加载的列表
     * @param position  开始的位置
     * @param url       列表接口, 用于继续加载
     * @param queryType 列表的查询类型
     */
    public static void start(Activity activity, List<AlbumBean> list, int position, String url, int queryType) {
        Intent intent = new Intent(activity, VideoPagerActivity.class);
        // Copying into an ArrayList makes the extra Serializable whatever List type was passed,
        // though each AlbumBean must itself be serializable.
        intent.putExtra("list", new ArrayList<>(list));
        intent.putExtra("position", position);
        intent.putExtra("url", url);
        intent.putExtra("queryType", queryType);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_video_pager);
    }

    @Override
    protected boolean supportFullScreen() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onContentAdded() {
        needHeader(false);
        // The cast is unchecked because the intent only gives back a Serializable.
        List<AlbumBean> list = (List<AlbumBean>) getIntent().getSerializableExtra("list");
        int position = getIntent().getIntExtra("position", 0);
        int queryType = getIntent().getIntExtra("queryType", 0);

        adapter = new AlbumVideoAdapter(this);
        // The initial list is passed with true, the same flag value onSuccess passes for a
        // refresh.
        adapter.refreshAlbums(list, true);
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // PagerSnapHelper stops each fling on a single whole page.
        new PagerSnapHelper().attachToRecyclerView(rv);
        rv.setAdapter(adapter);
        // The scroll comes after setAdapter so that the position exists in the adapter.
        rv.scrollToPosition(position);

        requester = new DataRequester<AlbumBean>() {
            @Override
            public void onSuccess(List<AlbumBean> dataList, boolean isRefresh) {
                // refreshAlbums gets the requester's isRefresh flag, and notifyDataSetChanged then
                // redraws every page.
                adapter.refreshAlbums(dataList, isRefresh);
                adapter.notifyDataSetChanged();
            }
        };
        requester.setUrl(getIntent().getStringExtra("url"));
        // A queryType of 0 or less sends no queryType parameter.
        if (queryType > 0) {
            requester.addParam("queryType", queryType);
        }
        requester.setRefreshHandler(new RefreshLayoutHandler(refreshLayout));
        // Only loading more is offered here; pulling down does nothing.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new RefreshLoadMoreListener(requester));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            finish();
        }
    }
}
