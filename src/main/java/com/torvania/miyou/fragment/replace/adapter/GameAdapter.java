/*
 * Binds a list of drawable resource ids to rows that each show an image and a name, inflating one
 * row layout per holder with the hosting activity as context. Icons arrive through setIconIds,
 * which swaps the list and redraws every row. Names come from a fixed array read at the same index
 * as each icon, so icon order decides which name a row gets.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {

    /**
     * Used only as the inflation context when new row views are created.
     */
    private BaseActivity activity;

    /**
     * 图片和游戏名）
     */
    private List<Integer> iconIds = new ArrayList<>();
    /**
     * The entry at index i is paired with the icon at index i; only the icon list decides how many
     * rows exist.
     */
    private String[] gameNames = new String[]{"开心斗地主", "麻将", "捕鱼", "贪吃蛇", "消消乐"};

    public GameAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setIconIds(List<Integer> iconIds) {
        // The caller's list is stored as given, so later edits to it reach the screen only after
        // another notify call.
        this.iconIds = iconIds;
        notifyDataSetChanged();
    }

    @Override
    public GameAdapter.GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_play_user_info_layout, parent, false);
        GameViewHolder gameViewHolder = new GameViewHolder(view);
        return gameViewHolder;
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        holder.imageView.setImageResource(iconIds.get(position));
        holder.nameView.setText(gameNames[position]);
    }

    @Override
    public int getItemCount() {
        // A null list, which setIconIds accepts, yields zero rows instead of a crash.
        return iconIds == null ? 0 : iconIds.size();
    }

    static class GameViewHolder extends RecyclerView.ViewHolder {

        private final RoundImageView imageView;
        private final TextView nameView;

        public GameViewHolder(View itemView) {
            super(itemView);
            // Both child views are looked up once per holder, so binding never searches the view
            // tree again.
            imageView = itemView.findViewById(R.id.riv_iamge);
            nameView = itemView.findViewById(R.id.tv_text);
        }
    }
}
