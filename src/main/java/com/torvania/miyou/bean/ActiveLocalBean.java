/*
 * Data holder for one media item of a post, given as a local path or as network video or image
 * URLs; gold and type both start at 0.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ActiveLocalBean extends BaseBean {
    /**
     * 所需付费的金额
     */
    public int gold = 0;
    public int type = 0;
    /**
     * 本地图片视频路径
     */
    public String localPath;
    /**
     * 网络视频路径
     */
    public String videoPath;
    /**
     * 网络图片路径
     */
    public String imageUrl;
}
