package com.torvania.miyou.banner;

import android.content.Context;
import android.view.View;

/**
 * MZBannerView 的页面：创建页面 View，并把数据绑定上去
 */
public interface BannerViewHolder<T> {
    /**
     * 创建页面 View
     */
    View createView(Context context);

    /**
     * 绑定数据
     */
    void bindData(Context context, int position, T data);
}
