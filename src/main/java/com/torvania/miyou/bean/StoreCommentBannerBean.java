/*
 * One banner media item of a comment: its source type, cover image URL and video URL.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class StoreCommentBannerBean extends BaseBean {

    /**
     * 文件类型
     */
    public int sourceType;
    /**
     * 文件封面图片
     */
    public String imgUrl;
    /**
     * 文件链接
     */
    public String videoUrl;
}
