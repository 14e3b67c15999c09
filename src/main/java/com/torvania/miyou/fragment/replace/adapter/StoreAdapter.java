/*
 * Fills each store row in a BaseQuickAdapter list with a center-cropped cover image, the name, the
 * description and a horizontal strip of recommended images. The row layout and data go to the
 * library base class, which calls convert for each row it binds.
 */
package com.torvania.miyou.fragment.replace.adapter;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.torvania.miyou.R;
import com.torvania.miyou.adapter.StoreRecommendAdapter;
import com.torvania.miyou.bean.StoreInformationBean;

import java.util.List;

/**
 * <p>店铺适配器</p>
 */

public class StoreAdapter extends BaseQuickAdapter<StoreInformationBean, BaseViewHolder> {

    public StoreAdapter(int layoutResId, List<StoreInformationBean> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, StoreInformationBean item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_theme_bg);
        // mContext comes from the base adapter; the placeholder shows while the cover loads.
        Glide.with(mContext)
                .load(item.imgUrl)
                .centerCrop()
                .placeholder(R.drawable.default_back)
                .into(imageView);
        //设置名字
        helper.setText(R.id.tv_name, item.barName);
        //设置描述
        helper.setText(R.id.tv_describe, item.barComment);
        //设置推荐图
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_image);
        //设置为横向
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        //适配器
        StoreRecommendAdapter adapter = new StoreRecommendAdapter(mContext);
        // A new horizontal layout manager and StoreRecommendAdapter are created on every bind, and
        // the image URLs are handed over once the adapter is attached.
        recyclerView.setAdapter(adapter);
        //设置数据
        adapter.setUrls(item.barImgList);
    }
}
