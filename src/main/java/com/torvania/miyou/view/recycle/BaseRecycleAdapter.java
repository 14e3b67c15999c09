/*
 * Maps a flat list of items to rows, choosing each row's layout by the item's exact runtime class
 * and leaving the drawing of content to the subclass's bindItem. RecyclerView first asks
 * getItemViewType, and createItemHolder inflates that result directly as a layout resource.
 * onBindViewHolder then stores the position on the holder and passes the item to bindItem. The
 * item list is shared state that the add, replace and set methods change before redrawing every
 * row.
 */
package com.torvania.miyou.view.recycle;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecycleAdapter extends RecyclerView.Adapter {

    protected ItemConfig[] itemTypes;
    protected List items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((RecycleViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public BaseRecycleAdapter(ItemConfig... itemTypes) {
        this.itemTypes = itemTypes;
    }

    public BaseRecycleAdapter(List items, ItemConfig... itemTypes) {
        this.itemTypes = itemTypes;
        this.items = items;
    }

    /**
     * The view type is inflated as the layout resource id, so each ItemConfig viewType must name a
     * layout. The click callback reads itemClickListener at click time, so a listener set after
     * holders exist still receives clicks.
     */
    public RecycleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        RecycleViewHolder holder = RecycleViewHolder.create(parent, viewType);
        holder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, data, position);
                }
            }
        });
        onViewHolderCreated(holder);
        return holder;
    }

    public void onViewHolderCreated(RecycleViewHolder holder) {

    }

    @Override
    public int getItemViewType(int position) {
        if (itemTypes != null) {
            // Classes are compared with ==, so a subclass of dataClass does not match. The first
            // matching config wins, and a null item falls through to the default type.
            for (ItemConfig it : itemTypes) {
                Object item = items.get(position);
                if (it != null && item != null && it.dataClass == items.get(position).getClass()) {
                    return it.viewType;
                }
            }
        }
        return super.getItemViewType(position);
    }

    public void bindViewHolder(RecycleViewHolder holder, int position) {
        holder.setPosition(position);
        bindItem(holder, items == null ? null : items.get(position));
    }

    public abstract void bindItem(RecycleViewHolder holder, Object data);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public List getItems() {
        return items;
    }

    public void addItems(List _items) {
        if (items == null) {
            items = new ArrayList();
        }
        items.addAll(_items);
        notifyDataSetChanged();
    }

    public void replaceItems(List _items) {
        if (items == null) {
            items = new ArrayList();
        }
        // The current list object is cleared in place, so a list handed in through setItems or the
        // constructor is emptied as well.
        items.clear();
        items.addAll(_items);
        notifyDataSetChanged();
    }

    public void updateItems(List _items, boolean refresh) {
        if (refresh) {
            replaceItems(_items);
        } else {
            addItems(_items);
        }
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public static class ItemConfig {
        int viewType;
        Class dataClass;

        public ItemConfig(int viewType, Class dataClass) {
            this.viewType = viewType;
            this.dataClass = dataClass;
        }
    }
}
