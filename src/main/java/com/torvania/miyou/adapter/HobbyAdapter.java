/*
 * Binds hobby labels for a screening filter in the same way as the constellation list: the
 * item_screeninghobby layout, a single highlighted row chosen by comparing selectedPosition with
 * the holder's layout position, the item view's selected state taken from the bean's isSelected,
 * and a label picture that is center-cropped and then given rounded corners.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.UserLabelEntity;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

/**
 * 选择爱好
 */
public class HobbyAdapter extends BaseQuickAdapter<UserLabelEntity, BaseViewHolder> {

    /**
     * -1 means no highlighted row until setSelectedPosition supplies one.
     */
    private int selectedPosition = -1;

    public HobbyAdapter(List<UserLabelEntity> data) {
        super(R.layout.item_screeninghobby, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserLabelEntity mask) {

        int position = baseViewHolder.getLayoutPosition();

        // Each branch sets both background and text color, so reused rows are fully reset on every
        // bind.
        if (selectedPosition == position) {
            baseViewHolder.setBackgroundRes(R.id.ly_screeningbg, R.drawable.icon_screeningselectedbg);
            baseViewHolder.setTextColor(R.id.tv_screeninghobbytxt,
                    mContext.getResources().getColor(R.color.green_5A6E4C));
        } else {
            baseViewHolder.setBackgroundRes(R.id.ly_screeningbg, R.drawable.icon_screeningunselectedbg);
            baseViewHolder.setTextColor(R.id.tv_screeninghobbytxt,
                    mContext.getResources().getColor(R.color.black));
        }

        baseViewHolder.itemView.setSelected(mask.isSelected);

        // CenterCrop runs before RoundedCornersTransform(10), so the corners are cut on the
        // cropped image.
        Glide.with(mContext).load(mask.labelImg)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCornersTransform(10))
                .into((ImageView) baseViewHolder.getView(R.id.iv_screeninghobbypic));
        baseViewHolder.setText(R.id.tv_screeninghobbytxt, mask.labelName);
    }

    /**
     * Does not notify the adapter; the caller must refresh it for the highlight to move.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
