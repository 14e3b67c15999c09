/*
 * Lists TudiBean entries as rows with avatar, nickname, creation time, three labelled amounts and
 * a verify badge. Tapping a row opens ActorUserInfosActivity for that user. The Activity given to
 * the constructor is used to inflate rows, read label strings, load avatars and start the profile
 * screen. setItems swaps in the list and redraws every row, and onBindViewHolder then reads
 * entries by position.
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
import com.torvania.miyou.activity.ActorUserInfosActivity;
import com.torvania.miyou.bean.TudiBean;
import com.torvania.miyou.helper.ImageLoader;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class TudiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    /**
     * Empty until setItems is called. getItemCount also treats a null list as zero rows.
     */
    private List<TudiBean> items = new ArrayList<>();

    public TudiAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the caller's list object itself and does not copy it. Edits made later appear only
     * after another notify call.
     */
    public void setItems(List<TudiBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_tudi_recycler_layout, parent, false);
        TudiViewHolder viewHolder = new TudiViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TudiViewHolder viewHolder = (TudiViewHolder) holder;
        // A null entry skips all binding. The row then keeps the text, avatar, badge and click
        // listener from whatever it showed last.
        TudiBean bean = items.get(position);
        if (bean != null) {
            String name = bean.t_nickName;
            // An empty name is cleared, like time below, so recycled rows do not show a stale
            // name.
            if (!TextUtils.isEmpty(name)) {
                viewHolder.nameText.setText(name);
            } else {
                viewHolder.nameText.setText(null);
            }
            String time = bean.t_create_time;
            if (!TextUtils.isEmpty(time)) {
                viewHolder.timeText.setText(time);
            } else {
                viewHolder.timeText.setText(null);
            }

            String headUrl = bean.t_handImg;
            if (!TextUtils.isEmpty(headUrl)) {
                // The avatar is loaded at a square size of DensityUtil3.dp2px(activity, 40) pixels
                // for both width and height. The image is then decoded near the size it is drawn
                // at, not at full resolution.
                int size = DensityUtil3.dp2px(activity, 40);
                ImageLoader.loadCircleImageSized(activity,headUrl,viewHolder.headerImage,size,size);
            }else {
                // The default head image is set explicitly when there is no URL, so a recycled row
                // does not keep the previous user's avatar.
                viewHolder.headerImage.setImageResource(R.drawable.default_head_img);
            }

            // Each amount label is the localized prefix string joined to the raw field by string
            // concatenation. The value appears exactly as Java prints it, with no number
            // formatting or separator added.
            String contributeGold = activity.getString(R.string.earn_gold_des) + bean.spreadMoney;
            viewHolder.contributeText.setText(contributeGold);

            String total = activity.getString(R.string.total_charge) + bean.totalStorageGold;
            viewHolder.totalText.setText(total);

            String left = activity.getString(R.string.left_money) + bean.balance;
            viewHolder.leftText.setText(left);

            // Only role 1 shows the verify badge, and every other role hides it. Both branches set
            // visibility, so recycled rows are always updated.
            if (bean.t_role == 1) {
                viewHolder.verifyImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.verifyImage.setVisibility(View.GONE);
            }

            // A fresh listener is attached on each bind and captures this row's bean. The tap
            // therefore opens the user the row shows now, not one from an earlier bind.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = bean.t_id;
                    // Ids of zero or below open nothing, so an entry without a real id does not
                    // start the profile screen.
                    if (id > 0) {
                        ActorUserInfosActivity.start(activity,id);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class TudiViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImage;
        TextView nameText;
        TextView timeText;
        TextView contributeText;
        TextView totalText;
        TextView leftText;
        ImageView verifyImage;
        View contentLayout;

        /**
         * All eight views are found once when the holder is created, and onBindViewHolder only
         * writes to these cached fields.
         */
        TudiViewHolder(View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.header_iv);
            nameText = itemView.findViewById(R.id.name_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            verifyImage = itemView.findViewById(R.id.have_verify_iv);
            contentLayout = itemView.findViewById(R.id.content_ll);
            contributeText = itemView.findViewById(R.id.contribute_tv);
            totalText = itemView.findViewById(R.id.total_tv);
            leftText = itemView.findViewById(R.id.left_tv);
        }
    }
}
