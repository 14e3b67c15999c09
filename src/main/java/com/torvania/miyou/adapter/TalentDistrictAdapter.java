package com.torvania.miyou.adapter;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.TalentDistrictBean;

import java.util.List;

public class TalentDistrictAdapter extends c_2<TalentDistrictBean, d_2> {


    public TalentDistrictAdapter(int layoutid, List<TalentDistrictBean> selectlist) {
        super(layoutid,selectlist);
    }

    @Override
    protected void a(d_2 holder, TalentDistrictBean bean) {
        // Selection is reapplied on each bind so a reused row never shows a previous item's
        // highlighted state.
        holder.a(R.id.tv_talent_district,bean.tradingName);
        holder.a(R.id.tv_talent_district).setSelected(bean.isSelect);
    }

}
