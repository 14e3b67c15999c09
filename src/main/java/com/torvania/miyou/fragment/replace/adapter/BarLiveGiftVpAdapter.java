/*
 * Pages gifts for a pager: each outer item is one page holding its own gifts, and each page is
 * shown in a nested 4-column grid backed by a new GiftAdapter. A tap in any grid clears the
 * selection flags across every page, marks only the tapped gift, and then rebinds all pages. A
 * separate "gold" tap is forwarded to the BarLiveGiftCallback, if one is set.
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

public class BarLiveGiftVpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BarLiveGiftCallback listener;
    private Context mContext;
    /**
     * Outer index is the page and inner index is the gift within that page. The isSelected flags
     * on these beans are the only selection state, and they are shared by all pages.
     */
    private List<List<GiftBean>> mList = new ArrayList<>();

    public BarLiveGiftVpAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_gift_view_pager_recycler_layout, parent, false);
        return new BarLiveGiftPageViewHolder(v);
    }

    /**
     * A new GridLayoutManager and GiftAdapter are made on every bind, so each rebind shows the
     * page's current isSelected flags. A null page skips setAdapter, so a recycled holder keeps
     * the grid it showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position1) {
        List<GiftBean> list = mList.get(position1);
        BarLiveGiftPageViewHolder giftPageViewHolder = (BarLiveGiftPageViewHolder) holder;
        if (list != null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            giftPageViewHolder.recyclerView.setLayoutManager(gridLayoutManager);
            // The page index is handed to GiftAdapter, and its click callback reports it back as
            // the second argument, which the loop below compares against the outer index.
            final GiftAdapter giftAdapter = new GiftAdapter(mContext, position1);
            giftPageViewHolder.recyclerView.setAdapter(giftAdapter);
            // An empty page gets an adapter but no items and no click listener, so nothing on it
            // can be selected.
            if (list.size() > 0) {
                giftAdapter.setItems(list);
                giftAdapter.setGiftClickListener(new GiftAdapter.GiftClickListener() {
                    @Override
                    public void onGiftClick(int position2, int position) {
                        for (int i = 0; i < mList.size(); i++) {
                            for (int j = 0; j < mList.get(i).size(); j++) {
                                // Exactly one flag ends up true. For example, tapping the third
                                // gift on page 1 calls onGiftClick(2, 1), leaving only
                                // mList.get(1).get(2) selected.
                                mList.get(i).get(j).isSelected = i == position && j == position2;
                            }
                        }
                        // Rebinds every page, not just the tapped one, so a highlight on another
                        // page is cleared as well.
                        notifyDataSetChanged();
                    }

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
        return mList != null ? mList.size() : 0;
    }

    class BarLiveGiftPageViewHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        BarLiveGiftPageViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.content_rv);
        }
    }

    public interface BarLiveGiftCallback {
        void onAllClick();
    }

}
