package com.torvania.miyou.adapter;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreMealContentBean;

import java.util.List;

public class StoreMealAdapter extends c_2<StoreMealContentBean, d_2> {
    public StoreMealAdapter(int layoutResId, List<StoreMealContentBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void a(d_2 helper, StoreMealContentBean item) {

        helper.a(R.id.tv_name,item.commentName);
        // Example: count 2 and unit "份" give "x2份".
        helper.a(R.id.tv_num,String.format("x%s%s",item.commentNum,item.commentCompary));
        // The price is shown exactly as stored, prefixed with ¥.
        helper.a(R.id.tv_price,String.format("¥%s",item.commentPrice));
    }
}
