/*
 * Shows a ranked list of invited users, each row with its 1-based rank, a circular avatar or
 * default image, the nickname and totalCount. setBeans replaces the list and redraws every row,
 * and the rows set no click handling.
 */
package com.torvania.miyou.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.bean.ManBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class ManInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced wholesale by setBeans; null is allowed and gives zero rows.
     */
    private List<ManBean> beans = new ArrayList<>();
    private Activity activity;

    public ManInviteAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setBeans(List<ManBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_invite_man_recycler_layout, parent, false);
        return new ManViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ManBean manBean = beans.get(position);
        ManViewHolder viewHolder = (ManViewHolder) holder;
        if (null != manBean) {

            // Rank comes from the adapter position plus one, so the first row reads 1.
            viewHolder.numberText.setText(String.valueOf(position + 1));

            String url = manBean.t_handImg;
            // A null or empty URL shows the default avatar instead of loading, so a recycled row
            // does not keep another user's picture.
            if (!TextUtils.isEmpty(url)) {
                // Both sides are 50dp converted to pixels by DensityUtil3, giving a square,
                // circle-cropped image.
                int width = DensityUtil3.dp2px(activity, 50);
                int height = DensityUtil3.dp2px(activity, 50);
                ImageLoader.loadCircleImageSized(activity, url, viewHolder.headImage, width, height);
            } else {
                viewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }

            String name = manBean.t_nickName;
            if (!TextUtils.isEmpty(name)) {
                viewHolder.nameText.setText(name);
            } else {
                // Clearing on empty stops a recycled row from showing the previous name.
                viewHolder.nameText.setText("");
            }

            // totalCount is shown as a plain number with no unit or grouping.
            viewHolder.goldText.setText(String.valueOf(manBean.totalCount));
        }
    }

    @Override
    public int getItemCount() {
        return null == beans ? 0 : beans.size();
    }

    class ManViewHolder extends RecyclerView.ViewHolder {

        TextView numberText;
        ImageView headImage;
        TextView nameText;
        TextView goldText;
        View contentLayout;

        ManViewHolder(View view) {
            super(view);
            numberText = view.findViewById(R.id.number_tv);
            headImage = view.findViewById(R.id.head_iv);
            nameText = view.findViewById(R.id.name_tv);
            goldText = view.findViewById(R.id.gold_tv);
            contentLayout = view.findViewById(R.id.content_rl);
        }
    }
}
