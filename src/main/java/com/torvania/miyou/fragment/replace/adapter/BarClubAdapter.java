/*
 * A RecyclerView adapter for club rows, where each row shows a round avatar and a name. The rows
 * are inflated from item_bar_club_layout. The row count always comes from the items list.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.GirlListBean;
import com.torvania.miyou.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class BarClubAdapter extends RecyclerView.Adapter<BarClubAdapter.BarClubViewHolder> {

    private Context context;
    /**
     * getItemCount reads this list. No method in this class assigns it after construction, so the
     * row count is the size of this initial list.
     */
    private List<GirlListBean> items = new ArrayList<>();

    public BarClubAdapter(Context context ) {
        this.context = context;
    }

    @NonNull
    @Override
    public BarClubViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * The parent is passed so that the layout params of the XML root are applied, with
     * attachToRoot false because RecyclerView attaches the row itself.
     */
    public BarClubViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View itemView = LayoutInflater.from(context).inflate( R.layout.item_bar_club_layout, parent, false );
        return new BarClubViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull BarClubViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(@NonNull BarClubViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Looks up the avatar and name views once per inflated row, so that rebinding a recycled row
     * does no findViewById calls.
     */
    static class BarClubViewHolder extends RecyclerView.ViewHolder {

        private final RoundImageView avatar;
        private final TextView nameView;

        public BarClubViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
