package com.torvania.miyou.banner;

/**
 * 为 MZBannerView 的每一页创建 BannerViewHolder
 */
public interface BannerHolderCreator<VH extends BannerViewHolder> {
    VH createViewHolder();
}
