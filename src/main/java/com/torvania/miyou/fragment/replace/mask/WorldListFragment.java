/*
 * Shows a ranking as a two-column staggered grid, with the top entry in a header section and every
 * later entry in a content section. onActivityCreated reads the query type from the arguments,
 * builds both sections into one HeaderContentAdapter, and starts a paged DataRequester whose
 * results are merged into listBean. Both sections read the shared listBean: the header always uses
 * index 0, and the content section gets the sublist from index 1. When the query type is "2",
 * images and names are hidden behind a secrecy layout and a fixed name, and taps do not open a
 * profile.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.base.BaseFragment;
import com.torvania.miyou.bean.MaskWorldListBean;
import com.torvania.miyou.callback.DataRequester;
import com.torvania.miyou.callback.RefreshLayoutHandler;
import com.torvania.miyou.callback.RefreshLoadMoreListener;
import com.torvania.miyou.view.recycle.HeaderContentAdapter;
import com.torvania.miyou.view.recycle.OnItemClickListener;
import com.torvania.miyou.view.recycle.RecycleViewHolder;
import com.torvania.miyou.view.recycle.SpaceItemDecoration2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WorldListFragment extends BaseFragment {
    private RecyclerView mContentRv;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Read from the arguments under "queryType". It is sent as the "type" request parameter only
     * when non-empty, and the value "2" switches both sections to the hidden display.
     */
    private String queryType;
    private HeaderContentAdapter adapter;
    private HeaderContentAdapter.SectionItem header;
    private HeaderContentAdapter.SectionItem content;
    private DataRequester<MaskWorldListBean> requester;
    /**
     * Holds the full merged ranking across pages. Index 0 feeds the header, and the remaining
     * entries feed the content section.
     */
    private List<MaskWorldListBean> listBean = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_world_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mContentRv = (RecyclerView) findViewById(R.id.content_rv);
        // Without arguments, queryType stays null, so no type parameter is sent and entries are
        // shown normally.
        if (getArguments() != null) {
            queryType = getArguments().getString("queryType");
        }
        mContentRv.setNestedScrollingEnabled(false);
        mContentRv.addItemDecoration(new SpaceItemDecoration2((int) getActivity().getResources().getDimension(R.dimen.item_mask_list_space)));
        // Two vertical columns, so content items of different heights fill the grid in staggered
        // order.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mContentRv.setHasFixedSize(false);
        mContentRv.setLayoutManager(staggeredGridLayoutManager);
        header = initHeader();
        content = initContent();
        adapter = new HeaderContentAdapter(header, content);

        mContentRv.setAdapter(adapter);

        requester = new DataRequester<MaskWorldListBean>() {
            @Override
            public void onSuccess(List<MaskWorldListBean> beans, boolean isFirstPage) {
                // Results that arrive after the host context is gone or finishing are dropped, so
                // no views are touched after the screen closes.
                if (mContext == null || mContext.isFinishing()) return;
                // The first page replaces the whole list, and later pages are appended only when
                // they are non-empty. For example, 10 entries followed by a page of 10 gives 20.
                if (isFirstPage) {
                    listBean = beans;
                } else {
                    if (beans != null && beans.size() > 0) {
                        listBean.addAll(beans);
                    }
                }
                // Ranks are renumbered from 1 over the whole merged list after every load, so a
                // page added later continues the count; with 20 entries, the last one is rank 20.
                for (int i = 0; i < listBean.size(); i++) {
                    listBean.get(i).position = i + 1;
                }
                // the first entry is shown in the header, the rest in the content section
                if (listBean.size() > 1) {
                    // With 4 entries, the content gets ranks 2 to 4 as three items. With a single
                    // entry, it gets null, and that entry appears only in the header.
                    content.updateItems(listBean.subList(1, listBean.size()), true);
                } else {
                    content.updateItems(null, true);
                }


            }
        };
        requester.setUrl("http://api.example:8080/chat_app/app/getRanking.html");
        // The type parameter is added before the first refresh, so the very first request already
        // carries it.
        if (!TextUtils.isEmpty(queryType)) {
            requester.addParam("type", queryType);
        }
        requester.refresh();
        // The result handler is set after refresh() has already been called.
        requester.setRefreshHandler(new RefreshLayoutHandler(mRefreshLayout));
        // Two separate RefreshLoadMoreListener instances wrap the same requester and are registered with
        // the layout under two different listener types.
        mRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) new RefreshLoadMoreListener(requester));
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) new RefreshLoadMoreListener(requester));
    }

    private HeaderContentAdapter.SectionItem initContent() {
        // Content rows use the mask world list item layout; the header uses its own layout in
        // initHeader.
        return new HeaderContentAdapter.SectionItem(R.layout.item_mask_world_list_layout, true) {
            @Override
            public RecycleViewHolder createViewHolder(ViewGroup parent, int viewType) {
                // The view type is used directly as the layout resource to inflate.
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                RecycleViewHolder holder = new RecycleViewHolder(view) {
                    @Override
                    public void bindData(RecycleViewHolder holder, Object data) {
                        // Glide is started with the activity, so binding stops early if the
                        // fragment is no longer attached.
                        if (getActivity() == null) {
                            return;
                        }
                        final MaskWorldListBean bean = (MaskWorldListBean) data;
                        LinearLayout layoutView = (LinearLayout) holder.getView(R.id.ll_tip);
                        TextView tipOneView = (TextView) holder.getView(R.id.tv_tip1);
                        TextView tipTwoView = (TextView) holder.getView(R.id.tv_tip2);
                        ImageView headView = (ImageView) holder.getView(R.id.iv_list);
                        LinearLayout secrecyLayout = (LinearLayout) holder.getView(R.id.ll_secrecy);
                        TextView indexView = (TextView) holder.getView(R.id.tv_index);
                        TextView nameView = (TextView) holder.getView(R.id.tv_nick_name);
                        TextView giftNumView = (TextView) holder.getView(R.id.tv_gift_num);
                        nameView.setText(bean.t_nickName);
                        // Shows the rank stored by the renumbering loop; for example, the second
                        // entry in listBean shows "#2".
                        indexView.setText(String.format("#%s", bean.position));
                        // Query type "2" replaces the cover with a fixed drawable, shows the
                        // secrecy layout, and overrides the nickname set just above with a fixed
                        // name.
                        if (TextUtils.equals(queryType, "2")) {
                            headView.setImageResource(R.drawable.ic_mask_world_list_item_error);
                            headView.setScaleType(ImageView.ScaleType.FIT_XY);
                            secrecyLayout.setVisibility(View.VISIBLE);
                            nameView.setText("实力豪友");
                        } else {
                            secrecyLayout.setVisibility(View.GONE);
                            Glide.with(getActivity())
                                    .load(bean.t_cover_img).centerCrop()
                                    .placeholder(R.drawable.ic_mask_world_list_item_error)
                                    .into(headView);
                        }
                        // The tip layout appears only on the entry ranked 3, which is the second
                        // content row because rank 1 sits in the header.
                        if (bean.position == 3) {
                            layoutView.setVisibility(View.VISIBLE);
                        } else {
                            layoutView.setVisibility(View.GONE);
                        }

                        giftNumView.setText(bean.t_value);
                    }


                };

                holder.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View viewRoot, Object data, int position) {
                        if (listBean != null) {
                            // Profiles open only outside query type "2". Adding one turns a
                            // content position into a listBean index, because the content starts
                            // at listBean index 1. userId must be a decimal integer string, or
                            // parseInt throws.
                            if (!TextUtils.equals(queryType, "2")) {
                                ActorUserInfosActivity.start(getActivity(), Integer.parseInt(listBean.get(position + 1).userId));
                            }

                        }
                    }
                });
                return holder;

            }
        };
    }

    private HeaderContentAdapter.SectionItem initHeader() {
        return new HeaderContentAdapter.SectionItem(R.layout.header_mask_world_list_layout, false) {
            @Override
            public RecycleViewHolder createViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                RecycleViewHolder holder = new RecycleViewHolder(view) {
                    @Override
                    public void bindData(RecycleViewHolder holder, Object data) {
                        // With no data, binding returns early and the header views keep whatever
                        // they showed before.
                        if (listBean.size() <= 0) {
                            return;
                        }
                        // The local variable shadows the field, so the field is named explicitly
                        // to take the top-ranked entry.
                        MaskWorldListBean listBean = WorldListFragment.this.listBean.get(0);
                        ImageView imageView = (ImageView) holder.getView(R.id.iv_list_one);
                        LinearLayout secrecyLayout = (LinearLayout) holder.getView(R.id.ll_secrecy);
                        TextView giftNumView = (TextView) holder.getView(R.id.tv_gift_num);
                        TextView nameView = (TextView) holder.getView(R.id.tv_name);
                        FrameLayout starNumLayout = (FrameLayout) holder.getView(R.id.fl_star_num);
                        TextView starNumView = (TextView) holder.getView(R.id.tv_star_num);
                        nameView.setText(listBean.t_nickName);
                        // Query type "2" hides the top entry the same way as the content rows: a
                        // fixed image stretched to fit, the secrecy layout, and a fixed name.
                        if (TextUtils.equals(queryType, "2")) {
                            secrecyLayout.setVisibility(View.VISIBLE);
                            imageView.setImageResource(R.drawable.ic_mask_world_list_item_error);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            nameView.setText("实力豪友");
                        } else {
                            secrecyLayout.setVisibility(View.GONE);
                            Glide.with(getActivity())
                                    .load(listBean.t_cover_img).centerCrop()
                                    .placeholder(R.drawable.ic_mask_world_list_item_error)
                                    .into(imageView);
                        }

                        giftNumView.setText(listBean.t_value);
                    }
                };
                holder.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View viewRoot, Object data, int position) {
                        if (listBean != null) {
                            // A tap on the header always opens the top-ranked user, at listBean
                            // index 0, whatever position is reported, except under query type "2".
                            if (!TextUtils.equals(queryType, "2")) {
                                ActorUserInfosActivity.start(getActivity(), Integer.parseInt(listBean.get(0).userId));
                            }

                        }
                    }
                });
                return holder;

            }
        };
    }
}
