/*
 * Binds one user card per MeetAllModuleBean: circular avatar, nickname, distance, VIP badge,
 * address, a three-column photo grid and a star-sign label. Each convert call builds a fresh
 * nested adapter for the grid and fills it with the user's image URLs, or with three empty
 * placeholders when there are none. That adapter's click handler collects the non-empty URLs and
 * opens PhotoViewActivity at the tapped position. Because rows are recycled, every optional view
 * is explicitly shown or hidden on each bind.
 */
package com.torvania.miyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.activity.PhotoViewActivity;
import com.torvania.miyou.bean.ActiveFileBean;
import com.torvania.miyou.bean.MeetAllModuleBean;
import com.torvania.miyou.glide.GlideCircleTransform;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MeetAllModuleAdapter extends BaseQuickAdapter<MeetAllModuleBean, BaseViewHolder> {

    public MeetAllModuleAdapter(@Nullable List<MeetAllModuleBean> data) {
        super(R.layout.item_meetallmodule, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MeetAllModuleBean item) {
        // The avatar is cropped to a circle, and the default head drawable shows while it loads.
        Glide.with(mContext).load(item.userHeadImg).transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_head)
                .into((ImageView) helper.getView(R.id.iv_head_img));
        helper.setText(R.id.tv_name, item.userNickName);
        DecimalFormat df2 = new DecimalFormat("0.00");

        String mileage = null;
        // Distance is taken as kilometres. A value at or below zero leaves mileage null. A value
        // under 1 is shown in metres rounded half-up to two places, so 0.4567 becomes "456.7m". A
        // value of 1 or more keeps two decimals, so 3.456 becomes "3.46km".
        if (item.distance > 0) {
            if (item.distance < 1.0) {
                // The product goes through BigDecimal so setScale can round it. The %s format then
                // prints the double's own text, so 0.5 gives "500.0m" rather than "500.00m".
                BigDecimal b = new BigDecimal(item.distance * 1000.0);
                double d = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                mileage = String.format("%sm", d);
            } else {
                mileage = String.format("%skm", df2.format(item.distance));
            }
        }
        String onlineTime = null;

        // With no distance text the row is hidden. Otherwise it shows the mileage, prefixed by two
        // spaces only when an online-time text is present.
        if (TextUtils.isEmpty(onlineTime) && TextUtils.isEmpty(mileage)) {
            helper.getView(R.id.tv_online_distance).setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(onlineTime)) {
                mileage = TextUtils.isEmpty(mileage) ? "" : mileage;
            } else {
                mileage = !TextUtils.isEmpty(mileage) ? String.format("  %s", mileage) : "";
            }
            helper.setText(R.id.tv_online_distance, mileage);
            helper.getView(R.id.tv_online_distance).setVisibility(View.VISIBLE);
        }
        if (item.userSuperVip != 0 && item.userVip != 0) {
            helper.getView(R.id.iv_head_vip).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.iv_head_vip).setVisibility(View.VISIBLE);
            if (item.userSuperVip == 0) {
                helper.setImageResource(R.id.iv_head_vip, R.drawable.icon_user_svip);
            } else {
                helper.setImageResource(R.id.iv_head_vip, R.drawable.icon_user_vip);
            }
        }

        // Each space in the address becomes a " · " separator, so "A B" shows as "A · B". A null
        // or empty address hides the row through setGone with false.
        String address = TextUtils.isEmpty(item.userAddress) ? "" : item.userAddress.replace(" ", " · ");
        if (TextUtils.isEmpty(address)) {
            helper.setGone(R.id.tv_address, false);
        } else {
            helper.setText(R.id.tv_address, address);
            helper.setGone(R.id.tv_address, true);
        }

        RecyclerView rv_image = helper.getView(R.id.rv_image);
        // A new grid manager and adapter are created on every bind, laying the images out three
        // per row.
        rv_image.setLayoutManager(new GridLayoutManager(mContext, 3));
        List<String> image = item.imageList == null ? new ArrayList<>() : item.imageList;
        // 没有图片时放三个空占位，显示添加图片的默认图
        if (image.size() == 0) {
            image.add("");
            image.add("");
            image.add("");
        }
        // The inner adapter holds the card's own URL list, and the click handler below reads from
        // that list rather than from item.
        BaseQuickAdapter<String, BaseViewHolder> imageListAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_meet_mine_page_image_layout, image) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, String imageUrl) {
                // An empty string marks a placeholder; positions 0 and 1 each have their own
                // add-image drawable, and positions from 2 on share the third one, which also
                // serves as the placeholder for a real image.
                if (TextUtils.isEmpty(imageUrl)) {
                    if (holder.getAdapterPosition() == 0) {
                        Glide.with(mContext).load(R.drawable.ic_meet_image_add1).placeholder(R.drawable.ic_meet_image_add1).into((ImageView) holder.getView(R.id.iv_image));
                    } else if (holder.getAdapterPosition() == 1) {
                        Glide.with(mContext).load(R.drawable.ic_meet_image_add2).placeholder(R.drawable.ic_meet_image_add2).into((ImageView) holder.getView(R.id.iv_image));
                    } else {
                        Glide.with(mContext).load(R.drawable.ic_meet_image_add3).placeholder(R.drawable.ic_meet_image_add3).into((ImageView) holder.getView(R.id.iv_image));
                    }
                } else {
                    if (holder.getAdapterPosition() == 0) {
                        // A real image is center-cropped and then given corners rounded by 8, in
                        // that order. The add-image drawable for its position shows while it
                        // loads.
                        Glide.with(mContext).load(imageUrl).placeholder(R.drawable.ic_meet_image_add1).transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(8)}).into((ImageView) holder.getView(R.id.iv_image));
                    } else if (holder.getAdapterPosition() == 1) {
                        Glide.with(mContext).load(imageUrl).placeholder(R.drawable.ic_meet_image_add2).transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(8)}).into((ImageView) holder.getView(R.id.iv_image));
                    } else {
                        Glide.with(mContext).load(imageUrl).placeholder(R.drawable.ic_meet_image_add3).transform(new com.bumptech.glide.load.Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCornersTransform(8)}).into((ImageView) holder.getView(R.id.iv_image));
                    }
                }
            }
        };
        rv_image.setAdapter(imageListAdapter);
        // The listener is attached to the adapter just built, so a tap always reads the current
        // card's list.
        imageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击图片查看图片
                List<String> d = adapter.getData();
                // Empty placeholder entries are skipped, so a card showing only placeholders
                // collects no URLs and opens no viewer.
                if (d != null && d.size() > 0) {
                    List<ActiveFileBean> list = new ArrayList<>();
                    for (int i = 0; i < d.size(); i++) {
                        if (!TextUtils.isEmpty(d.get(i))) {
                            ActiveFileBean bean = new ActiveFileBean();
                            bean.t_file_url = d.get(i);
                            list.add(bean);
                        }
                    }
                    if (list.size() > 0) {
                        Intent intent = new Intent(mContext, PhotoViewActivity.class);
                        intent.putExtra("image_url", (Serializable) list);
                        intent.putExtra("click_position", position);
                        mContext.startActivity(intent);
                    }
                }
            }
        });

        // A userSex of 0 marks the name view as selected, and any other value clears it, so a
        // recycled card never keeps the previous user's state.
        switch (item.userSex) {
            case 0:
                helper.getView(R.id.tv_name).setSelected(true);
                break;
            default:
                helper.getView(R.id.tv_name).setSelected(false);
                break;
        }

        TextView tv_constellation = helper.getView(R.id.tv_constellation);
        // An empty sign hides the label. A recognised Chinese sign name gets its matching start
        // icon, and an unmatched name keeps whatever start drawable the view already had. In both
        // cases the text reads "· " followed by the name and the label is shown.
        if (TextUtils.isEmpty(item.userConstellation)) {
            tv_constellation.setVisibility(View.GONE);
        } else {
            switch (item.userConstellation) {
                case "白羊座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_aries, 0, 0, 0);
                    break;
                case "金牛座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_taurus, 0, 0, 0);
                    break;
                case "双子座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_gemini, 0, 0, 0);
                    break;
                case "巨蟹座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_cancer, 0, 0, 0);
                    break;
                case "狮子座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_leo, 0, 0, 0);
                    break;
                case "处女座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_virgo, 0, 0, 0);
                    break;
                case "天秤座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_libra, 0, 0, 0);
                    break;
                case "天蝎座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_scorpio, 0, 0, 0);
                    break;
                case "射手座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_sagittarius, 0, 0, 0);
                    break;
                case "摩羯座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_carpricornus, 0, 0, 0);
                    break;
                case "水瓶座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_aquarius, 0, 0, 0);
                    break;
                case "双鱼座":
                    tv_constellation.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_meet_star_pisces, 0, 0, 0);
                    break;
                default:
                    break;
            }
            tv_constellation.setText(String.format("· %s", item.userConstellation));
            tv_constellation.setVisibility(View.VISIBLE);
        }
    }

}
