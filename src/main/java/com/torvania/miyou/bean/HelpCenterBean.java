package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 帮助中心
 */
public class HelpCenterBean extends BaseBean {

    /**
     * 标题
     */
    public String t_title;

    /**
     * 内容
     */
    public String t_content;
}
