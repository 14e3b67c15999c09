/*
 * Shows a shop screen inside a pull-to-refresh layout: a two-column grid whose first row is a
 * full-width header with cart and order counts, followed by product cards. An animated now-playing
 * icon appears when AppManager holds a music item. onContentAdded sets up the icon and the back
 * button, then initListView builds the header and content sections and gives the content six blank
 * MusicItemBean rows. Card and header text is fixed in the view holders rather than read from the
 * items. getGoodsList requests one page from the server, merges it into itemBeanList, and updates
 * the content section and the refresh layout's indicators.
 */
package com.torvania.miyou.fragment.replace.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.base.BaseResponse;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.bean.PageBean;
import com.torvania.miyou.callback.ResponseCallback;
import com.torvania.miyou.util.JsonUtils;
import com.torvania.miyou.util.ToastUtil;
import com.torvania.miyou.view.recycle.HeaderContentAdapter;
import com.torvania.miyou.view.recycle.OnItemClickListener;
import com.torvania.miyou.view.recycle.RecycleViewHolder;
import com.torvania.miyou.view.recycle.SpaceItemDecoration;
import com.gyf.barlibrary.ImmersionBar;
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
 * 商城
 */
public class ShoppingCenterActivity extends BaseActivity {

    /**
     * These three fields are assigned by ShoppingCenterActivity_ViewBinding and set back to null
     * by its unbind.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.iv_song_playing)
    ImageView mIvSongPlaying;
    private HeaderContentAdapter adapter;
    /**
     * Both sections are built once in initListView; a non-null header is what makes position 0
     * span the full grid width.
     */
    private HeaderContentAdapter.SectionItem header;
    private HeaderContentAdapter.SectionItem content;
    /**
     * Frame animation of the now-playing icon; it is set only when a music item exists, which is
     * why onDestroy checks it for null.
     */
    private AnimationDrawable mVolumeAnim;
    /**
     * Last page merged into itemBeanList: getGoodsList sets it to 1 when a refresh succeeds and
     * increments it after each successful load-more.
     */
    private int mCurrentPage = 1;
    private List<MusicItemBean> itemBeanList = new ArrayList<>();

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_shopping_center);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the frame animation so it does not keep running for a destroyed screen.
        if (mVolumeAnim != null) mVolumeAnim.stop();
        if (mIvSongPlaying != null) mIvSongPlaying.clearAnimation();
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        // The icon is shown and animated only while AppManager holds a current music item. The
        // item_online drawable must be an animation list, because getDrawable is cast to
        // AnimationDrawable and the cast would throw otherwise.
        if (AppManager.getInstance().getMusicItem() != null) {
            mIvSongPlaying.setImageResource(R.drawable.item_online);
            mVolumeAnim = (AnimationDrawable) mIvSongPlaying.getDrawable();
            mVolumeAnim.start();
            mIvSongPlaying.setVisibility(View.VISIBLE);
        } else {
            mIvSongPlaying.setVisibility(View.GONE);
        }
        initListView();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initListView() {
        // Two columns, and each content item takes one span, so the cards appear in pairs.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with the header present, position 0 returns 2 and fills a whole row,
                // positions 1 and 2 share the next row, 3 and 4 the one after.
                if (position == 0 && header != null) return layoutManager.getSpanCount();
                return 1;
            }
        });
        mRvContent.setLayoutManager(layoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration((int) getResources().getDimension(R.dimen.item_shopping_center_space));
        mRvContent.addItemDecoration(spaceItemDecoration);
        // The header must be set before rows are laid out, since getSpanSize reads it.
        header = getHeader();
        content = getContent();
        adapter = new HeaderContentAdapter(header, content);
        mRvContent.setAdapter(adapter);
        mRefreshLayout.autoRefresh();
        //刷新
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only ends the refresh indicator after 1000 ms; nothing is fetched, so the list
                // stays as initListView set it.
                mRefreshLayout.finishRefresh(1000);
            }
        });
        //加载更多
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mRefreshLayout.finishLoadMore(1000);
            }
        });
        // Six blank beans serve as the content rows. bindData ignores the item, so only the count
        // matters: three rows of two cards below the header.
        List<MusicItemBean> list = new ArrayList<>();
        list.add(new MusicItemBean());
        list.add(new MusicItemBean());
        list.add(new MusicItemBean());
        list.add(new MusicItemBean());
        list.add(new MusicItemBean());
        list.add(new MusicItemBean());
        content.setItems(list);
    }

    private HeaderContentAdapter.SectionItem getHeader() {
        return new HeaderContentAdapter.SectionItem(R.layout.header_shopping_center_layout, false) {
            @Override
            public RecycleViewHolder createViewHolder(ViewGroup parent, int viewType) {
                RecycleViewHolder viewHolderItem = super.createViewHolder(parent, viewType);
                TextView tv_shop_car_numValue = (TextView) viewHolderItem.getView(R.id.tv_shop_car_num);
                TextView tv_order_numValue = (TextView) viewHolderItem.getView(R.id.tv_order_num);
                // Counts are fixed text set once when the holder is created and are not updated on
                // rebinding.
                tv_shop_car_numValue.setText("2");
                tv_order_numValue.setText("2");
                return viewHolderItem;
            }
        };
    }

    private HeaderContentAdapter.SectionItem getContent() {
        return new HeaderContentAdapter.SectionItem(R.layout.item_shopping_center_layout, true) {
            @Override
            public RecycleViewHolder createViewHolder(ViewGroup parent, int viewType) {
                // viewType is passed to inflate as a layout resource id.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                RecycleViewHolder viewHolderItem = new RecycleViewHolder(itemView) {

                    @Override
                    public void bindData(RecycleViewHolder recyclerViewHolder, Object item) {
                        // Skips binding once the activity is finishing, so late binds during
                        // teardown touch no views.
                        if (isFinishing()) return;

                        ImageView iv_goods = (ImageView) recyclerViewHolder.getView(R.id.iv_goods);
                        // Alternates two backgrounds by position parity: positions 0, 2 and 4 get
                        // the first background, and 1, 3 and 5 get the second.
                        if (recyclerViewHolder.getItemPosition() % 2 == 0) {
                            iv_goods.setBackgroundResource(R.drawable.ic_shop_center_goods_bg_o);
                        } else {
                            iv_goods.setBackgroundResource(R.drawable.ic_shop_center_goods_bg_t);
                        }

                        TextView tv_title = (TextView) recyclerViewHolder.getView(R.id.tv_title);
                        TextView tv_price = (TextView) recyclerViewHolder.getView(R.id.tv_price);
                        TextView tv_sale_num = (TextView) recyclerViewHolder.getView(R.id.tv_sale_num);
                        // Every card shows the same title, price and sales text whatever the item
                        // holds.
                        String title = "进口啤酒八人畅饮套餐，内含8*2瓶啤酒，小食盘、水果";
                        String price = "¥499.00";
                        String saleNum = "已售300件";
                        tv_title.setText(title);
                        tv_price.setText(price);
                        tv_sale_num.setText(saleNum);
                    }
                };
                viewHolderItem.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Object item, int position) {

                    }
                });
                return viewHolderItem;
            }
        };
    }

    /**
     * Sends the page number and the current user's t_id, JSON-encoded under a single param form
     * field, and parses a BaseResponse wrapping a PageBean of MusicItemBean. The refresh flag
     * decides whether the results replace itemBeanList or are appended to it, and which indicator
     * on refreshLayout is finished.
     */
    private void getGoodsList(final RefreshLayout refreshLayout, final boolean refresh, final int page) {
        Map<String, String> param = new HashMap<>();
        // getUserInfo() must not be null here, or this throws before the request is sent.
        param.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        param.put("page", String.valueOf(page));
        OkHttpUtils.post().url("http://api.example:8080/chat_app/app/findSongByType.html").addParams("param", JsonUtils.toJson(param)).build()
                .execute(new ResponseCallback<BaseResponse<PageBean<MusicItemBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<MusicItemBean>> response, int i) {
                        // Responses arriving after the activity starts finishing are dropped, so
                        // no views are updated during teardown.
                        if (isFinishing()) return;
                        // Only an m_istatus of 1 counts as success. A null response or any other
                        // status shows the system error toast and ends whichever indicator is
                        // active.
                        if (response != null && response.m_istatus == 1) {
                            PageBean<MusicItemBean> pageBean = response.m_object;
                            if (pageBean != null) {
                                List<MusicItemBean> datas = pageBean.data;
                                if (datas != null) {
                                    int size = datas.size();
                                    // Refresh replaces the list and resets the page to 1;
                                    // pull-to-refresh is disabled when the first page comes back
                                    // empty.
                                    if (refresh) {
                                        mCurrentPage = 1;
                                        itemBeanList.clear();
                                        itemBeanList.addAll(datas);
                                        content.setItems(itemBeanList);
                                        if (itemBeanList.size() > 0) {
                                            refreshLayout.setEnableRefresh(true);
                                        } else {
                                            refreshLayout.setEnableRefresh(false);
                                        }
                                        refreshLayout.finishRefresh();
                                        // A page of 10 or more items means more may follow. For
                                        // example, 10 items enables load-more, while 7 items falls
                                        // through to finishLoadMoreWithNoMoreData below.
                                        if (size >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // The page advances only after a page's data is merged, so
                                        // a failed load-more leaves mCurrentPage unchanged.
                                        mCurrentPage++;
                                        itemBeanList.addAll(datas);
                                        content.setItems(itemBeanList);
                                        if (size >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // Applies to both paths: a short page, including an empty one,
                                    // marks the end of the data.
                                    if (size < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else if (refresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            } else {
                                ToastUtil.showToastResWithContext(ShoppingCenterActivity.this, R.string.system_error);
                                if (refresh) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            ToastUtil.showToastResWithContext(ShoppingCenterActivity.this, R.string.system_error);
                            if (refresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        // Runs ResponseCallback's own error handling first, then ends this
                        // request's indicator so the layout leaves its loading state.
                        super.onError(call, e, id);
                        if (refresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
