package com.torvania.miyou.adapter;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.MyWalletInfoBean;

import java.util.List;

/**
 * Binds wallet changes; changeType 0 is shown as an income in orange with "+", 1 as a spend in
 * grey with "-".
 */
public class WalletBalanceAdapter extends c_2<MyWalletInfoBean, d_2> {


    public WalletBalanceAdapter(List<MyWalletInfoBean> data) {
        super(R.layout.item_newaccountbalance, data);
    }

    @Override
    protected void a(d_2 helper, MyWalletInfoBean item) {

        // Any other changeType sets neither text nor colour, so the value view keeps what a
        // recycled row last showed.
        switch (item.changeType){
            case 0:
                helper.a(R.id.tv_walletValue,"+"+item.walletValue);
                helper.c(R.id.tv_walletValue,k_2.getResources().getColor(R.color.org_F87A13));
                break;
            case 1:
                helper.c(R.id.tv_walletValue,k_2.getResources().getColor(R.color.gray_323233));
                helper.a(R.id.tv_walletValue,"-"+item.walletValue);
                break;

        }
        helper.a(R.id.tv_chageTime,item.chageTime);
        helper.a(R.id.tv_content,item.content);


    }
}
