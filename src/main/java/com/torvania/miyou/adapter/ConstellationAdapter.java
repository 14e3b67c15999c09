package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ScreeningConstellationBean;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

/**
 * 选择星座
 */
public class ConstellationAdapter extends c_2<ScreeningConstellationBean, d_2> {

    /**
     * -1 means nothing is highlighted, since no layout position is negative.
     */
    private int selectedPosition = -1;

    public ConstellationAdapter(List<ScreeningConstellationBean> data) {
        super(R.layout.item_screeningconstellation, data);
    }

    @Override
    protected void a(d_2 baseViewHolder, ScreeningConstellationBean mask) {
        // Highlight is matched by layout position, so it follows the position, not the item, if
        // the data shifts.
        int position = baseViewHolder.getLayoutPosition();

        if (selectedPosition == position) {
            baseViewHolder.b(R.id.ly_screeningbg, R.drawable.icon_screeningselectedbg);
            baseViewHolder.c(R.id.tv_screeningconstellationtxt,
                    k_2.getResources().getColor(R.color.green_5A6E4C));
        } else {
            baseViewHolder.b(R.id.ly_screeningbg, R.drawable.icon_screeningunselectedbg);
            baseViewHolder.c(R.id.tv_screeningconstellationtxt,
                    k_2.getResources().getColor(R.color.black));
        }

        // The selected state comes from the bean, separate from selectedPosition.
        baseViewHolder.itemView.setSelected(mask.isSelected);

        Glide.with(k_2).load(mask.constellationimg)
                .a(new com.bumptech.glide.load.resource.bitmap.i(),
                        new RoundedCornersTransform(10))
                .into((ImageView) baseViewHolder.a(R.id.iv_screeningconstellationpic));
        baseViewHolder.a(R.id.tv_screeningconstellationtxt, mask.constellationname);
    }

    /**
     * Does not refresh; the caller must notify the adapter to redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
