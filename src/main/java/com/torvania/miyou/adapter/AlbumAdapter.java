/*
 * Binds a list of AlbumBean entries to a RecyclerView of video cover cards, each showing a title,
 * a nickname and a cover image. setData swaps the whole list and redraws, onCreateViewHolder
 * inflates one card layout, and onBindViewHolder fills it in. Entries that bean.canSee() rejects
 * get a lock overlay, an optional coin price and a blurred cover; the others get a sharp cover. A
 * tap on a card is routed to onItemClick, whose body here is empty, so any behaviour comes from an
 * override.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 视频
 */
public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    /**
     * Starts empty so getItemCount returns 0 before any setData call; setData replaces the
     * reference, and getItemCount also treats a null list as empty.
     */
    private List<AlbumBean> albumList = new ArrayList<>();

    protected AlbumAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then redraws every row; later
     * edits the caller makes to that list appear only after another notify call.
     */
    public void setData(List<AlbumBean> dataList) {
        this.albumList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_video_recycler_layout, parent, false);
        AlbumViewHolder viewHolder = new AlbumViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position always lies within getItemCount, so get stays in range; a null entry skips all
        // binding and leaves the holder's views as they were.
        final AlbumBean bean = albumList.get(position);
        AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
        if (bean != null) {
            viewHolder.titleText.setText(bean.t_title);
            viewHolder.titleText.setVisibility(!TextUtils.isEmpty(bean.t_title) ? View.VISIBLE : View.GONE);
            viewHolder.nickText.setText(bean.t_nickName);
            // 需要支付才能查看图片的解锁标志
            viewHolder.lockLayout.setVisibility(View.GONE);
            viewHolder.goldText.setVisibility(View.GONE);
            // Both lock views are reset to GONE first because holders are recycled; without that,
            // a card that once showed a locked entry would keep its lock and price when rebound to
            // a visible one.
            if (!bean.canSee()) {
                viewHolder.lockLayout.setVisibility(View.VISIBLE);
                // A price is shown only when positive: t_money 20 gives "20" followed by the gold
                // string resource, while 0 leaves the lock shown without a price.
                if (bean.t_money > 0) {
                    String gold = bean.t_money + activity.getResources().getString(R.string.gold);
                    viewHolder.goldText.setText(gold);
                    viewHolder.goldText.setVisibility(View.VISIBLE);
                }
                // Locked covers are centre-cropped, blurred with radius 100 and sampling 2, then
                // passed through RoundedCornersTransform(2); the placeholder shows while the image
                // loads.
                Glide.with(activity).load(bean.t_video_img).placeholder(R.drawable.default_back)
                        .transform(new CenterCrop(), new BlurTransformation(100, 2), new RoundedCornersTransform(2)).into(viewHolder.contentImage);
            } else {
                Glide.with(activity).load(bean.t_video_img).placeholder(R.drawable.default_back).
                        transform(new CenterCrop(), new RoundedCornersTransform(6)).into(viewHolder.contentImage);
            }
            // The listener captures the position given at bind time, so it reports the index the
            // card had when it was last bound.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return albumList != null ? albumList.size() : 0;
    }

    /**
     * Hook with an empty body; a tap on a card calls it with that card's bound position.
     */
    public void onItemClick(int position) {

    }

    /**
     * Caches the card's child views once per inflation, so each bind reuses them instead of
     * calling findViewById again.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        ImageView contentImage;
        TextView titleText;
        TextView nickText;
        TextView goldText;
        FrameLayout lockLayout;

        AlbumViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.content_fl);
            contentImage = view.findViewById(R.id.content_iv);
            titleText = view.findViewById(R.id.title_tv);
            nickText = view.findViewById(R.id.nick_tv);
            goldText = view.findViewById(R.id.gold_tv);
            lockLayout = view.findViewById(R.id.lock_fl);
        }
    }
}
