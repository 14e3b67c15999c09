/*
 * Shows the current user's album entries as cover images in a RecyclerView. setAlbums swaps the
 * backing list and redraws every row. onCreateViewHolder and onBindViewHolder hand off to
 * inflateViewHolder and bindAlbum. bindAlbum picks the image source by file type, crops and rounds
 * it with Glide, and shows or hides a play badge. Every cover opens the same album list screen
 * with fixed arguments.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.UserAlbumListActivity;
import com.torvania.miyou.bean.AlbumBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册列表适配器
 */
public class MineAlbumAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty so getItemCount is 0 before setAlbums is called; setAlbums may also store null,
     * which getItemCount treats as 0.
     */
    private List<AlbumBean> albums = new ArrayList<>();

    public MineAlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list only show up after
     * another notify call.
     */
    public void setAlbums(List<AlbumBean> albums) {
        this.albums = albums;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAlbum((AlbumViewHolder) holder, position);
    }

    public AlbumViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mine_alibum_layout, parent, false);
        return new AlbumViewHolder(view);
    }

    public void bindAlbum(AlbumViewHolder holder, int position) {
        final AlbumBean albumBean = albums.get(position);
        final String t_addres_url = albumBean.t_addres_url;
        final String t_video_img = albumBean.t_video_img;
        // A file type of 1 is treated as video: the cover comes from t_video_img and the play icon
        // is shown. Any other value uses t_addres_url and hides the icon.
        final int t_file_type = albumBean.t_file_type;
        if (t_file_type == 1) {
            // With an empty URL no load is started, and the recycled holder's previous image is
            // cleared.
            if (!TextUtils.isEmpty(t_video_img)) {
                // CenterCrop runs before the corner transform, so the rounding applies to the
                // cropped frame; video covers use radius 10 and other images use 8.
                Glide.with(context).load(t_video_img).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(10)).into(holder.cover);
            } else {
                Glide.with(context).clear(holder.cover);
            }
        } else {
            if (!TextUtils.isEmpty(t_addres_url)) {
                Glide.with(context).load(t_addres_url).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(8)).into(holder.cover);
            } else {
                Glide.with(context).clear(holder.cover);
            }
        }
        holder.playIcon.setVisibility(albumBean.t_file_type == 1 ? View.VISIBLE : View.GONE);
        holder.cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click ignores which album and position were tapped, and always passes the
                // same title string and 0.
                UserAlbumListActivity.start(context, "相册", 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {

        private final ImageView cover;
        private final ImageView playIcon;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.riv_img);
            playIcon = itemView.findViewById(R.id.play_iv);
        }
    }
}
