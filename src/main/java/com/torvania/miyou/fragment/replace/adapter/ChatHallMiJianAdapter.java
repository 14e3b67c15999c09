/*
 * Shows a grid of cover images with center-crop and rounded corners. Tapping a cover opens
 * ActorUserInfoActivity for that entry's t_id. setItems replaces the data and redraws it.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.bean.ChatHallMJBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.listener.BooleanCallback;

import java.util.ArrayList;
import java.util.List;

public class ChatHallMiJianAdapter extends RecyclerView.Adapter<ChatHallMiJianAdapter.ChatHallMiJianViewHolder> {

    private Context context;
    private List<ChatHallMJBean> items = new ArrayList<>();
    /**
     * Redraws the whole list only when it is called with true.
     */
    private BooleanCallback<Boolean> refreshCallback;

    public ChatHallMiJianAdapter(Context context ) {
        this.context = context;
        refreshCallback = new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean argument) {
                if (argument) notifyDataSetChanged();
            }
        };
    }

    /**
     * Replaces the list reference without copying it. getItemCount treats null as empty.
     */
    public void setItems(List<ChatHallMJBean> items ) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChatHallMiJianViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ChatHallMiJianViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_chat_hall_subclass_mijian, parent, false );
        return new ChatHallMiJianViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHallMiJianViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * The bound item is captured by the click listener, so each tap opens the entry that was bound
     * to the row at that moment.
     */
    public void bindItem(@NonNull ChatHallMiJianViewHolder holder, int position) {
        ChatHallMJBean item = items.get(position);
        // Center-crop runs before rounding, so the corners are rounded on the cropped image;
        // default_back shows while the image loads.
        Glide.with(context).load(item.t_cover_img).placeholder(R.drawable.default_back)
                .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(6)}).into(holder.coverImage);
        holder.coverImage.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile screen using this row's t_id, with the adapter's context.
                ActorUserInfoActivity.start(context, item.t_id );
            }
        } );
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the single image view, which both displays the cover and handles the tap.
     */
    static class ChatHallMiJianViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;

        public ChatHallMiJianViewHolder(@NonNull View view ) {
            super(view);
            coverImage = view.findViewById(R.id.iv_image);
        }
    }
}
