/*
 * Binds each StoreAreaCategoryBean to a row built from the layout id the caller passes in. The row
 * shows the bean's area name.
 */
package com.torvania.miyou.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreAreaCategoryBean;

import java.util.List;

public class StoreAreaAdapter extends BaseQuickAdapter<StoreAreaCategoryBean, BaseViewHolder> {


    public StoreAreaAdapter(int layoutid, List<StoreAreaCategoryBean> selectlist) {
        super(layoutid,selectlist);
    }

    @Override
    protected void convert(BaseViewHolder holder, StoreAreaCategoryBean bean) {

        TextView abTextView  =holder.getView(R.id.tv_area);
        abTextView.setText(bean.areaName);
        // The view's selected state follows isSelect on every bind. This lets any selected-state
        // styling in the layout mark the chosen area, even on recycled rows.
        abTextView.setSelected(bean.isSelect);

    }

}
