/*
 * Shows a flat list of songs and starts playback from it. A cover tap or a row tap makes the
 * tapped song the only one with isSelect 1, refreshes the list and compares the song with the one
 * AppManager already holds. It then stores the song and the whole list in AppManager and posts an
 * EventMessage on EventBus with the comparison result. A row tap also opens MusicPlayingActivity
 * with a slide-in from the bottom, while a cover tap stays on this screen.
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

public class MusicListAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;

    private List<MusicItemBean> songs = new ArrayList<>();

    public MusicListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSongs(List<MusicItemBean> songs) {
        // The list is kept by reference, so isSelect changes made by the click handlers are
        // written into the caller's beans; null gives zero items.
        this.songs = songs;
        notifyDataSetChanged();
    }

    public List<MusicItemBean> getSongs() {
        // Returns the same list object the adapter binds from.
        return songs;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindSong((SongListViewHolder) holder, position);
    }

    public SongListViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_dj_music_list_layout, parent, false);
        return new SongListViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    public void bindSong(SongListViewHolder holder, int position) {
        MusicItemBean song = songs.get(position);
        Glide.with(activity).load(song.t_song_img).placeholder(R.drawable.default_back)
                .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCornersTransform(6)}).into(holder.coverImage);
        holder.nameText.setText(song.t_song_name);
        // isSelect 1 draws the name in the pink colour resource, and any other value draws it in
        // white.
        holder.nameText.setTextColor(song.isSelect == 1 ?
                activity.getResources().getColor(R.color.pink_AD5BB2) :
                activity.getResources().getColor(R.color.white));
        holder.authorText.setText(song.t_nickName);
        // A negative value leaves the text untouched. Under 10000 the value is shown whole. From
        // 10000 up it is divided by 10000 and truncated to one decimal, e.g. 25870 gives "2.5w人气".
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
                activity.showLoadingDialog();
                boolean isEqualed = false;

                // Every song is cleared first so only the tapped one ends up selected, whichever
                // was selected before.
                for (int i = 0; i < songs.size(); i++) {
                    MusicItemBean item = songs.get(i);
                    item.isSelect = 0;
                }
                song.isSelect = 1;
                notifyDataSetChanged();

                // The previous song is read before setMusicItem overwrites it; with none stored
                // the event carries false, otherwise the result of MusicItemBean.equals.
                MusicItemBean oldSong = AppManager.getInstance().getMusicItem();
                if (oldSong == null) {
                    isEqualed = false;
                } else {
                    isEqualed = song.equals(oldSong);
                }
                AppManager.getInstance().setMusicItem(song);
                // The whole list is stored beside the current song, and it is the same list object
                // this adapter binds from.
                AppManager.getInstance().setMusicItems(songs);
                EventMessage event = new EventMessage(isEqualed, song);
                EventBus.getDefault().post(event);
                // The loading dialog is shown and dismissed within the same click, with the steps
                // in between run in order.
                activity.dismissLoadingDialog();
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showLoadingDialog();

                for (int i = 0; i < songs.size(); i++) {
                    MusicItemBean item = songs.get(i);
                    item.isSelect = 0;
                }
                song.isSelect = 1;
                notifyDataSetChanged();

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

                // The activity starts after the event is posted, so the new song is already stored
                // in AppManager when it opens.
                MusicPlayingActivity.startActivity(activity);
                // Passing 0 as the exit animation leaves the current screen without its own
                // transition while the player slides in from the bottom.
                activity.overridePendingTransition(R.anim.anim_activity_in_bottom, 0);
                activity.dismissLoadingDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs == null ? 0 : songs.size();
    }

    static class SongListViewHolder extends RecyclerView.ViewHolder {

        private final ImageView coverImage;
        private final TextView nameText;
        private final TextView authorText;
        private final TextView popularityText;
        private final ImageView moreImage;

        public SongListViewHolder(View view) {
            super(view);
            coverImage = view.findViewById(R.id.iv_theme);
            nameText = view.findViewById(R.id.tv_music_name);
            authorText = view.findViewById(R.id.tv_author);
            popularityText = view.findViewById(R.id.tv_buzz);
            moreImage = view.findViewById(R.id.iv_more);

        }
    }
}
