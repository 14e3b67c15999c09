/*
 * Feeds album items into a RecyclerView, each row showing a cover image above a video view, with
 * the cover blurred when the item's canSee() is false. Items are appended or replaced through
 * setAlbums, and binding stores each holder's position and loads its cover with Glide. Attach,
 * detach and recycle all pass through resetHolder, which stops playback and shows the cover again;
 * attach then shows the pause icon again for video items.
 */
package com.torvania.miyou.fragment.replace;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.AlbumBean;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class AlbumPreviewAdapter extends RecyclerView.Adapter<AlbumPreviewAdapter.AlbumViewHolder> {

    /**
     * The adapter owns this list: setAlbums copies the given items into it and does not keep the
     * caller's list.
     */
    private List<AlbumBean> albums = new ArrayList<>();
    private Activity activity;

    public AlbumPreviewAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * With isClear false, new items go after the existing ones; a null list only applies the
     * clear, so setAlbums(null, true) empties the adapter.
     */
    public void setAlbums(List<AlbumBean> albums, boolean isClear) {
        if (isClear) {
            this.albums.clear();
        }
        if (albums != null) {
            this.albums.addAll(albums);
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindItem(holder, position);
    }

    public AlbumViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_album_preview_layout, parent, false));
    }

    public void bindItem(AlbumViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Set only here, so onViewAttachedToWindow can find this holder's item again later.
        holder.position = position;
        Context context = holder.itemView.getContext();
        AlbumBean albumBean = albums.get(position);
        // A t_file_type of 1 is handled as video: the pause icon is shown and the cover comes from
        // t_video_img instead of t_addres_url.
        holder.pauseView.setVisibility(albumBean.t_file_type == 1 ? View.VISIBLE : View.GONE);
        String videoImgUrl = albumBean.t_file_type == 1 ? albumBean.t_video_img : albumBean.t_addres_url;
        if (albumBean.canSee()) {
            // The memory cache is skipped, and the image is requested at 720x1280 and
            // center-cropped into the cover view.
            Glide.with(context)
                    .load(videoImgUrl)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .override(720, 1280)
                    .into(holder.coverView);
        } else {
            // Items the user may not see get a blurred cover
            Glide.with(context)
                    .load(videoImgUrl)
                    .skipMemoryCache(true)
                    .centerCrop()
                    .override(720, 1280)
                    .transform(new BlurTransformation())
                    .into(holder.coverView);
        }
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onViewAttachedToWindow(AlbumViewHolder holder) {
       attachHolder(holder);
       // resetHolder has just hidden the pause icon, so it is shown again here for video items;
       // the range check skips holders whose stored position lies past the current list, for
       // example after setAlbums(list, true) made the list shorter.
       if (holder.position >= 0 && holder.position < albums.size()) {
           holder.pauseView.setVisibility(albums.get(holder.position).t_file_type == 1 ? View.VISIBLE : View.GONE);
       }
    }

    public void detachHolder(AlbumViewHolder holder) {
       resetHolder(holder);
    }

    public void attachHolder(AlbumViewHolder holder) {
       resetHolder(holder);
    }

    public void recycleHolder(AlbumViewHolder holder) {
       resetHolder(holder);
    }

    // Stops any playing video and shows the cover again
    public final void resetHolder(AlbumViewHolder holder) {
        if (holder.videoView.isPlaying()) {
            holder.videoView.stopPlayback();
        }
        holder.videoView.setTag(null);
        holder.clickView.setOnClickListener(null);
        holder.pauseView.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewDetachedFromWindow(AlbumViewHolder holder) {
        detachHolder(holder);
    }

    @Override
    public void onViewRecycled(AlbumViewHolder holder) {
        recycleHolder(holder);
    }

    public AlbumBean getItem(int position) {
        return albums.get(position);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the adapter position from the last bind and is checked against the list size
         * before use.
         */
        public int position;
        public View clickView;
        public PLVideoTextureView videoView;
        public ImageView coverView;
        public ImageView pauseView;

        AlbumViewHolder(View itemView) {
            super(itemView);
            clickView = itemView.findViewById(R.id.click_view);
            videoView = (PLVideoTextureView) itemView.findViewById(R.id.video_view);
            coverView = (ImageView) itemView.findViewById(R.id.cover_iv);
            pauseView = (ImageView) itemView.findViewById(R.id.pause_iv);
        }
    }
}
