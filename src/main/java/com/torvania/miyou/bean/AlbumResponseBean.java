/*
 * Data holder for one page of album results: image and video totals, page count and a list of T
 * items.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

/**
 * {
 * "imgTotal":10,//相册图片数量
 * "videoTotal":10,//相册视频数量
 * "pageCount":10, //总页数
 * "data":{} //数据列表
 * }
 */

public class AlbumResponseBean<T> extends BaseBean {

    public int imgTotal;
    public int videoTotal;
    public int pageCount;

    public List<T> data;
}
