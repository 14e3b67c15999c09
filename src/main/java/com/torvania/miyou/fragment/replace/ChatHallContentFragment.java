/*
 * Shows a two-column staggered grid of album items (pictures or videos), loaded page by page
 * through a DataRequester, with pull-to-refresh and load-more driven by a SmartRefreshLayout.
 * onActivityCreated sets everything up in a fixed order: it registers for EventBus, finds the
 * views, and reads the optional "queryType" argument. It then builds the header and content
 * sections and attaches the adapter, and only then creates the requester and starts the first
 * load. The requester's onSuccess keeps listBean as the full loaded list and renumbers each item's
 * itemType, which decides its cell layout. listBean also lets a tap open VideoPagerActivity at the
 * tapped item. An EventBus message titled "user_upload_album_refresh" reloads the first page.
 */
package com.torvania.miyou.fragment.replace;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.activity.VideoPagerActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.base.BaseNewResponse;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.callback.DataRequester;
import com.torvania.miyou.callback.FollowCallback;
import com.torvania.miyou.callback.RefreshLayoutHandler;
import com.torvania.miyou.callback.RefreshLoadMoreListener;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.fragment.replace.view.ChatHallHolder;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.util.ActivityHelper;
import com.torvania.miyou.view.recycle.HeaderContentAdapter;
import com.torvania.miyou.view.recycle.OnItemClickListener;
import com.torvania.miyou.view.recycle.RecycleViewHolder;
import com.torvania.miyou.view.recycle.SpaceItemDecoration2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天厅的画廊
 */
public class ChatHallContentFragment extends BaseFragment {
    /**
     * Handed to the requester through a RefreshLayoutHandler, and given listeners that pass its
     * refresh and load-more gestures to that same requester.
     */
    protected SmartRefreshLayout mRefreshLayout;

    protected HeaderContentAdapter.SectionItem header;
    protected HeaderContentAdapter.SectionItem content;
    protected HeaderContentAdapter adapter;
    /**
     * Built in onActivityCreated; the item click handler reads its url, so it must exist before
     * any cell can be tapped.
     */
    protected DataRequester<AlbumBean> requester;
    /**
     * Optional "queryType" argument; when non-empty it is sent as a request parameter and parsed
     * as an int for VideoPagerActivity, and empty means 0.
     */
    private String queryType;
    /**
     * When set, it is refreshed after each first-page load.
     */
    private ChatHallHolder chatHallHolder;
    /**
     * Every item loaded since the last refresh, in display order; cleared on refresh and appended
     * on load-more.
     */
    private List<AlbumBean> listBean = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_content;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so a re-created view does not
        // register twice and no events reach a fragment without a view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.content_rv);
        // Stops this list from dispatching nested scroll events to its parents.
        recyclerView.setNestedScrollingEnabled(false);
        float item_space = this.getActivity().getResources().getDimension(R.dimen.item_space);
        // getDimension returns pixels as a float, which is truncated to an int for the item
        // spacing.
        recyclerView.addItemDecoration(new SpaceItemDecoration2((int)item_space));
        if (getArguments() != null) {
            queryType = getArguments().getString("queryType");
        }
        // Header section uses the default view holder; the content section below supplies its own
        // holder and item click.
        header = new HeaderContentAdapter.SectionItem(R.layout.header_chat_hall_subclass_layout, false) {
            @Override
            public RecycleViewHolder createViewHolder(ViewGroup parent, @LayoutRes int item_layout) {
                return super.createViewHolder(parent, item_layout);
            }
        };
        content = new HeaderContentAdapter.SectionItem(R.layout.item_chat_hall_subclass_layout, true) {
            @Override
            public RecycleViewHolder createViewHolder(ViewGroup parent, @LayoutRes int item_layout) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(item_layout, parent, false);
                RecycleViewHolder viewHolder = new RecycleViewHolder(itemView) {
                    @Override
                    public void bindData(RecycleViewHolder holder, Object data) {
                        // Binding can happen after the fragment is detached, and the avatar load
                        // needs the activity, so nothing is bound then.
                        if (getActivity() == null) {
                            return;
                        }
                        AlbumBean albumBean = (AlbumBean) data;
                        ImageView big = (ImageView) holder.getView(R.id.iv_big);
                        ImageView small = (ImageView) holder.getView(R.id.iv_small);
                        ImageView iv_video_label = (ImageView) holder.getView(R.id.iv_video_label);
                        String imgPath = "";
                        // itemType is the item's index in listBean (set in onSuccess), so odd
                        // positions use the large image and even ones the small image, e.g. 0
                        // small, 1 big, 2 small.
                        if (albumBean.itemType % 2 == 1) {
                            big.setVisibility(View.VISIBLE);
                            small.setVisibility(View.GONE);
                            //t_file_type为0表示图片，否则为视频
                            if (albumBean.t_file_type == 0) {
                                imgPath = albumBean.t_addres_url;
                            } else {
                                imgPath = albumBean.t_video_img;
                            }
                            if (albumBean.t_file_type == 0) {
                                iv_video_label.setVisibility(View.GONE);
                            } else {
                                iv_video_label.setVisibility(View.VISIBLE);
                            }
                            // Items the user may not view get a heavy blur (BlurTransformation
                            // radius 100, sampling 2) with corner radius 2; viewable ones get
                            // radius 6 with no blur.
                            if (!albumBean.canSee()) {
                                Glide.with(mContext)
                                        .load(imgPath)
                                        .placeholder(R.drawable.default_back)
                                        .transform(new CenterCrop(), new BlurTransformation(100, 2), new RoundedCornersTransform(2))
                                        .into(big);
                            } else {
                                Glide.with(mContext)
                                        .load(imgPath)
                                        .placeholder(R.drawable.default_back)
                                        .transform(new CenterCrop(), new RoundedCornersTransform(6))
                                        .into(big);
                            }
                        } else {
                            // Same source choice, video badge and blur rule as the odd branch,
                            // applied to the small image instead.
                            big.setVisibility(View.GONE);
                            small.setVisibility(View.VISIBLE);
                            if (albumBean.t_file_type == 0) {
                                imgPath = albumBean.t_addres_url;
                            } else {
                                imgPath = albumBean.t_video_img;
                            }
                            if (albumBean.t_file_type == 0) {
                                iv_video_label.setVisibility(View.GONE);
                            } else {
                                iv_video_label.setVisibility(View.VISIBLE);
                            }
                            if (!albumBean.canSee()) {
                                Glide.with(mContext)
                                        .load(imgPath)
                                        .placeholder(R.drawable.default_back)
                                        .transform(new CenterCrop(), new BlurTransformation(100, 2), new RoundedCornersTransform(2))
                                        .into(small);
                            } else {
                                Glide.with(mContext)
                                        .load(imgPath)
                                        .placeholder(R.drawable.default_back)
                                        .transform(
                                                new CenterCrop(), new RoundedCornersTransform(6)
                                        )
                                        .into(small);
                            }
                        }
                        ((TextView) holder.getView(R.id.tv_name)).setText(albumBean.t_title);
                        ((TextView) holder.getView(R.id.tv_name)).setVisibility(TextUtils.isEmpty(albumBean.t_title) ? View.GONE: View.VISIBLE);
                        ((TextView) holder.getView(R.id.tv_user_name)).setText(albumBean.t_nickName);
                        // The avatar is loaded with the activity, which the check at the top of
                        // bindData guarantees is non-null.
                        ImageView head = (ImageView) holder.getView(R.id.iv_head);
                        Glide.with(getActivity())
                                .load(albumBean.t_handImg)
                                .placeholder(R.drawable.default_head_img)
                                .transform(new CenterCrop(), new RoundedCornersTransform(6))
                                .into(head);
                        //跳转用户信息界面
                        head.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the profile of the user who posted this item.
                                ActorUserInfoActivity.start(mContext,albumBean.t_user_id);
                            }
                        });
                    }
                };
                // Passes the whole listBean and the tapped item's index; indexOf gives -1 if a
                // refresh has since removed that item, and a non-numeric queryType makes parseInt
                // throw.
                viewHolder.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object data, int position) {
                        if (listBean!=null){
                            ActivityHelper.prepare(getActivity());
                            AlbumBean albumBean = (AlbumBean) data;
                            VideoPagerActivity.start(getActivity(), listBean, listBean.indexOf(albumBean), requester.url, TextUtils.isEmpty(queryType)?0:Integer.parseInt(queryType));
                        }
                    }
                });
                return viewHolder;
            }
        };
        adapter = new HeaderContentAdapter(header, content);
        // Two vertical columns; cells differ in height (big vs small image), so a fixed size is
        // not assumed.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        requester = new DataRequester<AlbumBean>() {
            @Override
            public void onSuccess(List<AlbumBean> dataList, boolean isRefresh) {
                // A refresh means the first page again, so the old items are dropped before the
                // new ones are added.
                if (isRefresh) {
                    listBean.clear();
                }
                listBean.addAll(dataList);
                // This loop gives page-relative indexes, and the loop after it overwrites them
                // with listBean positions. For a second page after 10 items, the first new item
                // gets 0 and then 10.
                if (dataList!=null && dataList.size()>0){
                    for (int i=0;i<dataList.size();i++) {
                        AlbumBean albumBean1 = dataList.get(i);
                        albumBean1.itemType = i;
                    }
                }
                for (int i=0;i<listBean.size();i++){
                    AlbumBean albumBean = listBean.get(i);
                    albumBean.itemType = i;
                }

                // The content section gets only this page plus the refresh flag, while listBean
                // holds the full list for the pager.
                content.updateItems(dataList, isRefresh);
                if (chatHallHolder != null && isRefresh) {
                    chatHallHolder.refresh();
                }
            }
        };
        // Endpoint for the video list; the optional queryType parameter is added next.
        requester.setUrl("http://app.example:8080/chat_app/app/getVideoList.html");
        if (!TextUtils.isEmpty(queryType)) {
            requester.addParam("queryType", queryType);
        }
        // The refresh handler is set before the listeners and the first load, so every load can
        // report to the refresh layout.
        requester.setRefreshHandler(new RefreshLayoutHandler(mRefreshLayout));
        mRefreshLayout.setOnRefreshListener(new RefreshLoadMoreListener(requester));
        mRefreshLayout.setOnLoadMoreListener(new RefreshLoadMoreListener(requester));
        // Subclass hook first, then the first load, which by default is a refresh.
        beforeGetData();
        getData();
    }

    /**
     * Asks for the opposite of isFollowed and, once the call answers, shows the requested state on
     * the heart icon if the activity is still alive; followResult is not consulted.
     */
    private void follow(final int user_id, final ImageView img, final boolean isFollowed) {
        final boolean follow = !isFollowed;
        new FollowCallback() {
            @Override
            public void showFollowResult(BaseNewResponse response, boolean followResult) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    refreshFollow(img, follow);
                }
            }
        }.followUser(user_id, follow);
    }

    /**
     * Sets both the selected state and the checked or unchecked heart drawable, so the two always
     * agree.
     */
    private void refreshFollow(ImageView img, boolean isFollow) {
        img.setSelected(isFollow);
        img.setImageResource(isFollow ? R.drawable.ic_new_chat_hall_love_checked : R.drawable.ic_new_chat_hall_love_unchecked);
    }


    /**
     * Base version supplies no header section; subclasses may return one.
     */
    protected HeaderContentAdapter.SectionItem createHeader() {
        return null;
    }

    /**
     * Empty hook, called once just before the first load.
     */
    protected void beforeGetData() {

    }

    /**
     * Loads the first page; refresh also clears listBean through onSuccess.
     */
    protected void getData() {
        requester.refresh();
    }

    /**
     * 帖子更新刷新动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMyAlbum(EventMessage event) {
        // Only this title triggers a reload; the null check covers events that arrive before the
        // requester is built.
        if (TextUtils.equals("user_upload_album_refresh", event.title)) {
            if (requester != null) {
                requester.refresh();
            }
        }
    }
}
