/*
 * Shows one row per CompanyBean with a round avatar, a nickname and a gold total. Tapping a row
 * opens ActorEarnDetailActivity for that entry's t_anchor_id. setCompanyList replaces the whole
 * list and redraws every row, onBindViewHolder reads the list by position, and getItemCount treats
 * a null list as empty.
 */
package com.torvania.miyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorEarnDetailActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.CompanyBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class ActorEarnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * Starts as an empty list, so the RecyclerView shows zero rows until setCompanyList is called.
     */
    private List<CompanyBean> companyList = new ArrayList<>();

    public ActorEarnAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list reference and rebinds every visible row; passing null is allowed and
     * yields zero rows through getItemCount.
     */
    public void setCompanyList(List<CompanyBean> companyList) {
        this.companyList = companyList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_my_actor_recycler_layout, parent, false);
        return new ActorEarnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // All binding below runs only for a non-null entry; a null entry leaves the row's views as
        // they were.
        final CompanyBean bean = companyList.get(position);
        ActorEarnViewHolder viewHolder = (ActorEarnViewHolder) holder;
        if (bean != null) {
            String headImg = bean.t_handImg;
            if (!TextUtils.isEmpty(headImg)) {
                // Both sides are 51dp converted to this device's pixels, so the avatar is
                // requested as a square before it is cropped to a circle.
                int width = DensityUtil3.dp2px(activity, 51);
                int height = DensityUtil3.dp2px(activity, 51);
                ImageLoader.loadCircleImageSized(activity, headImg, viewHolder.headerImage, width, height);
            } else {
                // Setting the default drawable for an empty URL also replaces an avatar left on a
                // recycled row.
                viewHolder.headerImage.setImageResource(R.drawable.default_head_img);
            }

            String richName = bean.t_nickName;
            // An empty nickname clears the previous text on a recycled row.
            if (!TextUtils.isEmpty(richName)) {
                viewHolder.nickName.setText(richName);
            } else {
                viewHolder.nickName.setText("");
            }

            // The label resource is followed directly by totalGold with no separator; for example,
            // the label followed by 120 is shown as one string.
            String moneyText = activity.getResources().getString(R.string.earn_gold_des) + bean.totalGold;
            viewHolder.goldText.setText(moneyText);

            // A new listener is attached on every bind and captures this position's bean, so a
            // recycled row always opens the detail page for its current entry.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, ActorEarnDetailActivity.class);
                    intent.putExtra("actor_id", bean.t_anchor_id);
                    activity.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return companyList != null ? companyList.size() : 0;
    }

    /**
     * Looks up the four child views once per inflated row, so binds avoid repeated findViewById
     * calls.
     */
    class ActorEarnViewHolder extends RecyclerView.ViewHolder {

        View contentLayout;
        ImageView headerImage;
        TextView nickName;
        TextView goldText;

        ActorEarnViewHolder(View itemView) {
            super(itemView);

            contentLayout = itemView.findViewById(R.id.content_ll);
            headerImage = (ImageView) itemView.findViewById(R.id.header_iv);
            nickName = (TextView) itemView.findViewById(R.id.nick_tv);
            goldText = (TextView) itemView.findViewById(R.id.gold_tv);
        }
    }

}
