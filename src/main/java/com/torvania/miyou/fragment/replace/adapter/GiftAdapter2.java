/*
 * Shows a row of IntimateDetailBean items, each as an image with an x-count label. The mode given
 * to the constructor fixes which image field is used for every row. setGifts replaces the list and
 * redraws everything. A tap on any image reports that same mode to the listener, not the row's
 * position.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.IntimateDetailBean;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IntimateDetailBean> gifts = new ArrayList<>();
    private Activity activity;
    private OnGiftClickListener listener;
    private int mode;

    public interface OnGiftClickListener {
        void onGiftClick(int mode);
    }

    public GiftAdapter2(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setGifts(List<IntimateDetailBean> gifts) {
        // Keeps the caller's list by reference; a null list gives zero rows.
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_info_gift_recycler_layout, parent, false);
        GiftViewHolder view_holder = new GiftViewHolder(view);
        return view_holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IntimateDetailBean intimate = gifts.get(position);
        GiftViewHolder give_holder = (GiftViewHolder) holder;
        if (intimate != null) {
            String url = "";
            // Mode 0 reads t_handImg, and any other mode reads t_gift_still_url.
            if (mode == 0) {
                url = intimate.t_handImg;
            } else {
                url = intimate.t_gift_still_url;
            }
            // A null or empty URL sets default_head_img directly without loading. A non-empty URL
            // loads through Glide, with default_back as the placeholder.
            if (!TextUtils.isEmpty(url)) {
                Glide.with(activity).load(url).placeholder(R.drawable.default_back).into(give_holder.contentImage);
            } else {
                give_holder.contentImage.setImageResource(R.drawable.default_head_img);
            }
            // Formats the count with an x prefix, so number 5 shows x5.
            give_holder.numberText.setText(String.format("x%s", intimate.number));

            // A fresh click handler is attached on every bind. It reads the listener field at tap
            // time, so a listener set after binding still receives the click.
            give_holder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGiftClick(mode);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return gifts != null ? gifts.size() : 0;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        ImageView contentImage;
        TextView numberText;

        GiftViewHolder(View itemView) {
            super(itemView);
            contentImage = (ImageView) itemView.findViewById(R.id.content_iv);
            numberText = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
