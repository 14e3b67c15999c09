package com.torvania.miyou.basebanner.listener;

/**
 * 轮播图点击监听
 *
 */

public interface OnBannerClickListener<T> {
    /**
     * 轮播图点击
     */
    void onBannerClick(T data, int position);
}
