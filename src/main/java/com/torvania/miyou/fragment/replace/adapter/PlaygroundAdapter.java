/*
 * Shows a set of local drawable images as tappable tiles. The images list holds drawable resource
 * ids and has no setter here, so it is filled by subclasses or by code in the same package. Each
 * bound tile shows one id and answers a tap with the same fixed toast.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的游乐场
 */
public class PlaygroundAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each entry must be a valid drawable resource id, since bindImage passes it straight to
     * setImageResource.
     */
    protected List<Integer> images = new ArrayList<>();

    public PlaygroundAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindImage((PlaygroundViewHolder) holder, position);
    }

    public PlaygroundViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_playground_layout, parent, false);
        return new PlaygroundViewHolder(view);
    }

    public void bindImage(PlaygroundViewHolder holder, int position) {
        holder.imageView.setImageResource(images.get(position));
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("正在开发中");
            }
        });
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    /**
     * Declared as a non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class PlaygroundViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;

        public PlaygroundViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_imag);
        }
    }
}
