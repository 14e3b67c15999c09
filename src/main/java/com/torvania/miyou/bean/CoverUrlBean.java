/*
 * Holds an id and an image string.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 蒙面
 */
public class CoverUrlBean extends BaseBean {

    /**
     * 蒙面后的id
     */
    public int t_id;

    /**
     * 蒙面头像
     */
    public String t_img_url;

    /**
     * Starts at 1 rather than 0 on a new instance.
     */
    public int t_first=1;
}
