/*
 * Shows circular images for intimacy details, which are either user avatars or gift images
 * depending on the type fixed at construction. setGiftList swaps in a list and redraws it. A tap
 * on any image reports only that type to the listener set through setOnGiftClickListener, not
 * which item was tapped.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.IntimateDetailBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 亲密度礼物适配器
 */

public class CloseGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<IntimateDetailBean> giftList = new ArrayList<>();
    /**
     * A value of 0 selects t_handImg and any other value selects t_gift_still_url. The same value
     * is passed back on every click.
     */
    private int type;

    public CloseGiftAdapter(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setGiftList(List<IntimateDetailBean> giftList) {
        this.giftList = giftList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_close_gift_recycler_layout, parent, false);
        return new CloseGiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final IntimateDetailBean bean = giftList.get(position);
        CloseGiftViewHolder viewHolder = (CloseGiftViewHolder) holder;
        if (bean != null) {
            String url;
            if (type == 0) {
                url = bean.t_handImg;
            } else {
                url = bean.t_gift_still_url;
            }
            // Each image is cut into a circle, and the default head drawable shows until loading
            // finishes or when the URL gives no image.
            Glide.with(activity).load(url).transform(new GlideCircleTransform(activity)).placeholder(R.drawable.default_head_img).into(viewHolder.contentImage);

            viewHolder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so clicks are ignored until one is set and
                    // follow whichever listener was set last.
                    if (listener != null) {
                        listener.onItemClick(type);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (giftList != null) {
            return giftList.size();
        }
        return 0;
    }

    class CloseGiftViewHolder extends RecyclerView.ViewHolder {
        ImageView contentImage;

        CloseGiftViewHolder(View itemView) {
            super(itemView);
            contentImage = (ImageView) itemView.findViewById(R.id.content_iv);
        }
    }

    /**
     * Optional callback that can be set or replaced at any time after construction.
     */
    private OnGiftClickListener listener;

    public void setOnGiftClickListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    public interface OnGiftClickListener {
        void onItemClick(int type);
    }
}
