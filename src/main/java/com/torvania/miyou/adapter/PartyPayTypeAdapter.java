package com.torvania.miyou.adapter;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.PartyPayTypeBean;

import java.util.List;

/**
 * Shows one pay type as a button whose selected state mirrors ischoose.
 */
public class PartyPayTypeAdapter extends c_2<PartyPayTypeBean, d_2> {


    public PartyPayTypeAdapter(List<PartyPayTypeBean> list) {
        super(R.layout.item_partypaytype, list);
    }

    @Override
    protected void a(d_2 helper, PartyPayTypeBean item) {
        helper.a(R.id.btn_payname, item.name);
        helper.a(R.id.btn_payname).setSelected(item.ischoose);
    }
}
