package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 蒙面
 */
public class CoverBean extends BaseBean {

    /**
     * 头像
     */
    public String t_cover_img;

    /**
     * 昵称
     */
    public String t_nickName;
}
