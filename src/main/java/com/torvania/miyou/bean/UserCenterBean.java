/*
 * Profile summary for the personal center; both VIP flags start at 1 until filled.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 个人中心用户信息
 */
public class UserCenterBean extends BaseBean {
    public String handImg;
    public String nickName;
    public int t_age;
    public int t_is_vip = 1;
    public int t_is_svip = 1;
}
