/*
 * Shows a grid of gifts for one category, each cell with an image, name, gold price and selection
 * frame. setItems swaps in a list and redraws. onBindViewHolder fills each cell from its GiftBean
 * and wires a click that reports the position and the adapter's category to a GiftClickListener.
 * The adapter never changes isSelected itself, so whoever handles onGiftClick must update the
 * beans and refresh for the frame to move.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class GiftGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Passed back unchanged with every click, so one listener can serve several grids and tell
     * which one was tapped.
     */
    private int category;
    private List<GiftBean> items = new ArrayList<>();
    
    /**
     * Package-private, so only code in the adapter package can create it.
     */
    GiftGridAdapter(Context context, int category) {
        this.context = context;
        this.category = category;
    }

    public void setItems(List<GiftBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_grid_recycler_layout, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GiftBean gift = items.get(position);
        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        if (gift != null) {

            String url = gift.t_gift_still_url;
            // An empty URL clears the image, so a recycled row does not keep the previous one.
            if (!TextUtils.isEmpty(url)) {
                // Requests the image at 46dp square, converted to pixels for the device density.
                int width = DensityUtil3.dp2px(context, 46);
                int height = DensityUtil3.dp2px(context, 46);
                ImageLoader.loadImageSized(context, url, viewHolder.giftImage, width, height);
            } else {
                com.bumptech.glide.Glide.with(context).clear(viewHolder.giftImage);
                viewHolder.giftImage.setImageDrawable(null);
            }

            if (!TextUtils.isEmpty(gift.t_gift_name)) {
                viewHolder.nameText.setText(gift.t_gift_name);
            } else {
                viewHolder.nameText.setText("");
            }

            // The price text is the raw t_gift_gold followed by the gold string, so 100 shows as
            // 100 plus that string.
            String gold = gift.t_gift_gold + context.getResources().getString(R.string.gold);
            viewHolder.goldText.setText(gold);

            if (gift.isSelected) {
                viewHolder.selectedRect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectedRect.setVisibility(View.GONE);
            }
            
            // The handler captures this bind's position and gift, and rebinding replaces it, so a
            // click reports the position from the latest bind. Tapping an already selected gift
            // does nothing, and clicks are ignored while no listener is set.
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!gift.isSelected) {
                        if(listener != null) {
                            listener.onGiftClick(position, category);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {

        View contentView;
        ImageView giftImage;
        TextView nameText;
        TextView goldText;
        View selectedRect;


        GiftViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_rl);
            giftImage = itemView.findViewById(R.id.gift_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            goldText = itemView.findViewById(R.id.gold_tv);
            selectedRect = itemView.findViewById(R.id.rect_v);
        }
    }

    /**
     * Null until setListener is called; clicks are dropped while it is null.
     */
    private GiftClickListener listener;

    public void setListener(GiftClickListener listener) {
        this.listener = listener;
    }

    public interface GiftClickListener {
        void onGiftClick(int position, int category);
    }
    
}
