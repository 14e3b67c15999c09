/*
 * Holds a user's id, display fields, vip ints and a hobby list of the nested label type.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

/**
 * 关注实体
 */
public class FollowBean extends BaseBean {

    public int userId;
    public String userNickName;
    public String userHeadImg;
    public int userSex;
    public int userAge;
    public int isFollow;
    public int userVip;
    public int userSuperVip;

    public List<UserLabelEntity> userHobby;

    /**
     * Non-static inner class, so each instance needs an enclosing FollowBean.
     */
    public class UserLabelEntity extends BaseBean {
        public int labelId;

        public String labelName;

        public int isEnable;
    }
}
