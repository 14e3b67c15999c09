/*
 * One pool change record: a long change time, category and value ints, and user display fields.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 俱乐部钻石池
 */
public class ClubDiamondPoolBean extends BaseBean {

    public long changeTime;
    public int changeCategory;
    public int value;
    public int userId;
    public String handImg;
    public String nickName;
}
