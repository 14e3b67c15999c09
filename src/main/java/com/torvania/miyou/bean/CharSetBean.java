/*
 * Pairs an integer type code with a ratio that is kept as a string.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 设置中间价
 */
public class CharSetBean extends BaseBean {

    public int t_project_type;

    /**
     * 提成比例
     */
    public String t_extract_ratio;
}
