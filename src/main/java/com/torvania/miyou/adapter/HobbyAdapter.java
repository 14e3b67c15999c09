package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.UserLabelEntity;
import com.torvania.miyou.glide.RoundedCornersTransform;

import java.util.List;

/**
 * 选择爱好
 */
public class HobbyAdapter extends c_2<UserLabelEntity, d_2> {

    /**
     * -1 means no hobby is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public HobbyAdapter(List<UserLabelEntity> data) {
        super(R.layout.item_screeninghobby, data);
    }

    @Override
    protected void a(d_2 baseViewHolder, UserLabelEntity mask) {

        // Highlight goes by layout position, not by the bean's own isSelected flag.
        int position = baseViewHolder.getLayoutPosition();

        if (selectedPosition == position) {
            baseViewHolder.b(R.id.ly_screeningbg, R.drawable.icon_screeningselectedbg);
            baseViewHolder.c(R.id.tv_screeninghobbytxt,
                    k_2.getResources().getColor(R.color.green_5A6E4C));
        } else {
            baseViewHolder.b(R.id.ly_screeningbg, R.drawable.icon_screeningunselectedbg);
            baseViewHolder.c(R.id.tv_screeninghobbytxt,
                    k_2.getResources().getColor(R.color.black));
        }

        // View selected state follows the bean flag, which can differ from the highlight.
        baseViewHolder.itemView.setSelected(mask.isSelected);

        Glide.with(k_2).load(mask.labelImg)
                .a(new com.bumptech.glide.load.resource.bitmap.i(),
                        new RoundedCornersTransform(10))
                .into((ImageView) baseViewHolder.a(R.id.iv_screeninghobbypic));
        baseViewHolder.a(R.id.tv_screeninghobbytxt, mask.labelName);
    }

    /**
     * Only stores the value; the caller must notify the adapter for it to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
