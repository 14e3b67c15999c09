/*
 * Shows store filter categories, each row holding a name, an expand label and a nested grid of
 * area options. convert builds a new grid adapter over the category's areaList on every bind.
 * isExpand on the category decides the label, the arrow icon and whether the grid shows, while
 * isSelect on each area bean holds the single choice within that category. Choosing an unselected
 * area reports the category name, the area bean and its index to the OnAreaSelectListener.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.base.StoreCategoryBean;
import com.torvania.miyou.bean.StoreAreaCategoryBean;

import java.util.List;

public class StoreCategoryAdapter2 extends BaseQuickAdapter<StoreCategoryBean,BaseViewHolder> {

    public OnAreaSelectListener listener;
    public StoreCategoryAdapter2(int layoutResId, List<StoreCategoryBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StoreCategoryBean item) {
        helper.setText(R.id.tv_name,item.categoryName);
        TextView expandView=(TextView) helper.getView(R.id.tv_expand);
        // The label and arrow icon follow isExpand; this method only reads the flag and never
        // changes it.
        expandView.setText(item.isExpand?"收起":"展开");
        if (item.isExpand){
            expandView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_store_category_indicate_u,0);
        }else {
            expandView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.ic_store_category_indicate,0);
        }
        RecyclerView contentView=(RecyclerView) helper.getView(R.id.rv_content);
        contentView.setVisibility(item.isExpand ? View.VISIBLE : View.GONE);
        // Grids have 4 columns, or 3 when the category name contains "排序"; a null or empty name
        // keeps 4.
        int spanCount = 4;
        if (!TextUtils.isEmpty(item.categoryName) && item.categoryName.contains("排序")) {
            spanCount = 3;
        }
        contentView.setLayoutManager(new GridLayoutManager(mContext,spanCount));
        final BaseQuickAdapter<StoreAreaCategoryBean,BaseViewHolder> areaAdapter = new BaseQuickAdapter<StoreAreaCategoryBean, BaseViewHolder>(R.layout.item_store_category_content,item.areaList) {
            @Override
            protected void convert(BaseViewHolder helper, StoreAreaCategoryBean item) {
                helper.setText(R.id.tv_item_content,item.areaName);
                // The option's selected state mirrors isSelect, so any selected-state styling in
                // the item layout marks the chosen area.
                helper.getView(R.id.tv_item_content).setSelected(item.isSelect);
            }
        };
        contentView.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position1) {
                StoreAreaCategoryBean areaCategoryBean= (StoreAreaCategoryBean) adapter.getItem(position1);
                List<StoreAreaCategoryBean> list=adapter.getData();
                // A tap on the area already selected does nothing, so the listener hears only
                // changes. Otherwise every area in this category is cleared first, which leaves
                // exactly one selected, and only the nested grid is redrawn.
                if (!areaCategoryBean.isSelect){
                    //设置其他的未选中，点击的选中
                    for (int i = 0; i < list.size(); i++) {
                        StoreAreaCategoryBean categoryBean=list.get(i);
                        categoryBean.isSelect=false;
                    }
                    areaCategoryBean.isSelect=true;
                    areaAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        // Here item is the outer category captured from convert, not the inner
                        // area bean.
                        listener.onAreaSelected(item.categoryName, areaCategoryBean, position1);
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; the public field can also be assigned directly to the same
     * effect.
     */
    public void setOnAreaSelectListener(OnAreaSelectListener onAreaSelectListener) {
        this.listener = onAreaSelectListener;
    }

    public interface OnAreaSelectListener {
        void onAreaSelected(String pName, StoreAreaCategoryBean bean, int pos);
    }
}
