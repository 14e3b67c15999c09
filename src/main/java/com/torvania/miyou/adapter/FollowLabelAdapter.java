package com.torvania.miyou.adapter;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.FollowBean;

/**
 * Binds one hobby label name per item; it has no list until data is passed in.
 */
public class FollowLabelAdapter extends c_2<FollowBean.UserLabelEntity, d_2> {

    public FollowLabelAdapter() {
        super(R.layout.item_followlabel);
    }


    @Override
    protected void a(d_2 helper, FollowBean.UserLabelEntity item) {
        helper.a(R.id.tv_followlabeltxt,item.labelName);
    }


}
