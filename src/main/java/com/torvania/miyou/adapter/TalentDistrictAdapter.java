/*
 * Binds each TalentDistrictBean to a row in a caller-chosen layout and shows its tradingName.
 */
package com.torvania.miyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.TalentDistrictBean;

import java.util.List;

public class TalentDistrictAdapter extends BaseQuickAdapter<TalentDistrictBean, BaseViewHolder> {


    public TalentDistrictAdapter(int layoutid, List<TalentDistrictBean> selectlist) {
        super(layoutid,selectlist);
    }

    @Override
    protected void convert(BaseViewHolder holder, TalentDistrictBean bean) {
        holder.setText(R.id.tv_talent_district,bean.tradingName);
        // The selected state is reset from isSelect on every bind. This lets the layout's selected
        // styling mark the chosen district, and recycled rows drop a stale highlight.
        holder.getView(R.id.tv_talent_district).setSelected(bean.isSelect);
    }

}
