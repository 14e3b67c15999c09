package com.torvania.miyou.adapter;

import android.widget.TextView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreAreaCategoryBean;

import java.util.List;

public class StoreAreaAdapter extends c_2<StoreAreaCategoryBean, d_2> {


    public StoreAreaAdapter(int layoutid, List<StoreAreaCategoryBean> selectlist) {
        super(layoutid,selectlist);
    }

    @Override
    protected void a(d_2 holder, StoreAreaCategoryBean bean) {

        // The selected state drives the label's look, so it must be set on every bind; recycled
        // rows would otherwise keep another item's selection.
        TextView abTextView  =holder.a(R.id.tv_area);
        abTextView.setText(bean.areaName);
        abTextView.setSelected(bean.isSelect);

    }

}
