/*
 * Pairs a user id with that user's head image string.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class StoreUserImageBean extends BaseBean {

    public String userId;
    public String userHeadImg;


}
