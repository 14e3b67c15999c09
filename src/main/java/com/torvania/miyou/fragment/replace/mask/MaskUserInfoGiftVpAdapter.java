/*
 * Shows gifts as pages, one RecyclerView page per inner list, each laid out as a four-column grid
 * by a GiftAdapter2. Selection lives on the GiftBean objects themselves through isSelected. A pick
 * on any page clears every other gift, and getSelectedGift reads the choice back by scanning.
 * Clearing a selection is reported outward only through the OnGiftClickListener set with
 * setOnSelectListener.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class MaskUserInfoGiftVpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<List<GiftBean>> gifts = new ArrayList<>();

    public MaskUserInfoGiftVpAdapter(Context context) {
        this.context = context;
    }


    /**
     * Keeps the caller's list itself, not a copy, so later changes to it and the isSelected flags
     * written here are shared with the caller.
     */
    public void setData(List<List<GiftBean>> list) {
        this.gifts = list;
        notifyDataSetChanged();
    }

    /**
     * Scans pages in order and returns the first selected gift, or null when none is selected. For
     * example, with gifts[1][2] selected it passes page 0 and returns that bean. It needs a
     * non-null list, whereas getItemCount reports 0 for null.
     */
    public GiftBean getSelectedGift() {
        for (int i = 0; i < gifts.size(); i++) {
            for (int j = 0; j < gifts.get(i).size(); j++) {
                if (gifts.get(i).get(j).isSelected) {
                    return gifts.get(i).get(j);
                }
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_view_pager_recycler_layout, viewGroup, false);
        return new GiftPageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final List<GiftBean> data = gifts.get(position);
        GiftPageViewHolder giftPageViewHolder = (GiftPageViewHolder) viewHolder;
        if (data != null) {
            // Each bind creates a fresh grid and a GiftAdapter2 tagged with this page's position.
            GridLayoutManager mManager = new GridLayoutManager(context, 4);
            giftPageViewHolder.giftRecycler.setLayoutManager(mManager);
            GiftAdapter2 giftAdapter = new GiftAdapter2(context, position);
            giftPageViewHolder.giftRecycler.setAdapter(giftAdapter);
            // An empty page gets an adapter with no gift list and no action listener.
            if (data.size() > 0) {
                giftAdapter.setGiftList(data);
                giftAdapter.setOnGiftActionListener(new GiftAdapter2.OnGiftActionListener() {
                    @Override
                    public void onGiftSelected(int giftState, int parentPosition) {
                        // only the chosen gift on the chosen page stays selected
                        for (int i = 0; i < gifts.size(); i++) {
                            for (int j = 0; j < gifts.get(i).size(); j++) {
                                // For example, parentPosition 1 and giftState 2 leave only
                                // gifts[1][2] true. Every other gift, including those on other
                                // pages, is set to false.
                                gifts.get(i).get(j).isSelected = i == parentPosition && j == giftState;
                            }
                        }
                        // Rebinds every page so grids on other pages also drop their old
                        // highlight.
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onGiftSelectionCleared() {
                        // listener may be unset, in which case the clear event goes nowhere.
                        if (null != listener) {
                            listener.onSelectionChanged();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (gifts != null) {
            return gifts.size();
        }
        return 0;
    }

    class GiftPageViewHolder extends RecyclerView.ViewHolder {
        RecyclerView giftRecycler;

        GiftPageViewHolder(View itemView) {
            super(itemView);
            giftRecycler = itemView.findViewById(R.id.content_rv);
        }
    }

    public interface OnGiftClickListener {
        void onSelectionChanged();
    }

    private OnGiftClickListener listener;

    public void setOnSelectListener(OnGiftClickListener listener) {
        this.listener = listener;
    }
}
