/*
 * Pairs a share option's title with an image resource id, both supplied by its single constructor.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * Function: 分享标题 图片
 */
public class ShareLayoutBean extends BaseBean {
    /**
     * 标题
     */
    public String name;
    /**
     * 图片id
     */
    public int resId;

    public ShareLayoutBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
