/*
 * Shows nearby users as cards with avatar, VIP badge, name, age, album count, online status, label
 * chips and distance. The owning activity supplies the list through setData, which replaces the
 * whole list and refreshes every row. Each bind clears recycled state, such as the old label
 * chips, before rebuilding it. A tap anywhere on a card opens that user's profile activity with
 * the user's t_id.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.NearBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as the context for inflation, Glide, new chip TextViews, resources and the profile
     * launch.
     */
    private BaseActivity activity;
    /**
     * Starts as an empty list so item counting works before the first setData.
     */
    private List<NearBean> nearList = new ArrayList<>();
    private String[] onlineStatusTexts = new String[]{"在线", "忙碌", "离线"};

    public NearAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the list reference as passed rather than a copy; getItemCount treats a null list as
     * empty.
     */
    public void setData(List<NearBean> nearList) {
        this.nearList = nearList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.item_home_recommend_replace_layout, viewGroup, false);
        return new NearViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NearBean bean = nearList.get(position);
        NearViewHolder nearHolder = (NearViewHolder) holder;

        if (bean != null) {

            Glide.with(activity)
                    .load(bean.t_handImg)
                    .placeholder(R.drawable.default_head)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(13))
                    .into(nearHolder.headImage);

            // A value of 0 selects the badge, with super-VIP checked first; if both values are
            // non-zero the badge is hidden.
            if (bean.t_is_svip == 0) {
                nearHolder.vipImage.setImageResource(R.drawable.ic_new_svip);
                nearHolder.vipImage.setVisibility(View.VISIBLE);
            } else if (bean.t_is_vip == 0) {
                nearHolder.vipImage.setImageResource(R.drawable.ic_new_vip);
                nearHolder.vipImage.setVisibility(View.VISIBLE);
            } else {
                nearHolder.vipImage.setVisibility(View.GONE);
            }

            nearHolder.nameText.setText(bean.t_nickName);
            // The album count is turned into a String by concatenation because setText with an int
            // would be read as a resource id.
            nearHolder.imageNumText.setText("" + bean.t_albumNo);
            // The name view's selected state follows t_sex == 0.
            nearHolder.nameText.setSelected(bean.t_sex == 0);
            nearHolder.ageText.setText(String.format("%s岁", bean.t_age));
            // 0 reads as online, 1 as busy and any other value as offline.
            if (bean.t_onLine == 0) {
                nearHolder.onlineText.setText("在线");
            } else if (bean.t_onLine == 1) {
                nearHolder.onlineText.setText("忙碌");
            } else {
                nearHolder.onlineText.setText("离线");
            }

            // Recycled holders still hold the previous user's chips, so those are removed before
            // the new ones are added.
            if (nearHolder.tagsLayout.getChildCount() > 0) {
                nearHolder.tagsLayout.removeAllViews();
            }

            if (!TextUtils.isEmpty(bean.labels)) {
                // Labels arrive as one comma-separated string: "a,b" gives two chips, and an empty
                // segment such as the one in "a,,b" still makes an empty chip.
                List<String> lableList = Arrays.asList(bean.labels.split(","));

                for (int i = 0; i < lableList.size(); i++) {
                    TextView textView = new TextView(activity);
                    textView.setText(lableList.get(i));
                    // The size is in sp, the default unit of setTextSize(float).
                    textView.setTextSize(8.4f);
                    textView.setTextColor(activity.getResources().getColor(R.color.pink_F992FF));
                    // Every chip except the last gets a 15px right margin, so chips are spaced
                    // apart without a trailing gap.
                    if (i != lableList.size() - 1) {
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = 15;
                        textView.setLayoutParams(layoutParams);
                    }
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.ic_new_home_item_tags_bg);
                    nearHolder.tagsLayout.addView(textView);
                }
            }

            // Distance is shown only for online and busy users, and a negative distance hides it.
            if (bean.t_onLine == 0 || bean.t_onLine == 1) {
                if (bean.distance >= 0) {
                    if (bean.distance >= 1000) {
                        // From 1000 up the value is shown in km with one decimal, rounded down:
                        // 1580 gives "1.5km" and 1999 gives "1.9km".
                        BigDecimal km = new BigDecimal(bean.distance).divide(new BigDecimal(1000), 1, RoundingMode.DOWN);
                        nearHolder.locationText.setText(String.format("%skm", km));
                    } else {
                        // Below 1000 the value is printed as it is with an "m" suffix.
                        nearHolder.locationText.setText(String.format("%sm", bean.distance));
                    }
                    nearHolder.locationText.setVisibility(View.VISIBLE);
                } else {
                    nearHolder.locationText.setVisibility(View.GONE);
                }
            }
            // A new listener is set on each bind so it captures this row's bean.
            nearHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActorUserInfoActivity.start(activity, bean.t_id);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        if (nearList != null) {
            return nearList.size();
        }
        return 0;
    }

    /**
     * Looks up the card's child views once per holder so that binding does not repeat
     * findViewById.
     */
    static class NearViewHolder extends RecyclerView.ViewHolder {

        private ImageView headImage;
        private ImageView vipImage;
        private TextView imageNumText;
        private TextView nameText;
        private TextView ageText;
        private ImageView starImage;
        private TextView locationText;
        private LinearLayout onlineLayout;
        private ImageView onlineImage;
        private TextView onlineText;
        private ImageView loveImage;
        private LinearLayout tagsLayout;
        private TextView otherTagText;

        NearViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_image);
            vipImage = itemView.findViewById(R.id.iv_vip);
            imageNumText = itemView.findViewById(R.id.tv_image_num);
            nameText = itemView.findViewById(R.id.tv_name);
            ageText = itemView.findViewById(R.id.tv_age);
            starImage = itemView.findViewById(R.id.iv_star);
            locationText = itemView.findViewById(R.id.tv_location);
            onlineLayout = itemView.findViewById(R.id.ll_online);
            onlineImage = itemView.findViewById(R.id.iv_online);
            onlineText = itemView.findViewById(R.id.tv_online);
            loveImage = itemView.findViewById(R.id.iv_love);
            tagsLayout = itemView.findViewById(R.id.tags_ll);
            otherTagText = itemView.findViewById(R.id.tv_other_tag);

        }
    }
}
