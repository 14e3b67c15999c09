/*
 * Holds the logged-in user's data and turns its numeric flags into yes/no checks, where 0 marks
 * VIP or SVIP and t_sex 1 marks a man.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 登录用户信息
 */
public class ChatUserInfo extends BaseBean {
    public int t_id;
    public String phone;
    public String nickName;
    public String t_nickName;
    public String headUrl;
    public String t_handImg;
    public String handImg;
    // 性别: 0 女 1 男 2 未选择
    public int t_sex = 2;
    public int t_age;
    public String userAge;
    // 0 是VIP 1 不是
    public int t_is_vip = 1;
    // 0 是SVIP 1 不是
    public int t_is_svip = 1;
    public int t_role;
    public String t_token;
    public String t_platform;
    public String userAddress;
    public String userConstellation;

    /**
     * The encoding is inverted: 0 means VIP, so an object left at its default of 1 is not VIP.
     */
    public boolean isVip() {
        return t_is_vip == 0;
    }

    public boolean isSVip() {
        return t_is_svip == 0;
    }

    public boolean isVipOrSVip() {
        return isVip() || isSVip();
    }

    public boolean isSexMan() {
        return t_sex == 1;
    }

    /**
     * 是否是VIP或SVIP的男用户
     */
    public boolean isVipOrSVipMan() {
        // True only for a man (t_sex 1) with either VIP flag at 0. A default object, with t_sex 2,
        // gives false.
        return isSexMan() && isVipOrSVip();
    }
}
