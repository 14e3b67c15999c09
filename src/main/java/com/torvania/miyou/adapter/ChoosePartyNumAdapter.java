/*
 * Backs a list built on the item_choosepartynum layout without binding any item data. Each row
 * only registers ly_jumbuserinfo for child clicks, which BaseQuickAdapter passes to its
 * item-child-click listener.
 */
package com.torvania.miyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.ChoosePartynumBean;

import java.util.List;

public class ChoosePartyNumAdapter extends BaseQuickAdapter<ChoosePartynumBean,BaseViewHolder>{
    public ChoosePartyNumAdapter(List<ChoosePartynumBean> data){
        super(R.layout.item_choosepartynum,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ChoosePartynumBean item) {
        helper.addOnClickListener(R.id.ly_jumbuserinfo);
    }
}
