/*
 * Data holder for an anonymous chat identity; userId is kept as a String.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 匿名聊天信息
 *
 */
public class AnonymousUserBean extends BaseBean {


    public String anonymousName;
    public String userId;
    public String userHeadImg;
    public String userNickName;
}
