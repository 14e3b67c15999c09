/*
 * Binds party list rows from NewPartyListBean items. Each row gets a background picked by party
 * type, a theme line with the member limit, an "address | status" line, the start time and the
 * type label. Taps on the row's jump area are passed on as child clicks through the base adapter.
 */
package com.torvania.miyou.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.NewPartyListBean;

import java.util.List;

public class NewPartyListAdapter extends BaseQuickAdapter<NewPartyListBean, BaseViewHolder> {

    public NewPartyListAdapter(List<NewPartyListBean> data) {
        super(R.layout.item_new_party_list_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewPartyListBean item) {
        if (item==null){
            return;
        }

        if (!TextUtils.isEmpty(item.partyType)){
            // A type not listed below leaves partyBg at 0, and that value is passed to
            // setBackgroundRes as it is.
            int partyBg=0;
            switch (item.partyType){
                case "小聚":
                    partyBg=R.drawable.ic_mask_party_party;
                    break;
                case "AA制":
                    partyBg=R.drawable.ic_bars_party_aa;
                    break;
                case "拼桌":
                    partyBg=R.drawable.ic_bar_party_ping;
                    break;
                case "组局":
                    partyBg=R.drawable.ic_bars_party_organization;
                    break;
                case "小酌":
                    partyBg=R.drawable.ic_mask_party_drink;
                    break;
                case "美食":
                    partyBg=R.drawable.ic_mask_party_food;
                    break;
                case "唱K":
                    partyBg=R.drawable.ic_mask_party_sing;
                    break;
                case "游戏":
                    partyBg=R.drawable.ic_mask_party_game;
                    break;
                case "其他":
                    partyBg=R.drawable.ic_mask_party_other;
                    break;
            }
            helper.setBackgroundRes(R.id.ly_bg, partyBg);
        }
        helper.setText(R.id.tv_partcontent,item.partyContent);


        // The theme joins the name and the member limit. For example, name "周末局" and partyNo 6
        // give "周末局  (限6人)".
        String theme=String.format("%s  (限%s人)",item.partyName,item.partyNo);
        helper.setText(R.id.tv_theme,theme);

        // Status 1 maps to completed and 2 to full. Any other value, 0 included, shows as in
        // progress.
        String statu="";
        if (item.status==1){
            statu="已完成";
        }else if (item.status==2){
            statu="已报满";
        }else {
            statu="进行中";
        }

        // For example, address "A区" with status 2 gives "A区 | 已报满".
        String statuName=String.format("%s | %s",item.partyAddress,statu);

        helper.setText(R.id.tv_name_state,statuName);
        helper.setText(R.id.tv_start_time,item.partyStartTime);
        helper.setText(R.id.tv_labels,item.partyType);

        //点击事件
        helper.addOnClickListener(new int[]{R.id.rl_jumppartyydetail});
    }
}
