/*
 * Shows the songs inside one section and starts playback from them, but never writes isSelect
 * itself. A cover or row tap first reports the bound position and song to OnSongClickListener. It
 * then compares the song with AppManager's current one, stores the song and this adapter's list
 * there and posts an EventMessage on EventBus. A row tap also opens MusicPlayingActivity with a
 * bottom slide-in. The name colour comes from each song's isSelect flag at bind time, so it
 * changes only when the flags are updated and the list is bound again.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.torvania.miyou.R;
import com.torvania.miyou.base.AppManager;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.EventMessage;
import com.torvania.miyou.bean.MusicItemBean;
import com.torvania.miyou.fragment.replace.activity.MusicPlayingActivity;
import com.torvania.miyou.glide.RoundedCornersTransform;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class MusicSongAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;

    private List<MusicItemBean> songs = new ArrayList<>();

    /**
     * Optional; with none set, taps still play the song but report nothing.
     */
    private OnSongClickListener listener;

    public MusicSongAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSongs(List<MusicItemBean> songs) {
        // The list is held by reference and also handed to AppManager on a tap, so the player's
        // list is the caller's list object.
        this.songs = songs;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        bindSong((SongViewHolder) holder, position);
    }

    public SongViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_dj_music_layout, parent, false);
        return new SongViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindSong(SongViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MusicItemBean song = songs.get(position);
        Glide.with(activity).load(song.t_song_img).placeholder(R.drawable.default_back)
                .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCornersTransform(6)}).into(holder.coverImage);
        holder.nameText.setText(song.t_song_name);
        // isSelect 1 draws the name in the green colour resource, and anything else draws it in
        // black.
        holder.nameText.setTextColor(song.isSelect == 1 ?
                activity.getResources().getColor(R.color.green_5A6E4C) :
                activity.getResources().getColor(R.color.black));
        holder.authorText.setText(song.t_nickName);
        // A negative popularity leaves the label as it was. Under 10000 it prints whole, e.g. 480
        // gives "480人气". From 10000 up it is divided by 10000 and truncated to one decimal, e.g.
        // 10099 gives "1.0w人气".
        if (song.popularity >= 0) {
            String popularity = "";
            if (song.popularity < 10000) {
                popularity = String.format("%s人气", song.popularity);
            } else {
                BigDecimal bigDecimal = new BigDecimal(song.popularity).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                popularity = String.format("%sw人气", bigDecimal);
            }
            holder.popularityText.setText(popularity);
        }

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the current song is read or replaced, so it sees
                // AppManager's previous state; position is the index from this bind.
                if (listener != null) {
                    listener.onSongClick(position, song);
                }

                activity.showLoadingDialog();
                boolean isEqualed = false;
                // The stored song is read before setMusicItem replaces it; the event carries false
                // when nothing was stored, otherwise the equals result.
                MusicItemBean oldSong = AppManager.getInstance().getMusicItem();
                if (oldSong == null) {
                    isEqualed = false;
                } else {
                    isEqualed = song.equals(oldSong);
                }
                AppManager.getInstance().setMusicItem(song);
                // Only this adapter's own list is stored as the play list.
                AppManager.getInstance().setMusicItems(songs);
                EventMessage event = new EventMessage(isEqualed, song);
                EventBus.getDefault().post(event);
                activity.dismissLoadingDialog();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSongClick(position, song);
                }

                activity.showLoadingDialog();
                boolean isEqualed = false;
                MusicItemBean oldSong = AppManager.getInstance().getMusicItem();
                if (oldSong == null) {
                    isEqualed = false;
                } else {
                    isEqualed = song.equals(oldSong);
                }
                AppManager.getInstance().setMusicItem(song);
                AppManager.getInstance().setMusicItems(songs);
                EventMessage event = new EventMessage(isEqualed, song);
                EventBus.getDefault().post(event);

                // The player opens only after the song and event are in place, so it starts with
                // the new song already stored.
                MusicPlayingActivity.startActivity(activity);
                // An exit animation of 0 means the current screen has no transition of its own.
                activity.overridePendingTransition(R.anim.anim_activity_in_bottom, 0);
                activity.dismissLoadingDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    public void setOnSongClickListener(OnSongClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up the row's views once; the cover is the iv_image view.
     */
    static class SongViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;
        private final TextView nameText;
        private final TextView authorText;
        private final TextView popularityText;
        private final ImageView moreImage;

        public SongViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.iv_image);
            nameText = view.findViewById(R.id.tv_music_name);
            authorText = view.findViewById(R.id.tv_author);
            popularityText = view.findViewById(R.id.tv_buzz);
            moreImage = view.findViewById(R.id.iv_more);

        }
    }

    /**
     * Called from both tap handlers before playback starts, with the bound position and the song
     * bean itself.
     */
    public interface OnSongClickListener {
        void onSongClick(int position, MusicItemBean songBean);
    }
}
