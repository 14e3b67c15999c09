/*
 * Shows several sections one after another in one list, each section being either a run of its own
 * items or a single placeholder row. Position lookups walk the non-null sections in order and add
 * up their counts. The view type is the section's index in activeAdapters, and the bound position
 * is the offset inside that section. Sections notify this adapter when their items change, because
 * the constructor registers it as their parent.
 */
package com.torvania.miyou.view.recycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HeaderContentAdapter extends RecyclerView.Adapter {
    protected SectionItem[] adapters;
    protected List<SectionItem> activeAdapters;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindViewHolder((RecycleViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        applyFullSpan((RecycleViewHolder) holder);
    }

    public HeaderContentAdapter(SectionItem... adapters) {
        this.adapters = adapters;
        activeAdapters = new ArrayList<>();
        // Null sections are dropped, so view types index activeAdapters rather than adapters.
        for (SectionItem al : this.adapters) {
            if (al != null) {
                activeAdapters.add(al);
                al.setParentAdapter(this);
            }
        }
    }

    public static class SectionItem {
        protected List items;
        Object emptyItem;
        private HeaderContentAdapter parentAdapter;
        int layoutRes;
        private boolean hasItems;

        public SectionItem(int layoutRes) {
            this.layoutRes = layoutRes;
            this.items = new ArrayList();
        }

        public SectionItem(int layoutRes, boolean hasItems) {
            this.layoutRes = layoutRes;
            this.hasItems = hasItems;
        }

        /**
         * A section built without hasItems counts as one row bound to emptyItem. Otherwise it
         * counts its items, and a null or empty list gives zero, which hides the section.
         */
        public int getItemCount2() {
            if (!hasItems) {
                return 1;
            }
            return items == null || items.size() <= 0 ? 0 : hasItems ? items.size() : 0;
        }

        public void setParentAdapter(HeaderContentAdapter parentAdapter) {
            this.parentAdapter = parentAdapter;
        }

        public void setItems(List items) {
            this.items = items;
            if (parentAdapter != null) parentAdapter.notifyDataSetChanged();
        }

        /**
         * With isRefresh the list is cleared before appending; a null items argument appends
         * nothing but still redraws.
         */
        public void updateItems(List items, boolean isRefresh) {
            if (this.items == null) {
                this.items = new ArrayList();
            }

            if (isRefresh) {
                this.items.clear();
            }
            if (items != null)
                this.items.addAll(items);
            if (parentAdapter != null) parentAdapter.notifyDataSetChanged();
        }


        public RecycleViewHolder createViewHolder(ViewGroup parent, int layoutRes) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            RecycleViewHolder holder = new RecycleViewHolder(inflate);
            return holder;
        }

    }

    /**
     * Only rows of the first active section take the whole width of a staggered grid.
     */
    public void applyFullSpan(RecycleViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (getItemViewType(position) == 0) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    public RecycleViewHolder createItemHolder(ViewGroup parent, int viewType) {
        SectionItem sectionItem = activeAdapters.get(viewType);
        return sectionItem.createViewHolder(parent, sectionItem.layoutRes);
    }

    /**
     * sum starts at -1 so it holds the last global position of the sections seen so far. With
     * counts 1, 3, 0, 2: position 0 gives type 0, positions 1 to 3 give 1, and 4 and 5 give 3,
     * because the index still advances past the empty section.
     */
    @Override
    public int getItemViewType(int position) {
        int index = 0;
        int sum = -1;
        for (SectionItem sectionItem : activeAdapters) {
            int count = sectionItem.getItemCount2();
            if (count > 0) {
                sum += count;
                if (position <= sum) {
                    return index;
                }
            }
            index++;
        }
        return 0;
    }

    /**
     * Tracing counts 1, 3, 2: position 2 passes the first section (sum becomes 1) and returns 2 -
     * 1 = 1. Position 4 equals 1 + 3, the start of the third section, so it returns 0.
     */
    private int getLocalPosition(int position) {
        int sum = 0;
        for (SectionItem sectionItem : activeAdapters) {
            int count = sectionItem.getItemCount2();
            if (count > 0) {
                if (position == sum + count) {
                    return 0;
                }
                if (position < sum + count) {
                    return position - sum;
                }
                sum += count;
            }
        }
        return 0;
    }

    public void bindViewHolder(RecycleViewHolder holder, int position) {
        SectionItem sectionItem = getAdapterForPosition(position);
        int newPosition = getLocalPosition(position);
        holder.setPosition(newPosition);
        // Drawing happens in the holder's bindData, which setData calls.
        holder.setData(sectionItem.hasItems ? sectionItem.items.get(newPosition) : sectionItem.emptyItem);
    }

    private SectionItem getAdapterForPosition(int position) {
        int type = getItemViewType(position);
        return activeAdapters.get(type);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (SectionItem sectionItem : activeAdapters) {
            count += sectionItem.getItemCount2();
        }
        return count;
    }
}
