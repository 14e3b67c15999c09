/*
 * Draws a ranked list of users. Each row gets its 1-based rank number, a colour and badge for the
 * first three places, a circular avatar, the nickname and an SVIP icon. The mode passed to the
 * constructor only decides whether the top-three badges are visible. Row clicks go to an optional
 * OnRankClickListener with the position and the bean.
 */
package com.torvania.miyou.fragment.replace;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.SendBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {
    private BaseActivity activity;
    /**
     * Starts empty. setData stores the given list itself and redraws everything, and getItemCount
     * treats a null list as zero rows.
     */
    private List<SendBean> items = new ArrayList<>();
    /**
     * Fixed at construction and read only in onBindViewHolder, where a value of 3 hides the
     * top-three badges.
     */
    private int mode;
    private OnRankClickListener listener;

    public RankAdapter(BaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void setData(List<SendBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_bar_live_user_rank_layout, parent, false);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RankViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SendBean model = items.get(position);

        // Every branch sets both the text colour and the badge visibility, because a recycled
        // holder keeps whatever an earlier position set. For example, a holder moving from
        // position 0 to position 5 must turn its badge invisible and its text grey.
        if(position == 0) {
            holder.rankTv.setTextColor(ContextCompat.getColor(activity, R.color.red_FF4C3E));
            holder.rankBadgeIv.setImageResource(R.drawable.ic_new_rank_head_o);
            // With mode 3 the badge is INVISIBLE rather than GONE, so it still takes up its space
            // and the row layout does not shift.
            holder.rankBadgeIv.setVisibility(mode == 3 ? View.INVISIBLE : View.VISIBLE);
        } else if(position == 1) {
            holder.rankTv.setTextColor(ContextCompat.getColor(activity, R.color.yellow_FF8A05));
            holder.rankBadgeIv.setImageResource(R.drawable.ic_new_rank_head_t);
            holder.rankBadgeIv.setVisibility(mode == 3 ? View.INVISIBLE : View.VISIBLE);
        } else if(position == 2) {
            holder.rankTv.setTextColor(ContextCompat.getColor(activity, R.color.yellow_FFC244));
            holder.rankBadgeIv.setImageResource(R.drawable.ic_new_rank_head_th);
            holder.rankBadgeIv.setVisibility(mode == 3 ? View.INVISIBLE : View.VISIBLE);
        } else {
            holder.rankBadgeIv.setVisibility(View.INVISIBLE);
            holder.rankTv.setTextColor(ContextCompat.getColor(activity, R.color.gray_7B7F96));
        }

        // Position 0 shows as 1, and position 9 shows as 10.
        holder.rankTv.setText(String.valueOf(position + 1));


        // CenterCrop runs first to crop the image to the view's size, then GlideCircleTransform
        // cuts it into a circle; default_back shows until the image arrives.
        Glide.with(activity).load(model.t_handImg)
                .placeholder(R.drawable.default_back)
                .transform(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideCircleTransform(activity)})
                .into(holder.headIv);
        holder.nameTv.setText(model.t_nickName);

        // A t_is_svip of 0 shows the SVIP icon; any other value hides it with GONE so the
        // slot takes no space.
        if(model.t_is_svip == 0){
            holder.vipIv.setImageResource(R.drawable.ic_new_bar_live_item_svip);
            holder.vipIv.setVisibility(View.VISIBLE);
        } else {
            holder.vipIv.setVisibility(View.GONE);
        }

        // The listener is read when the tap happens, so setOnRankClickListener still works if
        // called after binding; with no listener, a tap does nothing. The position passed is the
        // one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnRankClickListener(OnRankClickListener listener) {
        this.listener = listener;
    }

    public interface OnRankClickListener {
        void onItemClick(int position, SendBean model);
    }

    static class RankViewHolder extends RecyclerView.ViewHolder {
        private final TextView rankTv;
        private final ImageView headIv;
        private final ImageView rankBadgeIv;
        private final TextView nameTv;
        private final ImageView vipIv;

        public RankViewHolder(View view) {
            super(view);
            rankTv = view.findViewById(R.id.tv_rank);
            headIv = view.findViewById(R.id.iv_head);
            rankBadgeIv = view.findViewById(R.id.iv_head_rank);
            nameTv = view.findViewById(R.id.tv_name);
            vipIv = view.findViewById(R.id.iv_vip);
        }
    }
}
