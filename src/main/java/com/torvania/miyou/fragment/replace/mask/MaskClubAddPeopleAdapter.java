/*
 * Shows a list of friends as rows with an avatar, a nickname, a sex icon and a selection marker,
 * and passes taps on the marker to one registered listener. The adapter only shows each bean's
 * isSelect flag and never changes it. Whoever owns the listener must flip the flag and ask for a
 * redraw. setData stores the given list itself and redraws every row. getData returns that same
 * list, so a caller sees the current selections.
 */
package com.torvania.miyou.fragment.replace.mask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.MaskMyFriendBean;
import com.torvania.miyou.helper.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MaskClubAddPeopleAdapter extends RecyclerView.Adapter<MaskClubAddPeopleAdapter.ViewHolder> {

    private Context context;

    private ItemClickListener listener;

    /**
     * Starts empty so getItemCount works before any data arrives.
     */
    private List<MaskMyFriendBean> friends = new ArrayList<>();

    public MaskClubAddPeopleAdapter(Context context) {
        this.context = context;
    }

    /**
     * No copy is made. A null list is allowed and shows zero rows through getItemCount.
     */
    public void setData(List<MaskMyFriendBean> friends) {
        this.friends = friends;
        notifyDataSetChanged();
    }

    public List<MaskMyFriendBean> getData() {
        return friends;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mask_club_add_people, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final MaskMyFriendBean bean = friends.get(position);
        ImageLoader.loadCircleImage(context, bean.t_handImg, holder.headView);
        holder.nameView.setText(bean.t_nickName);
        // A t_sex of 0 picks the women icon. Any other value, such as 1 or 2, picks the men icon.
        holder.sexView.setImageResource(bean.t_sex == 0 ? R.drawable.ic_mask_task_women : R.drawable.ic_mask_task_men);
        holder.selectView.setSelected(bean.isSelect);

        // The listener is replaced on every bind, so a recycled holder reports the row and bean it
        // shows now.
        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setOnItemClickListener has been called.
                if (listener != null) {
                    listener.onItemClick(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setData.
        return friends == null ? 0 : friends.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final ImageView headView;
        private final ImageView selectView;
        private final ImageView sexView;

        public ViewHolder(View itemView) {
            super(itemView);
            selectView = itemView.findViewById(R.id.iv_select);
            headView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            sexView = itemView.findViewById(R.id.iv_sex);
        }
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position, MaskMyFriendBean bean);
    }
}
