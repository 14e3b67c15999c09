/*
 * Lists gifts with an image, a name and a gold price, and reports taps through
 * OnGiftItemClickListener. The owner supplies the list with setGifts. Binding reads the bean at
 * each position and uses Glide to load its still image into the row.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.GiftBean;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    private List<GiftBean> gifts = new ArrayList<>();
    private OnGiftItemClickListener listener;

    public GiftAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setGifts(List<GiftBean> gifts) {
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((GiftViewHolder) holder, position);
    }

    public GiftViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gift_list_layout, parent, false);
        return new GiftViewHolder(view);
    }

    public void bindHolder(GiftViewHolder holder, final int position) {
        final GiftBean gift = gifts.get(position);
        // Glide shows default_back while the image loads and center-crops the result. Loading into
        // the same ImageView replaces any request a recycled holder still had running.
        Glide.with(activity).load(gift.t_gift_still_url).placeholder(R.drawable.default_back).centerCrop().into(holder.giftImage);
        // An empty name clears the text, so a recycled holder does not show the previous gift's
        // name.
        if (!TextUtils.isEmpty(gift.t_gift_name)) {
            holder.nameView.setText(gift.t_gift_name);
        } else {
            holder.nameView.setText("");
        }
        // String.valueOf keeps setText from treating an int value as a string resource id.
        holder.numberView.setText(String.valueOf(gift.t_gift_gold));

        // The listener receives the position and bean captured at bind time. setGifts rebinds
        // every row, which refreshes them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onGiftItemClick(position, gift);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return gifts == null ? 0 : gifts.size();
    }

    public void setListener(OnGiftItemClickListener listener) {
        this.listener = listener;
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {

        private final ImageView giftImage;
        private final TextView nameView;
        private final TextView numberView;

        public GiftViewHolder(View itemView) {
            super(itemView);

            giftImage = itemView.findViewById(R.id.gift_iv);
            nameView = itemView.findViewById(R.id.name_tv);
            numberView = itemView.findViewById(R.id.number_tv);
        }
    }

    public interface OnGiftItemClickListener {
        void onGiftItemClick(int position, GiftBean bean);
    }

}
