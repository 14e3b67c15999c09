/*
 * Shows a whole list of ActiveFileBean files as one summary cell, with a layout picked by how many
 * files there are. getItemCount is fixed at 1, and getItemViewType returns the list size, so
 * onCreateViewHolder maps counts 1, 2 and 3 to their own layouts and any other count to the
 * four-image layout. onBindViewHolder then tells the layouts apart by holder class and loads
 * covers from the front of the list with Glide. setItems swaps the list and forces a rebind, and a
 * tap on the cell opens UserNewSelfActiveActivity.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.UserNewSelfActiveActivity;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class MineDynamicItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts empty and is replaced wholesale by setItems; the code reads only indexes 0 to 3 and
     * the list size.
     */
    private List<ActiveFileBean> items = new ArrayList<>();

    private Context context;

    public MineDynamicItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, not a copy; notifyDataSetChanged makes RecyclerView ask
     * for the view type again, so the layout follows the new size.
     */
    public void setItems(List<ActiveFileBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A count of 0 and every count above 3, for example 9, fall through to the four-image
        // layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mine_dynamic_item_layout,parent,false);
            return new MineDynamicOneHolder(view);
        }else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mine_dynamic_item_layout2,parent,false);
            return new MineDynamicTwoHolder(view);
        }else if (viewType == 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mine_dynamic_item_layout3,parent,false);
            return new MineDynamicThreeHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mine_dynamic_item_layout4,parent,false);
            return new MineDynamicFourHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder internalHolder, int position) {
        // Holders are told apart by class, not by position, because the one cell always draws from
        // index 0 of items.
        if (internalHolder instanceof MineDynamicOneHolder) {
            ActiveFileBean oneBean = items.get(0);
            MineDynamicOneHolder oneHolder = (MineDynamicOneHolder) internalHolder;

            // The cover URL wins; when t_cover_img_url is empty the file URL itself is loaded, so
            // a picture with no cover still shows.
            String url = TextUtils.isEmpty(oneBean.t_cover_img_url) ? oneBean.t_file_url : oneBean.t_cover_img_url;
            // CenterCrop runs before RoundedCornersTransform, so the corners are cut from the
            // already cropped bitmap; default_back shows while loading.
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.default_back)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCornersTransform(10))
                    .into(oneHolder.cover);
            // Any file URL containing ".mp4" counts as a video and shows the video badge; setting
            // GONE otherwise keeps a rebound holder from keeping an old badge.
            if (!TextUtils.isEmpty(oneBean.t_file_url) && oneBean.t_file_url.contains(".mp4")) {
                oneHolder.video.setVisibility(View.VISIBLE);
            } else {
                oneHolder.video.setVisibility(View.GONE);
            }
        }else if (internalHolder instanceof MineDynamicTwoHolder) {
            ActiveFileBean oneBean = items.get(0);
            ActiveFileBean twoBean = items.get(1);

            MineDynamicTwoHolder twoHolder = (MineDynamicTwoHolder) internalHolder;

            String url1 = TextUtils.isEmpty(oneBean.t_cover_img_url) ? oneBean.t_file_url : oneBean.t_cover_img_url;
            Glide.with(context)
                    .load(url1)
                    .placeholder(R.drawable.default_back)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCornersTransform(10))
                    .into(twoHolder.cover1);

            String url2 = TextUtils.isEmpty(twoBean.t_cover_img_url) ? twoBean.t_file_url : twoBean.t_cover_img_url;
            Glide.with(context)
                    .load(url2)
                    .placeholder(R.drawable.default_back)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCornersTransform(10))
                    .into(twoHolder.cover2);

        }else if (internalHolder instanceof MineDynamicThreeHolder) {
            ActiveFileBean oneBean = items.get(0);
            ActiveFileBean twoBean = items.get(1);
            ActiveFileBean threeBean = items.get(2);

            MineDynamicThreeHolder threeHolder = (MineDynamicThreeHolder) internalHolder;

            String url1 = TextUtils.isEmpty(oneBean.t_cover_img_url) ? oneBean.t_file_url : oneBean.t_cover_img_url;
            Glide.with(context)
                    .load(url1)
                    .placeholder(R.drawable.default_back)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCornersTransform(10))
                    .into(threeHolder.cover1);

            String url2 = TextUtils.isEmpty(twoBean.t_cover_img_url) ? twoBean.t_file_url : twoBean.t_cover_img_url;
            Glide.with(context)
                    .load(url2)
                    .placeholder(R.drawable.default_back)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCornersTransform(10))
                    .into(threeHolder.cover2);

            String url3 = TextUtils.isEmpty(threeBean.t_cover_img_url) ? threeBean.t_file_url : threeBean.t_cover_img_url;
            // The third image gets plain centerCrop with no rounded corners, unlike the first two.
            Glide.with(context)
                    .load(url3)
                    .placeholder(R.drawable.default_back)
                    .centerCrop()
                    .into(threeHolder.cover3);

        }else if (internalHolder instanceof MineDynamicFourHolder) {
            // 显示四张图+..
            if (items.size() < 4) {
                // An empty list also lands in the four-image layout (view type 0), and this return
                // stops the index reads below; that path also skips the click listener set at the
                // end.
                return;
            }
            ActiveFileBean oneBean = items.get(0);
            ActiveFileBean twoBean = items.get(1);
            ActiveFileBean threeBean = items.get(2);
            ActiveFileBean fourBean = items.get(3);

            MineDynamicFourHolder fourHolder = (MineDynamicFourHolder) internalHolder;

            String url1 = TextUtils.isEmpty(oneBean.t_cover_img_url) ? oneBean.t_file_url : oneBean.t_cover_img_url;
            Glide.with(context)
                    .load(url1)
                    .placeholder(R.drawable.default_back)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCornersTransform(10))
                    .into(fourHolder.cover1);

            String url2 = TextUtils.isEmpty(twoBean.t_cover_img_url) ? twoBean.t_file_url : twoBean.t_cover_img_url;
            Glide.with(context)
                    .load(url2)
                    .placeholder(R.drawable.default_back)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCornersTransform(10))
                    .into(fourHolder.cover2);

            String url3 = TextUtils.isEmpty(threeBean.t_cover_img_url) ? threeBean.t_file_url : threeBean.t_cover_img_url;
            Glide.with(context)
                    .load(url3)
                    .placeholder(R.drawable.default_back)
                    .centerCrop()
                    .into(fourHolder.cover3);

            String url4 = TextUtils.isEmpty(fourBean.t_cover_img_url) ? fourBean.t_file_url : fourBean.t_cover_img_url;
            Glide.with(context)
                    .load(url4)
                    .placeholder(R.drawable.default_back)
                    .centerCrop()
                    .into(fourHolder.cover4);

            // Overflow badge: with 7 files the text is "+" followed by 7 - 4 = 3; with exactly 4
            // the badge keeps whatever visibility the layout gives it.
            if (items != null && items.size() > 4) {
                fourHolder.numText.setText(String.format("+%s", items.size() - 4));
                fourHolder.numText.setVisibility(View.VISIBLE);
            }
        }
        // Every bound cell, whatever its layout, opens the same activity; no file index is passed
        // along.
        internalHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, UserNewSelfActiveActivity.class));
            }
        });
    }

    // The view type is the number of files, which selects the layout
    @Override
    public int getItemViewType(int position) {
        if (items != null) {
            return items.size();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Always one row, because the whole list is summed up in a single cell.
        return 1;
    }

    /**
     * Holder for the one-file layout: a cover plus a badge shown only for .mp4 files.
     */
    class MineDynamicOneHolder extends RecyclerView.ViewHolder {
        private final ImageView cover;
        private final ImageView video;

        public MineDynamicOneHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            video = itemView.findViewById(R.id.iv_video);
        }
    }
    
    class MineDynamicTwoHolder extends RecyclerView.ViewHolder {
        private final ImageView cover1;
        private final ImageView cover2;

        public MineDynamicTwoHolder(View itemView) {
            super(itemView);
            cover1 = itemView.findViewById(R.id.iv_cover1);
            cover2 = itemView.findViewById(R.id.iv_cover2);
        }
    }

    class MineDynamicThreeHolder extends RecyclerView.ViewHolder {
        private final ImageView cover1;
        private final ImageView cover2;
        private final ImageView cover3;

        public MineDynamicThreeHolder(View itemView) {
            super(itemView);
            cover1 = itemView.findViewById(R.id.iv_cover1);
            cover2 = itemView.findViewById(R.id.iv_cover2);
            cover3 = itemView.findViewById(R.id.iv_cover3);
        }
    }
    
    /**
     * Holder for four or more files; numText carries the "+N" count of files beyond the fourth.
     */
    class MineDynamicFourHolder extends RecyclerView.ViewHolder {
        private final ImageView cover1;
        private final ImageView cover2;
        private final ImageView cover3;
        private final ImageView cover4;
        private final TextView numText;

        public MineDynamicFourHolder(View itemView) {
            super(itemView);
            cover1 = itemView.findViewById(R.id.iv_cover1);
            cover2 = itemView.findViewById(R.id.iv_cover2);
            cover3 = itemView.findViewById(R.id.iv_cover3);
            cover4 = itemView.findViewById(R.id.iv_cover4);
            numText = itemView.findViewById(R.id.tv_num);
        }
    }
}
