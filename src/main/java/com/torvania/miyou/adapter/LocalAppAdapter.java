/*
 * Lists local apps as an icon and a name, and reports the tapped row's app to a registered
 * listener. The owner hands the list over through setData, which redraws every row. The listener
 * is read when the tap happens, so it can be set before or after rows are bound.
 */
package com.torvania.miyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.LocalAppInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalAppAdapter extends RecyclerView.Adapter<LocalAppAdapter.AppViewHolder> {

    static class AppViewHolder extends RecyclerView.ViewHolder {

        private final ImageView logoView;
        private final TextView nameView;

        public AppViewHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(R.id.iv_map_logo);
            nameView = (TextView) view.findViewById(R.id.tv_map_name);
        }
    }

    /**
     * Starts empty so counting works before setData; setData may later store null, which
     * getItemCount treats as zero rows.
     */
    private List<LocalAppInfo> apps = new ArrayList<>();
    private BaseActivity activity;
    public OnAppClickListener listener;

    public LocalAppAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Stores the caller's list itself, so later changes to it appear only after another notify
     * call.
     */
    public void setData(List<LocalAppInfo> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_map_dialog_layout, parent, false);
        AppViewHolder holder = new AppViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        LocalAppInfo data = apps.get(position);
        holder.logoView.setImageDrawable(data.appDrawable);
        holder.nameView.setText(data.appName);
        // Each bind sets a new click listener, replacing the one from the row's earlier item, so a
        // recycled row reports its current app.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAppClick(data);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.listener = listener;
    }

    public interface OnAppClickListener {
        void onAppClick(LocalAppInfo appInfo);
    }

}
