/*
 * The current user's profile summary; unlike MeetAllModuleBean, userId and userAge are strings
 * here, and images arrive as a list of strings.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class MeetMineInfoBean extends BaseBean {
    public String userId;
    public double distance;
    public int userDisable;
    public String userPhone;
    public String userNickName;
    public String userHeadImg;
    public int userSex;
    public int userVip;
    public int userSuperVip;
    public String userAge;
    public String userAutograph;
    public String userConstellation;
    public String userAddress;
    public int userOnLineStatus;
    public List<String> imageList;
}
