/*
 * Pages gifts for a pager. Each outer item is one page of gifts, shown in its own 4-column grid
 * through a new GiftGridAdapter. A tap in any grid clears isSelected on every gift in every page,
 * sets it on the tapped one, and rebinds all pages. getSelectedGift reads that flag back, and a
 * gold tap is forwarded to the ChatGiftCallback set through setListener.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class ChatGiftVpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ChatGiftCallback listener;

    /**
     * Outer index is the page and inner index is the position within the page. The isSelected
     * flags on these beans are the selection state that is read by getSelectedGift.
     */
    private List<List<GiftBean>> pages = new ArrayList<>();

    public ChatGiftVpAdapter(Context context ) {
        this.context = context;
    }

    /**
     * Replaces the page list reference and rebinds every page.
     */
    public void setPages(List<List<GiftBean>> pages ) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    /**
     * Scans pages in order and returns the first selected gift, or null if none is flagged.
     * Because the click handler leaves at most one flag set, this is normally the only selected
     * gift.
     */
    public GiftBean getSelectedGift() {
        for (int i = 0; i < pages.size(); i++) {
            List<GiftBean> page = pages.get(i);
            for (int j = 0; j < page.size(); j++) {
                GiftBean bean = page.get(j);
                if (bean.isSelected) {
                    return bean;
                }
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_view_pager_recycler_layout, parent, false);
        return new ChatGiftPageViewHolder(view);
    }

    /**
     * A fresh grid layout and GiftGridAdapter are made on each bind, so each rebind reflects the
     * current flags. A null page leaves the recycled holder's previous grid in place.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int pageIndex) {
        List<GiftBean> list = pages.get(pageIndex);
        ChatGiftPageViewHolder giftPageViewHolder = (ChatGiftPageViewHolder) holder;
        if (list != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            giftPageViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
            // pageIndex is passed in and comes back as gridIndex in onGiftClick, which is how the
            // tapped page is identified.
            final GiftGridAdapter giftAdapter = new GiftGridAdapter(context, pageIndex);
            giftPageViewHolder.recyclerView.setAdapter(giftAdapter);
            // An empty page has no click listener, so its gifts can never become selected.
            if (list.size() > 0) {
                giftAdapter.setGifts(list);
                giftAdapter.setOnGiftClickListener(new GiftGridAdapter.OnGiftClickListener() {
                    @Override
                    public void onGiftClick(int giftIndex, int gridIndex) {
                        for (int i = 0; i < pages.size(); i++) {
                            List<GiftBean> page = pages.get(i);
                            for (int j = 0; j < page.size(); j++) {
                                GiftBean gift = page.get(j);
                                // For example, tapping gift 0 on page 2 calls onGiftClick(0, 2);
                                // afterwards only pages.get(2).get(0) is selected, and every other
                                // gift on every page is cleared.
                                gift.isSelected = i == gridIndex && j == giftIndex;
                            }
                        }
                        // Rebinds all pages so that a highlight on a page other than the tapped
                        // one also disappears.
                        notifyDataSetChanged();
                    }

                    // Forwarded only when a ChatGiftCallback has been set; otherwise the tap is
                    // dropped.
                    @Override
                    public void onGoldClick() {
                        if (null != listener) {
                            listener.onAllClick();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return pages != null ? pages.size() : 0;
    }

    public void setListener(ChatGiftCallback l ) {
        listener = l;
    }
    public interface ChatGiftCallback {
        void onAllClick();
    }

    class ChatGiftPageViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        ChatGiftPageViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.content_rv);
        }
    }
}
