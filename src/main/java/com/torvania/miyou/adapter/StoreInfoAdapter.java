package com.torvania.miyou.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.torvania.miyou.R;
import com.torvania.miyou.bean.StoreInformationBean;

import java.util.List;

/**
 * Binds store rows with image, name and address; taps on the card are reported as child clicks.
 */
public class StoreInfoAdapter extends c_2<StoreInformationBean, d_2> {

    public StoreInfoAdapter(List<StoreInformationBean> list) {
        super(R.layout.item_goodstore, list);
    }


    @Override
    protected void a(d_2 helper, StoreInformationBean item) {
        ImageView iv = (ImageView) helper.a(R.id.iv_barimgurl);

        ((RequestBuilder) Glide.b(k_2)
                .a(item.imgUrl)
                .b(R.drawable.default_back))
                .a(iv);

        helper.a(R.id.tv_barname, item.barName);
        helper.a(R.id.tv_baraddress, item.barAddress);

        helper.a(new int[]{R.id.cv_jumstoredetails});

    }


}
