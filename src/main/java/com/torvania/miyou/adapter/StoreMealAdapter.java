/*
 * Fills a set-meal item row with the dish name, quantity with unit, and price. The layout is
 * supplied by the caller but must contain these three view ids.
 */
package com.torvania.miyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreMealContentBean;

import java.util.List;

public class StoreMealAdapter extends BaseQuickAdapter<StoreMealContentBean, BaseViewHolder> {
    public StoreMealAdapter(int layoutResId, List<StoreMealContentBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreMealContentBean item) {

        helper.setText(R.id.tv_name,item.commentName);
        // The count and unit are joined after an "x". For example, commentNum 2 and commentCompary
        // "份" give "x2份".
        helper.setText(R.id.tv_num,String.format("x%s%s",item.commentNum,item.commentCompary));
        helper.setText(R.id.tv_price,String.format("¥%s",item.commentPrice));
    }
}
