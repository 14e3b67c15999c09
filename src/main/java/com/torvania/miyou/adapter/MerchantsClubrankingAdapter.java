/*
 * Shows a ranked list of club rooms. Each row gets a circular, center-cropped avatar, the room
 * name, its description or a fallback text, and the member count. The row's adapter position picks
 * the rank marker, and the isJoin flag decides whether the join button shows. Taps on the row body
 * and on the join button go to the adapter's child-click listener.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MerchantsClubrankingBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class MerchantsClubrankingAdapter extends BaseQuickAdapter<MerchantsClubrankingBean, BaseViewHolder> {
    public MerchantsClubrankingAdapter(@Nullable List<MerchantsClubrankingBean> data) {
        super(R.layout.item_merchantsclubranking, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MerchantsClubrankingBean item) {
        Glide.with(mContext).load(item.roomHeadImg).transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new GlideCircleTransform(mContext)).placeholder(R.drawable.default_head_img).into((ImageView)helper.getView(R.id.iv_merchantsheadimg));
        helper.setText(R.id.tv_merchantsname, item.roomName);
        // A null or empty description shows a fixed fallback text instead.
        if (TextUtils.isEmpty(item.roomContent)) {
            helper.setText(R.id.tv_merchantscontent, "暂无俱乐部介绍");
        } else {
            helper.setText(R.id.tv_merchantscontent, item.roomContent);
        }
        helper.setText(R.id.tv_merchantspeoplenum, String.valueOf(item.roomUserCount));
        // Rank comes from list order, not from any field of the bean. Positions 0 to 2 show the
        // first, second and third medal images and hide the number text. Later positions hide the
        // medal and show the 1-based number, so position 3 displays "4".
        if (helper.getAdapterPosition() < 3) {
            helper.getView(R.id.iv_merchantslistnum).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_merchantslistnum).setVisibility(View.GONE);
            switch (helper.getAdapterPosition()) {
                case 0:
                    helper.setImageResource(R.id.iv_merchantslistnum, R.drawable.icon_merchants_first);
                    break;
                case 1:
                    helper.setImageResource(R.id.iv_merchantslistnum, R.drawable.icon_merchants_second);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_merchantslistnum, R.drawable.icon_merchants_third);
                    break;
                default:
                    break;
            }
        }else{
            helper.getView(R.id.iv_merchantslistnum).setVisibility(View.GONE);
            helper.getView(R.id.tv_merchantslistnum).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_merchantslistnum, String.valueOf(helper.getAdapterPosition() + 1));
        }

        // A value of 0 shows the join button and 1 hides it. Any other value leaves the visibility
        // set by the view's previous binding.
        switch (item.getIsJoin()) {
            case 0:
                helper.getView(R.id.btn_joingroup).setVisibility(View.VISIBLE);
                break;
            case 1:
                helper.getView(R.id.btn_joingroup).setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Both ids are registered on every bind, so recycled rows keep reporting row and
        // join-button taps.
        helper.addOnClickListener(new int[]{R.id.ly_jumpbardetail, R.id.btn_joingroup});
    }
}
