/*
 * Lists wallet entries, each showing the amount with a sign and colour chosen by changeType, plus
 * the change time and a description.
 */
package com.torvania.miyou.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MyWalletInfoBean;

import java.util.List;

public class WalletBalanceAdapter extends BaseQuickAdapter<MyWalletInfoBean, BaseViewHolder> {


    public WalletBalanceAdapter(List<MyWalletInfoBean> data) {
        super(R.layout.item_newaccountbalance, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyWalletInfoBean item) {

        // changeType 0 shows "+" in the orange resource colour and 1 shows "-" in grey, so a value
        // of 50 with type 1 reads "-50". Any other type leaves the amount view as it was.
        switch (item.changeType){
            case 0:
                helper.setText(R.id.tv_walletValue,"+"+item.walletValue);
                helper.setTextColor(R.id.tv_walletValue,mContext.getResources().getColor(R.color.org_F87A13));
                break;
            case 1:
                helper.setTextColor(R.id.tv_walletValue,mContext.getResources().getColor(R.color.gray_323233));
                helper.setText(R.id.tv_walletValue,"-"+item.walletValue);
                break;

        }
        helper.setText(R.id.tv_chageTime,item.chageTime);
        helper.setText(R.id.tv_content,item.content);


    }
}
