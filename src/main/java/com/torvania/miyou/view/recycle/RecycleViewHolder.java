/*
 * Wraps one inflated row: it caches child lookups, keeps the row's position and data, and reports
 * clicks on the whole row with them. Adapters set the position before binding, and setData hands
 * the data to the overridable bindData.
 */
package com.torvania.miyou.view.recycle;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewHolder extends RecyclerView.ViewHolder {
    private View rootView;
    private SparseArray<View> viewCache;
    private int position;
    private Object data;

    public RecycleViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        viewCache = new SparseArray<>();
        // Tagging the root lets code holding only the view get back its holder.
        rootView.setTag(this);
    }

    public static RecycleViewHolder create(ViewGroup parent, int layoutRes) {
        return new RecycleViewHolder(inflateView(parent, layoutRes));
    }

    public static View inflateView(ViewGroup parent, int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /**
     * Each id is searched with findViewById on first request and then served from the cache. The
     * cast is unchecked, so the caller's type must match the view.
     */
    public <V extends View> V getView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return (V) view;
    }

    public int getItemPosition() {
        return position;
    }

    public void setPosition(int pos) {
        this.position = pos;
    }

    /**
     * Stores the data and binds it to this holder.
     */
    public final void setData(Object data) {
        this.data = data;
        bindData(this, data);
    }

    public void bindData(RecycleViewHolder holder, Object data) {

    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The data reported is whatever was last given to setData.
                listener.onItemClick(v, data, getItemPosition());
            }
        });
    }

}
