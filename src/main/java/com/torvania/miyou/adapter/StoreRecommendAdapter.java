/*
 * Shows a list of image URLs as rounded, center-cropped thumbnails. The RecyclerView callbacks
 * only hand off to the public createHolder and bindHolder. Tapping any thumbnail turns the whole
 * URL list into AlbumBean entries and opens UserAlbumPreViewActivity at the tapped index, so the
 * preview can page through every image.
 */
package com.torvania.miyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.fragment.replace.UserAlbumPreViewActivity;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

public class StoreRecommendAdapter extends RecyclerView.Adapter {


    private List<String> urls = new ArrayList<>();

    private Context context;

    public StoreRecommendAdapter(Context context) {
        this.context = context;

    }

    /**
     * Keeps the caller's list reference and redraws all rows.
     */
    public void setUrls(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder internalHolder, int position) {
        bindHolder((ImageHolder) internalHolder, position);
    }

    public ImageHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_store_recommend_layout, parent, false);
        return new ImageHolder(view);
    }

    /**
     * position is final because the click listener below captures it.
     */
    public void bindHolder(ImageHolder holder, final int position) {
        String url = urls.get(position);
        Glide.with(context)
                .load(url)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCornersTransform(10))
                .placeholder(R.drawable.default_back)
                .into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at tap time from the current urls, each entry with t_file_type 0 and its
                // URL, in the same order, so tapping the third thumbnail opens the preview at
                // index 2.
                List<AlbumBean> albumBeanList = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    AlbumBean albumBean = new AlbumBean();
                    albumBean.t_file_type = 0;
                    albumBean.t_addres_url = urls.get(i);
                    albumBeanList.add(albumBean);
                }
                UserAlbumPreViewActivity.start(context, albumBeanList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return urls == null ? 0 : urls.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_image);
        }
    }


}
