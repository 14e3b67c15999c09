/*
 * Shows gifts as grid cells, each with a 46dp image and either the gift's name with its price
 * below or, for the selected gift, a highlight frame, a visible gold view and the price in place
 * of the name. setGifts swaps in the whole list and redraws it. Binding reads isSelected from each
 * GiftBean, so selection changes only appear after the flag is flipped and the grid is told to
 * rebind. Taps go out through OnGiftClickListener: the gold view reports onGoldClick, and a tap on
 * an unselected cell reports its position together with the type given at construction.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.GiftBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class GiftGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GiftBean> gifts = new ArrayList<>();

    /**
     * Not read during binding; it is only handed back as the second argument of onGiftClick.
     */
    private int type;

    private Context context;

    private OnGiftClickListener listener;

    GiftGridAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setGifts(List<GiftBean> gifts) {
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // up on the next bind; a null list gives an item count of zero.
        this.gifts = gifts;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_gift_grid_layout, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        GiftBean gift = gifts.get(position);
        GiftViewHolder viewHolder = (GiftViewHolder) holder;
        if (null != gift) {
            String imageUrl = gift.t_gift_still_url;
            if (!TextUtils.isEmpty(imageUrl)) {
                // Width and height are both 46dp converted to pixels, so the loader fetches a
                // square bitmap sized for this screen's density.
                int width = DensityUtil3.dp2px(context, 46.0F);
                int height = DensityUtil3.dp2px(context, 46.0F);
                ImageLoader.loadImageSized(context, imageUrl, viewHolder.giftImage, width, height);
            } else {
                // Clearing the drawable stops a recycled holder from keeping the previous gift's
                // image.
                viewHolder.giftImage.setImageDrawable(null);
            }

            // Selected: the frame and gold view show, the price view hides and nameText carries
            // the price, e.g. t_gift_gold 520 gives "520" followed by the gold string resource.
            if (gift.isSelected) {
                viewHolder.rectView.setVisibility(View.VISIBLE);
                viewHolder.goldText.setVisibility(View.VISIBLE);
                viewHolder.goldNumText.setVisibility(View.GONE);
                String goldStr = gift.t_gift_gold + context.getResources().getString(R.string.gold);
                viewHolder.nameText.setText(goldStr);
            } else {
                // Unselected: the price moves to goldNumText and nameText shows the gift name.
                viewHolder.rectView.setVisibility(View.GONE);
                viewHolder.goldText.setVisibility(View.GONE);
                String goldStr = gift.t_gift_gold + context.getResources().getString(R.string.gold);
                viewHolder.goldNumText.setText(goldStr);
                viewHolder.goldNumText.setVisibility(View.VISIBLE);
                // An empty name clears nameText, which may hold the price from a selected bind
                // on a recycled holder.
                if (!TextUtils.isEmpty(gift.t_gift_name)) {
                    viewHolder.nameText.setText(gift.t_gift_name);
                } else {
                    viewHolder.nameText.setText("");
                }
            }
            // Listeners are set again on every bind, replacing those from the holder's earlier
            // item; the listener field is read at click time, so one set after binding still
            // applies.
            viewHolder.goldText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != listener)
                        listener.onGoldClick();
                }
            });
            viewHolder.contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isSelected is read when the tap happens, so a tap on the cell that is
                    // already selected reports nothing; position is the one captured at bind.
                    if (!gift.isSelected) {
                        if (null != listener)
                            listener.onGiftClick(position, type);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null != gifts ? gifts.size() : 0;
    }

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the grid's taps from the click handlers set in onBindViewHolder.
     */
    public interface OnGiftClickListener {
        void onGoldClick();

        void onGiftClick(int position, int type);
    }

    class GiftViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        ImageView giftImage;
        TextView nameText;
        TextView goldText;
        TextView goldNumText;
        View rectView;

        GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_rl);
            giftImage = itemView.findViewById(R.id.gift_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            goldText = itemView.findViewById(R.id.gold_tv);
            goldNumText = itemView.findViewById(R.id.gold_tv_num);
            rectView = itemView.findViewById(R.id.rect_v);
        }
    }
}
