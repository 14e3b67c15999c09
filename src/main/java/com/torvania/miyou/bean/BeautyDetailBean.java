package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 付费视频请求详情
 */
public class BeautyDetailBean extends BaseBean {

    /**
     * 金币数量
     */
    public int gold;

    /**
     * 变动类型
     */
    public int t_change_category;
}
