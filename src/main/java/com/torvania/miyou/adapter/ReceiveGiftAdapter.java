/*
 * Lists received gifts: each row shows the sender's nickname, time and circular avatar, plus a
 * gift picture chosen by consume type. Type 7 shows a fixed red-pack drawable with the amount when
 * it is positive; type 9 loads the gift's still image at a fixed size. setReceiveList replaces the
 * list and redraws every row.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvania.miyou.R;
import com.torvania.miyou.base.BaseActivity;
import com.torvania.miyou.bean.ReceiveListBean;
import com.torvania.miyou.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

/**
 * 收礼列表适配
 */
public class ReceiveGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BaseActivity activity;
    /**
     * Starts empty so the list is blank until data arrives; a null list later counts as 0 items.
     */
    private List<ReceiveListBean> receiveList = new ArrayList<>();

    public ReceiveGiftAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 设置列表数据
     */
    public void setReceiveList(List<ReceiveListBean> receiveList) {
        this.receiveList = receiveList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_receive_gift_recycler_layout, viewGroup, false);
        return new ReceiveGiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ReceiveListBean receiveListBean = receiveList.get(i);
        ReceiveGiftViewHolder giftViewHolder = (ReceiveGiftViewHolder) viewHolder;
        // A null entry leaves the holder as it was.
        if (receiveListBean != null) {
            String t_nickName = receiveListBean.t_nickName;
            if (!TextUtils.isEmpty(t_nickName)) {
                giftViewHolder.nickText.setText(t_nickName);
            }

            String t_create_time = receiveListBean.t_create_time;
            if (!TextUtils.isEmpty(t_create_time)) {
                giftViewHolder.timeText.setText(t_create_time);
            }

            String t_handImg = receiveListBean.t_handImg;
            if (!TextUtils.isEmpty(t_handImg)) {
                // The avatar is requested at 50dp square, converted to pixels by dp2px, and drawn
                // as a circle by the project loader.
                int giftImageWidth = DensityUtil3.dp2px(activity, 50);
                int giftImageHeight = DensityUtil3.dp2px(activity, 50);
                com.torvania.miyou.helper.ImageLoader.loadCircleImageSized(activity, t_handImg, giftViewHolder.headImage, giftImageWidth, giftImageHeight);
            } else {
                // Without a URL the default head image is set directly, so a reused row never
                // keeps another sender's avatar.
                giftViewHolder.headImage.setImageResource(R.drawable.default_head_img);
            }

            String t_gift_still_url = receiveListBean.t_gift_still_url;
            // Only types 7 and 9 change giftImage and amountText here.
            int t_consume_type = receiveListBean.t_consume_type;
            int t_amount = receiveListBean.t_amount;
            if (t_consume_type == 7) {
                giftViewHolder.giftImage.setImageResource(R.drawable.image_red_pack);
                // Amount 3 shows "3"; 0 or a negative amount hides the count.
                if (t_amount > 0) {
                    giftViewHolder.amountText.setText(String.valueOf(t_amount));
                    giftViewHolder.amountText.setVisibility(View.VISIBLE);
                } else {
                    giftViewHolder.amountText.setVisibility(View.GONE);
                }
            } else if (t_consume_type == 9) {
                giftViewHolder.amountText.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(t_gift_still_url)) {
                    // The still image is requested at 44 by 38 dp, converted to pixels.
                    int giftImageWidth = DensityUtil3.dp2px(activity, 44);
                    int giftImageHeight = DensityUtil3.dp2px(activity, 38);
                    com.torvania.miyou.helper.ImageLoader.loadImageSized(activity, t_gift_still_url, giftViewHolder.giftImage, giftImageWidth, giftImageHeight);
                } else {
                    // Clearing the Glide request first stops a pending load for an earlier row
                    // from landing in this reused view after it is emptied.
                    com.bumptech.glide.Glide.with(activity).clear(giftViewHolder.giftImage);
                    giftViewHolder.giftImage.setImageDrawable(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return receiveList != null ? receiveList.size() : 0;
    }

    /**
     * Caches the row's five views so each bind skips the lookups.
     */
    class ReceiveGiftViewHolder extends RecyclerView.ViewHolder {
        ImageView headImage;
        TextView nickText;
        TextView timeText;
        ImageView giftImage;
        TextView amountText;

        ReceiveGiftViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.head_iv);
            nickText = itemView.findViewById(R.id.nick_tv);
            timeText = itemView.findViewById(R.id.time_tv);
            giftImage = itemView.findViewById(R.id.gift_iv);
            amountText = itemView.findViewById(R.id.amount_tv);
        }
    }
}
