/*
 * Binds WelfareCardBean items for the list of cards that can be claimed, filling price, title,
 * content, the remaining count and a date range from startTime and stopTime scaled by 1000. The
 * state button text depends only on the receive flag. The detail area and the state button are
 * registered as child click targets.
 */
package com.torvania.miyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.WelfareCardBean;
import com.torvania.miyou.util.TimeUtils;

import java.util.List;

/**
 * 领取福利卡列表
 * */
public class WelfareCardReceiveAdapter extends BaseQuickAdapter<WelfareCardBean, BaseViewHolder> {

    public WelfareCardReceiveAdapter(List<WelfareCardBean> data) {
        super(R.layout.item_welfarecard_toreceive, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WelfareCardBean data) {

        helper.setText(R.id.tv_cardprice, String.valueOf("¥"+ data.value));
        helper.setText(R.id.tv_cardtitle, data.name);
        helper.setText(R.id.tv_cardcontent, data.content);
        helper.setText(R.id.tv_welfaredate,
                TimeUtils.formatDate(data.startTime * Long.parseLong("1000")) + "-" + TimeUtils.formatDate(data.stopTime * Long.parseLong("1000")));
        // The remaining count is wrapped in fixed prefix and suffix text, e.g. num 5 shows the
        // number 5 between them.
        helper.setText(R.id.tv_welfare_remainingnum,"剩余:"+String.valueOf(data.num)+"张");

        if (data.receive) {//已领取
            helper.setText(R.id.tv_welfarecard_state, "已领取");
        } else {//未领取
            helper.setText(R.id.tv_welfarecard_state, "领取福利");
        }

        helper.addOnClickListener(new int[]{R.id.ly_jumbwelfarecarddetail, R.id.tv_welfarecard_state});
    }
}
