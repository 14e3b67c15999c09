/*
 * Plain data holder that adds one public string field to BaseBean.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 主播列表轮播
 */

public class BarsDetailsBannerBean extends BaseBean {

    public String t_img_url;
}
