/*
 * Shows gift pages in a paged list where each page is its own four-column RecyclerView grid.
 * setItems builds one GiftGridAdapter per page up front and keeps them in pageAdapters, parallel
 * to items, so binding a page only attaches a prebuilt adapter. A click in any grid goes through
 * selectGift, which clears isSelected on every page and sets it on one gift, so after a click
 * exactly one gift is selected; getSelectedGift finds it by scanning.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板：每一页是一个 4 列的 GiftGridAdapter 网格，全部页面里同时只能选中一个礼物
 */
public class GiftViewPagerRecyclerAdapter extends RecyclerView.Adapter<GiftViewPagerRecyclerAdapter.PageViewHolder> {

    private Context context;
    private List<List<GiftBean>> items = new ArrayList<>();
    private List<GiftGridAdapter> pageAdapters = new ArrayList<>();

    public GiftViewPagerRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param items 分好页的礼物，一页一个列表
     */
    public void setItems(List<List<GiftBean>> items) {
        this.items = items;
        // Rebuilt in full so that index i in pageAdapters always matches items.get(i), which
        // onBindViewHolder relies on.
        pageAdapters.clear();
        for (int i = 0; i < items.size(); i++) {
            // The page index goes into the grid so its click callback reports which page was
            // tapped; selectGift reads it as category.
            GiftGridAdapter adapter = new GiftGridAdapter(context, i);
            adapter.setItems(items.get(i));
            adapter.setListener(new GiftGridAdapter.GiftClickListener() {
                @Override
                public void onGiftClick(int position, int category) {
                    selectGift(position, category);
                }
            });
            pageAdapters.add(adapter);
        }
        notifyDataSetChanged();
    }

    /**
     * Example: category 1, position 2 clears every flag, then marks the third gift of the second
     * page. Every page adapter is refreshed because the previous selection may sit on another
     * page.
     */
    private void selectGift(int position, int category) {
        for (int i = 0; i < items.size(); i++) {
            for (GiftBean gift : items.get(i)) {
                gift.isSelected = false;
            }
        }
        items.get(category).get(position).isSelected = true;
        for (GiftGridAdapter adapter : pageAdapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 当前选中的礼物，没有选中时为 null
     */
    public GiftBean getSelectedGift() {
        // Returns the first flagged gift in page order.
        for (List<GiftBean> page : items) {
            for (GiftBean gift : page) {
                if (gift.isSelected) {
                    return gift;
                }
            }
        }
        return null;
    }

    @Override
    public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        return new PageViewHolder(recyclerView);
    }

    @Override
    public void onBindViewHolder(PageViewHolder holder, int position) {
        // No new grid adapter is made on bind; the page's RecyclerView is pointed at the one built
        // in setItems.
        holder.recyclerView.setAdapter(pageAdapters.get(position));
    }

    @Override
    public int getItemCount() {
        // Before setItems the field is an empty list, so this gives 0.
        return items != null ? items.size() : 0;
    }

    static class PageViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        PageViewHolder(RecyclerView itemView) {
            super(itemView);
            recyclerView = itemView;
        }
    }
}
