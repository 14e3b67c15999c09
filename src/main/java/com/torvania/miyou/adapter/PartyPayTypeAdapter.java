/*
 * Shows each PartyPayTypeBean as a button labelled with its name, whose selected state mirrors
 * ischoose on every bind; a change to ischoose shows after a rebind.
 */
package com.torvania.miyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PartyPayTypeBean;

import java.util.List;

public class PartyPayTypeAdapter extends BaseQuickAdapter<PartyPayTypeBean, BaseViewHolder> {


    public PartyPayTypeAdapter(List<PartyPayTypeBean> list) {
        super(R.layout.item_partypaytype, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PartyPayTypeBean item) {
        helper.setText(R.id.btn_payname, item.name);
        helper.getView(R.id.btn_payname).setSelected(item.ischoose);
    }
}
