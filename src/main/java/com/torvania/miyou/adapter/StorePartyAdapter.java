/*
 * Shows a store's activities, each row with an image, a name, an address, a status line, an
 * optional category tag and an introduction, and opens the event details screen on tap.
 * setActivities swaps in a new list and redraws every row. onBindViewHolder turns the numeric
 * activityStatus into a line about the end or start time. It then passes the id as a string,
 * together with that status, to EventsDetailsActivity.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.ActivitsBean;
import com.torvania.miyou.fragment.replace.activity.EventsDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class StorePartyAdapter extends RecyclerView.Adapter<StorePartyAdapter.PartyViewHolder> {

    private BaseActivity activity;
    private List<ActivitsBean> activities = new ArrayList<>();

    public StorePartyAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setActivities(List<ActivitsBean> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PartyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_new_store_party_layout, parent, false);
        return new PartyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PartyViewHolder holder, int position) {
        ActivitsBean bean = activities.get(position);
        // A null entry is skipped: no text, image or click listener is set for that row.
        if (bean != null) {
            // GONE hides the tag so it takes no space; the else branch makes it visible again for
            // a recycled holder that was hidden before.
            if (TextUtils.isEmpty(bean.activityClassify)) {
                holder.classify.setVisibility(View.GONE);
            } else {
                holder.classify.setText(bean.activityClassify);
                holder.classify.setVisibility(View.VISIBLE);
            }
            // Falls back to text that reads "no activity introduction yet" when the introduction
            // is null or empty.
            if (!TextUtils.isEmpty(bean.activityIntroduce)) {
                holder.introduce.setText(bean.activityIntroduce);
            } else {
                holder.introduce.setText("暂无活动介绍");
            }
            holder.address.setText(bean.address);
            // Prefers the small image and uses the full activityImg only when activitySmallImg is
            // null or empty.
            Glide.with(activity).load(TextUtils.isEmpty(bean.activitySmallImg) ? bean.activityImg : bean.activitySmallImg).placeholder(R.drawable.default_back).into(holder.image);
            holder.name.setText(bean.activityName);
            // Status 0 shows the end time followed by "end", 1 shows "ended" and 2 shows the begin
            // time followed by "start"; any other value leaves the text from the holder's last
            // bind.
            switch (bean.activityStatus) {
                case 0:
                    holder.endTime.setText(bean.endTime + "结束");
                    break;

                case 1:
                    holder.endTime.setText("已结束");
                    break;

                case 2:
                    holder.endTime.setText(bean.beginTime + "开始");
                    break;

                default:
                    break;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Concatenating with an empty string turns the id into its String form, e.g.
                    // 42 becomes "42".
                    EventsDetailsActivity.startActivity(activity,"" + bean.id, bean.activityStatus);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return activities == null ? 0 : activities.size();
    }

    class PartyViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        TextView address;
        TextView endTime;
        TextView classify;
        TextView introduce;

        public PartyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_activitypic);
            name = itemView.findViewById(R.id.tv_activityname);
            address = itemView.findViewById(R.id.tv_address);
            endTime = itemView.findViewById(R.id.tv_endtime);
            classify = itemView.findViewById(R.id.tv_activityclassify);
            introduce = itemView.findViewById(R.id.tv_activityIntroduce);
        }
    }
}
