/*
 * Data holder for one ad: name, integer type, link URL, content that is text or an image link, and
 * target, all as public fields.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class AdBean extends BaseBean {

    public String t_ad_table_name;
    /**
     * 广告类型
     */
    public int t_ad_table_type;
    /**
     * 广告链接URL
     */
    public String t_ad_table_url;
    /**
     * 广告内容（文本或者图片链接）
     */
    public String t_ad_table_content;
    /**
     * 广告目标
     */
    public String t_ad_table_target;
}
