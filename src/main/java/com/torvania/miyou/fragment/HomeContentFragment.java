/*
 * Shows a two-column grid of user cards loaded page by page from a home-page list endpoint, with
 * an optional full-width header that subclasses can supply. onActivityCreated sets up the views
 * and builds a header section (from createHeader) and a content section into one
 * HeaderContentAdapter. It then creates a DataRequester that pushes each successful page into the
 * content section. Pull-to-refresh and load-more both drive that same requester, and the first
 * load runs through beforeGetData then getData once setup is done.
 */
package com.torvania.miyou.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.bean.GirlListBean;
import com.torvania.miyou.callback.DataRequester;
import com.torvania.miyou.callback.RefreshLayoutHandler;
import com.torvania.miyou.callback.RefreshLoadMoreListener;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.view.recycle.HeaderContentAdapter;
import com.torvania.miyou.view.recycle.OnItemClickListener;
import com.torvania.miyou.view.recycle.RecycleViewHolder;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class HomeContentFragment extends BaseFragment {
    protected SmartRefreshLayout mRefreshLayout;
    /**
     * Shared by getData and both refresh listeners; it is only assigned inside onActivityCreated,
     * so getData must not run before then.
     */
    protected DataRequester<GirlListBean> requester;
    /**
     * Null unless a subclass overrides createHeader; the span lookup reads it to decide whether
     * position 0 fills the row.
     */
    protected HeaderContentAdapter.SectionItem header;
    protected HeaderContentAdapter.SectionItem content;
    protected HeaderContentAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView rv = (RecyclerView) findViewById(R.id.content_rv);
        // Keeps the grid out of nested scrolling, so it does not dispatch nested scroll events to
        // its parent.
        rv.setNestedScrollingEnabled(false);
        rv.addItemDecoration(new SpaceItemDecoration((int) getActivity().getResources().getDimension(R.dimen.item_space)));
        // Must run before the adapter and the span lookup are built, because both of them read
        // header.
        header = createHeader();
        content = new HeaderContentAdapter.SectionItem(R.layout.item_girl_recycler_grid_layout, true) {

            @Override
            public RecycleViewHolder createViewHolder(ViewGroup parent, int layoutResId) {
                View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
                RecycleViewHolder viewHolder = new RecycleViewHolder(view) {
                    @Override
                    public void bindData(RecycleViewHolder holder, Object item) {
                        // Skips binding once the fragment is detached, because Glide.with below
                        // needs a live activity.
                        if (getActivity() == null) {
                            return;
                        }
                        GirlListBean bean = (GirlListBean) item;
                        ((TextView) holder.getView(R.id.name_tv)).setText(bean.t_nickName);
                        ((ImageView) holder.getView(R.id.status_iv)).setImageLevel(bean.t_state);
                        // CenterCrop runs before the rounded-corner transform, so the corners are
                        // cut from the already cropped image; the default head image shows while
                        // the cover loads.
                        Glide.with(getActivity()).load(bean.t_cover_img).placeholder(R.drawable.default_head_img).transform(new CenterCrop(), new RoundedCornersTransform(6)).into(((ImageView) holder.getView(R.id.head_iv)));
                        ((TextView) holder.getView(R.id.price_tv)).setText(String.format("%s钻石", bean.t_video_gold));

                    }
                };
                viewHolder.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object item, int position) {
                        GirlListBean bean = (GirlListBean) item;
                        // Opens the profile screen for the tapped user's t_id.
                        ActorUserInfoActivity.start(mContext, bean.t_id);
                    }
                });
                return viewHolder;
            }
        };
        adapter = new HeaderContentAdapter(header, content);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        // With 2 spans and a header, position 0 returns 2 and fills the row, while every later
        // item returns 1, giving two cards per row. Without a header, position 0 is an ordinary
        // one-span card.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // a header takes the whole row
                return position == 0 && header != null ? layoutManager.getSpanCount() : 1;
            }
        });
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
        // Hands each page and its hasMore flag straight to the content section.
        requester = new DataRequester<GirlListBean>() {
            @Override
            public void onSuccess(List<GirlListBean> datas, boolean hasMore) {
                content.updateItems(datas, hasMore);
            }
        };
        requester.setUrl("http://app.example:8080/chat_app/app/getHomePageList.html");
        // queryType comes from the fragment arguments; with no arguments the request carries no
        // queryType.
        if (getArguments() != null) {
            requester.addParam("queryType", getArguments().getString("queryType"));
        }
        requester.setRefreshHandler(new RefreshLayoutHandler(mRefreshLayout));
        // Refresh and load-more use separate listener instances but wrap the same requester, so
        // both share its paging state.
        mRefreshLayout.setOnRefreshListener(new RefreshLoadMoreListener(requester));
        mRefreshLayout.setOnLoadMoreListener(new RefreshLoadMoreListener(requester));
        // Empty hook that runs after the requester is fully configured and before the first
        // request, so subclasses can adjust state or parameters.
        beforeGetData();
        getData();
    }


    /**
     * Starts the initial load as a refresh; subclasses may override it to fetch differently.
     */
    protected void getData() {
        requester.refresh();
    }

    protected void beforeGetData() {

    }

    /**
     * Returning null means no header; the span lookup then treats position 0 like any other card.
     */
    protected HeaderContentAdapter.SectionItem createHeader() {
        return null;
    }
}
