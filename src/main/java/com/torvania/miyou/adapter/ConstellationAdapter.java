/*
 * Binds constellation choices for a screening filter through BaseQuickAdapter with the
 * item_screeningconstellation layout. One highlighted row is tracked by index in selectedPosition,
 * set from outside; each bind compares it with the holder's layout position to pick the background
 * and text color. Separately, the item view's selected state follows the bean's own isSelected
 * flag, and the picture is loaded center-cropped with rounded corners.
 */
package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ScreeningConstellationBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

/**
 * 选择星座
 */
public class ConstellationAdapter extends BaseQuickAdapter<ScreeningConstellationBean, BaseViewHolder> {

    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public ConstellationAdapter(List<ScreeningConstellationBean> data) {
        super(R.layout.item_screeningconstellation, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ScreeningConstellationBean mask) {
        // Compared with selectedPosition, so the index given to setSelectedPosition must be a
        // RecyclerView layout position.
        int position = baseViewHolder.getLayoutPosition();

        // Both branches set background and color, so a reused holder never keeps the previous
        // row's highlight.
        if (selectedPosition == position) {
            baseViewHolder.setBackgroundRes(R.id.ly_screeningbg, R.drawable.icon_screeningselectedbg);
            baseViewHolder.setTextColor(R.id.tv_screeningconstellationtxt,
                    mContext.getResources().getColor(R.color.green_5A6E4C));
        } else {
            baseViewHolder.setBackgroundRes(R.id.ly_screeningbg, R.drawable.icon_screeningunselectedbg);
            baseViewHolder.setTextColor(R.id.tv_screeningconstellationtxt,
                    mContext.getResources().getColor(R.color.black));
        }

        baseViewHolder.itemView.setSelected(mask.isSelected);

        Glide.with(mContext).load(mask.constellationimg)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                        new RoundedCornersTransform(10))
                .into((ImageView) baseViewHolder.getView(R.id.iv_screeningconstellationpic));
        baseViewHolder.setText(R.id.tv_screeningconstellationtxt, mask.constellationname);
    }

    /**
     * Only stores the index; rows are redrawn with the new highlight only when the caller
     * refreshes the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
