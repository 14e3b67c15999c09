/*
 * Binds each PartyMangementBean into an item_partymangement row showing a selection mark, circular
 * avatar, nickname, signature and sex icon. The mark reads isSelect on every bind, so a change to
 * the bean shows only after the adapter rebinds that row. No click handling is set in this class.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PartyMangementBean;
import com.torvania.miyou.glide.GlideCircleTransform;

import java.util.List;

public class PartyManagementAdapter extends BaseQuickAdapter<PartyMangementBean, BaseViewHolder> {


    public PartyManagementAdapter(List<PartyMangementBean> list) {
        super(R.layout.item_partymangement, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PartyMangementBean data) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_select);
        // The selected state is applied on each bind, so a recycled row takes the flag of its new
        // bean.
        imageView.setSelected(data.isSelect);
        Glide.with(mContext)
                .load(data.headImg)
                .transform(new GlideCircleTransform(mContext))
                .placeholder(R.drawable.default_head)
                .into((ImageView) baseViewHolder.getView(R.id.iv_head));
        baseViewHolder.setText(R.id.tv_name, data.nickName);
        baseViewHolder.setText(R.id.tv_usersing, data.userAutograph);
        // sex 1 and 0 set an icon; any other value leaves the icon the recycled row already
        // showed.
        switch (data.sex) {
            case 1:
                baseViewHolder.setImageResource(R.id.iv_user_sex, R.drawable.ic_meet_sex_man);
                break;
            case 0:
                baseViewHolder.setImageResource(R.id.iv_user_sex, R.drawable.ic_meet_sex_woman);
                break;
        }
    }
}
