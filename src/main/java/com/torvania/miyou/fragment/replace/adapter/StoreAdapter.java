package com.torvania.miyou.fragment.replace.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.b.a.a.a.c_2;
import com.b.a.a.a.d_2;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreRecommendAdapter;
import com.torvania.miyou.bean.StoreInformationBean;

import java.util.List;

/**
 * <p>店铺适配器</p>
 */

public class StoreAdapter extends c_2<StoreInformationBean, d_2> {

    public StoreAdapter(int layoutResId, List<StoreInformationBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void a(d_2 helper, StoreInformationBean item) {
        ImageView imageView = (ImageView) helper.a(R.id.iv_theme_bg);
        Glide.with(k_2)
                .load(item.imgUrl)
                .g()
                .b(R.drawable.default_back)
                .into(imageView);
        //设置名字
        helper.a(R.id.tv_name, item.barName);
        //设置描述
        helper.a(R.id.tv_describe, item.barComment);
        //设置推荐图
        RecyclerView recyclerView = (RecyclerView) helper.a(R.id.rv_image);
        //设置为横向
        recyclerView.setLayoutManager(new LinearLayoutManager(k_2, LinearLayoutManager.HORIZONTAL, false));
        //适配器
        StoreRecommendAdapter adapter = new StoreRecommendAdapter(k_2);
        recyclerView.setAdapter(adapter);
        //设置数据
        adapter.setUrls(item.barImgList);
    }
}
