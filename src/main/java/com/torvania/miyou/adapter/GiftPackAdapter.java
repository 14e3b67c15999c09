/*
 * Lists gift packs, one row per GiftPackBean with an image, name and count, and reports taps to an
 * OnGiftPackClickListener along with the tapped bean. setItems replaces the list and redraws.
 * onBindViewHolder loads the still image through Glide with a default_back placeholder and formats
 * the count so large totals stay short.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.GiftPackBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class GiftPackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private List<GiftPackBean> items = new ArrayList<>();
    
    public GiftPackAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<GiftPackBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_gift_pack_recycler_layout, parent, false);
        return new GiftPackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A null entry skips both binding and click wiring for that row.
        final GiftPackBean pack = items.get(position);
        GiftPackViewHolder viewHolder = (GiftPackViewHolder) holder;
        if (pack != null) {

            String url = pack.t_gift_still_url;
            ((RequestBuilder) Glide.with(activity).load(url).placeholder(R.drawable.default_back)).into(viewHolder.giftImage);

            if (!TextUtils.isEmpty(pack.t_gift_name)) {
                viewHolder.nameText.setText(pack.t_gift_name);
            } else {
                viewHolder.nameText.setText("");
            }

            // counts from 10000 on are shown in units of ten thousand with a "w" suffix
            int count = pack.totalCount;
            if (count >= 10000) {
                // The division keeps one decimal and truncates: 12345 becomes 1.2, 10000 becomes
                // 1.0 and 99999 becomes 9.9, each shown after the multi string with a w suffix.
                // Smaller counts such as 9999 are shown whole.
                BigDecimal number = new BigDecimal(count).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                String text = activity.getResources().getString(R.string.multi) + number + "w";
                viewHolder.numberText.setText(text);
            } else {
                String text = activity.getResources().getString(R.string.multi) + count;
                viewHolder.numberText.setText(text);
            }

            // The handler captures this row's bean, so the listener receives the object itself
            // rather than a position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.onGiftPackClick(pack);
                    }
                }
            });

        }
    }
    
    /**
     * Public, so it can be assigned directly as well as through setListener; clicks are dropped
     * while it is null.
     */
    public OnGiftPackClickListener listener;
    
    public void setListener(OnGiftPackClickListener listener) {
        this.listener = listener;
    }
    
    public interface OnGiftPackClickListener {
        void onGiftPackClick(GiftPackBean pack);
    }
    

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class GiftPackViewHolder extends RecyclerView.ViewHolder {

        private ImageView giftImage;
        private TextView nameText;
        private TextView numberText;

        GiftPackViewHolder(View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.gift_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            numberText = itemView.findViewById(R.id.number_tv);
        }
    }


}
