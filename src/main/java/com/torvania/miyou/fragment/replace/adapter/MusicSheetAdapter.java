/*
 * Shows a song list. Each row has a 1-based index, song name, author and an icon button, and the
 * selected song's name is drawn in a highlight color. setItems replaces the list and rebinds every
 * row. Taps on the icon and on the row go to an optional OnSheetItemClickListener set through
 * setOnItemClickListener, and are dropped while none is set.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.MusicItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 歌单列表适配器
 */
public class MusicSheetAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MusicItemBean> items = new ArrayList<>();
    private OnSheetItemClickListener listener;

    public MusicSheetAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<MusicItemBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSheetItem((SheetViewHolder) holder, position);
    }

    public SheetViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_music_sheet_layout, parent, false);
        return new SheetViewHolder(view);
    }

    /**
     * The position is captured when the row is bound and passed to the listener unchanged;
     * setItems rebinds every row, which refreshes it.
     */
    public void bindSheetItem(SheetViewHolder holder, final int position) {
        final MusicItemBean item = items.get(position);
        holder.musicNameText.setText(item.t_song_name);
        // Only isSelect == 1 gets the pink color and every other value gets white, so a recycled
        // row never keeps the highlight.
        holder.musicNameText.setTextColor(item.isSelect == 1 ? context.getResources().getColor(R.color.pink_AD5BB2) : context.getResources().getColor(R.color.white));
        holder.authorText.setText(item.t_nickName);
        // The shown number is position plus one, e.g. the first row reads 1.
        holder.indexText.setText(String.valueOf(position + 1));
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Turns playId into a String by concatenation before passing it on.
                    listener.onPlayClick(position, item.playId + "");
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * One callback fires for the icon with the item's play id, the other for the whole row with
     * the bean itself.
     */
    public interface OnSheetItemClickListener {

        void onPlayClick(int position, String playId);

        void onItemClick(int position, MusicItemBean item);
    }

    public void setOnItemClickListener(OnSheetItemClickListener listener) {
        this.listener = listener;
    }

    static class SheetViewHolder extends RecyclerView.ViewHolder {

        private final TextView indexText;
        private final TextView musicNameText;
        private final TextView authorText;
        private final ImageView deleteIcon;

        public SheetViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_index);
            musicNameText = itemView.findViewById(R.id.tv_music_name);
            authorText = itemView.findViewById(R.id.tv_author);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
        }
    }

}
