/*
 * Shows a list of profile cards built from GirlListBean entries: a cover image, an album count, a
 * name, an age badge tinted by sex, an optional extra tag, an online-status label and a row of
 * label chips split from a comma-separated string. RecyclerView's create and bind calls are
 * forwarded to the public inflateViewHolder and bindViewHolder. setData replaces the list and
 * redraws every row. Tapping a card opens ActorUserInfoActivity for that entry's t_id.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.ActorUserInfoActivity;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.GirlListBean;
import com.torvania.miyou.glide.RoundedCornersTransform;
import com.torvania.miyou.listener.BooleanCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GirlListAdapter extends RecyclerView.Adapter {

    private BaseActivity activity;
    /**
     * Callback that redraws the whole list when it receives true and does nothing when it receives
     * false.
     */
    private BooleanCallback<Boolean> dataObserver;
    private List<GirlListBean> girlList = new ArrayList<>();

    public GirlListAdapter(BaseActivity activity) {
        this.activity = activity;
        this.dataObserver = new BooleanCallback<Boolean>() {
            @Override
            public void onResult(Boolean isChanged) {
                if (isChanged) {
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Keeps the caller's list reference; a null list is allowed and shows zero rows through
     * getItemCount.
     */
    public void setData(List<GirlListBean> dataList) {
        this.girlList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from inflateViewHolder, which only builds
        // GirlViewHolder.
        bindViewHolder((GirlViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return girlList != null ? girlList.size() : 0;
    }

    public GirlViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_home_recommend_replace_layout, parent, false);
        GirlViewHolder viewHolder = new GirlViewHolder(view);
        return viewHolder;
    }

    public void bindViewHolder(GirlViewHolder holder, int position) {
        final GirlListBean bean = girlList.get(position);
        // 封面
        Glide.with(activity).load(bean.t_handImg).placeholder(R.drawable.default_back).
                transform(new CenterCrop(), new RoundedCornersTransform(6)).into(holder.imageView);
        // Concatenating with "" turns the number into text; passing a bare int to setText would
        // instead look it up as a string resource id.
        holder.imageNumText.setText(bean.t_albumNo + "");
        holder.nameText.setText(bean.t_nickName);
        // t_sex 0 takes the women badge background, and any other value takes the men badge
        // background.
        if (bean.t_sex == 0) {
            holder.ageText.setBackgroundResource(R.drawable.ic_active_women_bg);
        } else {
            holder.ageText.setBackgroundResource(R.drawable.ic_active_men_bg);
        }
        holder.ageText.setText(bean.t_age + "");
        if (!TextUtils.isEmpty(bean.t_other_tag)) {
            holder.otherTagText.setVisibility(View.VISIBLE);
            holder.otherTagText.setText(bean.t_other_tag);
        } else {
            holder.otherTagText.setVisibility(View.GONE);
        }
        // 在线状态
        if (bean.t_state == 0) {
            // t_state 0 shows the online label "在线" and 1 the busy label "忙碌"; any other value
            // hides the label.
            holder.onlineText.setText("在线");
            holder.onlineText.setVisibility(View.VISIBLE);
        } else if (bean.t_state == 1) {
            holder.onlineText.setText("忙碌");
            holder.onlineText.setVisibility(View.VISIBLE);
        } else {
            holder.onlineText.setVisibility(View.GONE);
        }
        // Holders are recycled, so chips left from a previous entry are removed before new ones
        // are added; otherwise each rebind would append to the old chips.
        if (holder.tagsLayout.getChildCount() > 0) {
            holder.tagsLayout.removeAllViews();
        }
        if (!TextUtils.isEmpty(bean.labels)) {
            // String.split drops trailing empty pieces but keeps inner ones: "a,b," gives two
            // chips, while "a,,b" gives three, the middle one empty.
            List<String> tagList = Arrays.asList(bean.labels.split(","));
            for (int i = 0; i < tagList.size(); i++) {
                TextView textView = new TextView(activity);
                textView.setText(tagList.get(i));
                textView.setTextSize(10);
                textView.setTextColor(activity.getResources().getColor(R.color.home_item_red));
                // This padding and the margin below are raw pixel values, so the chip spacing on
                // screen depends on display density.
                textView.setPadding(12, 4, 12, 4);
                // Every chip except the last gets a right margin of 15: for labels "a,b,c", chips
                // a and b are followed by a gap and c is not, so no space trails the row.
                if (i != tagList.size() - 1) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = 15;
                    textView.setLayoutParams(params);
                }
                textView.setBackgroundResource(R.drawable.shape_red_corner_stoke_bg);
                holder.tagsLayout.addView(textView);
            }
        }
        // 用户点击
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bean is final and captured here, so the tap opens the entry that was bound when
                // the listener was set.
                ActorUserInfoActivity.start(activity, bean.t_id);
            }
        });
    }

    /**
     * 女神列表
     */
    static class GirlViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView imageView;
        private TextView imageNumText;
        private TextView nameText;
        private TextView ageText;
        private ImageView starImage;
        private TextView locationText;
        private TextView onlineText;
        private ImageView loveImage;
        private LinearLayout tagsLayout;
        private TextView otherTagText;

        /**
         * Looks up each child view once per inflated card, so binding reuses these references.
         */
        public GirlViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = itemView.findViewById(R.id.iv_image);
            imageNumText = itemView.findViewById(R.id.tv_image_num);
            nameText = itemView.findViewById(R.id.tv_name);
            ageText = itemView.findViewById(R.id.tv_age);
            starImage = itemView.findViewById(R.id.iv_star);
            locationText = itemView.findViewById(R.id.tv_location);
            onlineText = itemView.findViewById(R.id.tv_online);
            loveImage = itemView.findViewById(R.id.iv_love);
            tagsLayout = itemView.findViewById(R.id.tags_ll);
            otherTagText = itemView.findViewById(R.id.tv_other_tag);
        }
    }
}
