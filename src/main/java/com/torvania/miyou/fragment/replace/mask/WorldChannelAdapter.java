/*
 * A RecyclerView adapter for ImMessageBean items that follows the same pattern as the other
 * adapters: the framework callbacks forward to createHolder and bindHolder. The item count comes
 * from the items list.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.bean.ImMessageBean;

import java.util.ArrayList;
import java.util.List;

public class WorldChannelAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ImMessageBean> items = new ArrayList<>();


    public WorldChannelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChannelViewHolder holder = createHolder(parent, viewType);
        return holder;
    }


    public ChannelViewHolder createHolder(ViewGroup parent, int viewType) {


        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder passed in came from createHolder in this adapter.
        bindHolder((ChannelViewHolder) holder, position);

    }

    public void bindHolder(ChannelViewHolder holder, final int position) {


    }


    static class ChannelViewHolder extends RecyclerView.ViewHolder {


        protected ChannelViewHolder() {

            super(null);
        }
    }
}
