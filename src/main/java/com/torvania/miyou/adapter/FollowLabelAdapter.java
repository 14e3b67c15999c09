/*
 * Binds user label entries into item_followlabel rows whose only content is the label name;
 * FollowRecyclerAdapter feeds it each followed user's userHobby list.
 */
package com.torvania.miyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.FollowBean;

public class FollowLabelAdapter extends BaseQuickAdapter<FollowBean.UserLabelEntity, BaseViewHolder> {

    public FollowLabelAdapter() {
        super(R.layout.item_followlabel);
    }


    @Override
    protected void convert(BaseViewHolder helper, FollowBean.UserLabelEntity item) {
        helper.setText(R.id.tv_followlabeltxt,item.labelName);
    }


}
