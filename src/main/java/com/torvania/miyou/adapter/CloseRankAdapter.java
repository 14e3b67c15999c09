/*
 * Lists intimacy ranking entries that follow the top three. Each row shows its rank, a VIP badge,
 * a circular avatar, the nickname and the intimacy total. Tapping a row opens
 * ActorUserInfosActivity for the bean's t_id. setRankList replaces the list and redraws it in
 * full.
 */
package com.torvania.miyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.CloseBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class CloseRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    private List<CloseBean> rankList = new ArrayList<>();

    public CloseRankAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setRankList(List<CloseBean> rankList) {
        this.rankList = rankList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_close_rank_recycler_layout, parent, false);
        return new CloseRankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CloseBean bean = rankList.get(position);
        CloseRankViewHolder viewHolder = (CloseRankViewHolder) holder;
        if (bean != null) {
            // 前三名另行展示，列表从第四名开始
            viewHolder.rankText.setText(String.valueOf(position + 4));
            // A flag value of 0 selects a badge. userSuperVip 0 shows the super-VIP icon even when
            // userVip is also 0. Otherwise userVip 0 shows the VIP icon, and when both flags are
            // non-zero the badge is hidden.
            if (bean.userSuperVip != 0 && bean.userVip != 0) {
                viewHolder.vipImage.setVisibility(View.GONE);
            } else {
                viewHolder.vipImage.setVisibility(View.VISIBLE);
                if (bean.userSuperVip == 0) {
                    viewHolder.vipImage.setImageResource(R.drawable.icon_user_svip);
                } else {
                    viewHolder.vipImage.setImageResource(R.drawable.icon_user_vip);
                }
            }
            // CenterCrop runs before the circle transform, so a non-square avatar first fills the
            // square and is then cut round.
            Glide.with(activity)
                    .load(bean.t_handImg)
                    .transform(new CenterCrop(), new GlideCircleTransform(activity))
                    .placeholder(R.drawable.default_head_img)
                    .into(viewHolder.headImage);
            viewHolder.nameText.setText(bean.t_nickName);
            // Totals of 10000 and above are shown in units of 10000 with one decimal, cut off
            // rather than rounded: 123456 becomes 12.3 and shows as "亲密度：12.3w". Smaller totals
            // print as they are, for example 9999.
            if (bean.totalGold >= 10000) {
                BigDecimal money = new BigDecimal(bean.totalGold).divide(new BigDecimal(10000), 1, RoundingMode.DOWN);
                viewHolder.numText.setText(String.format("亲密度：%sw", money));
            } else {
                viewHolder.numText.setText(String.format("亲密度：%s", bean.totalGold));
            }
        }

        // Set on every bind, so a recycled row opens the profile of the bean it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActorUserInfosActivity.start(activity, bean.t_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (rankList != null) {
            return rankList.size();
        }
        return 0;
    }

    /**
     * Holds the row's five views, looked up once when the row is inflated.
     */
    class CloseRankViewHolder extends RecyclerView.ViewHolder {
        private TextView rankText;
        private ImageView headImage;
        private TextView nameText;
        private TextView numText;
        private ImageView vipImage;


        CloseRankViewHolder(View itemView) {
            super(itemView);
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
            headImage = (ImageView) itemView.findViewById(R.id.iv_head);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            vipImage = (ImageView) itemView.findViewById(R.id.iv_showvip);
        }
    }
}
