/*
 * Public-field holder for a party's participant counts and three user lists, each typed by its own
 * inner class.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class PartyUserInfoBean extends BaseBean {

    public int partyNo;
    public int acceptNo;
    public int enrollNo;
    public List<AcceptAndCreate> acceptAndCreate;
    public List<AcceptUsers> acceptUsers;
    public List<EnrollUsers> enrollUsers;

    public PartyUserInfoBean() {
    }

    /**
     * The three inner classes are non-static, so each instance needs an enclosing
     * PartyUserInfoBean, as in info.new AcceptUsers(). They share most fields; AcceptAndCreate
     * adds isCreate, and EnrollUsers adds accept and age.
     */
    public class AcceptUsers extends BaseBean{

        public int releaseMethod;
        public int sex;
        public String headImg;
        public String userAutograph;
        public int userId;
        public String nickName;
    }

    public class AcceptAndCreate extends BaseBean{
        public String userAutograph;
        public int sex;
        public String nickName;
        public int isCreate;
        public String headImg;
        public int userId;
        public int releaseMethod;

    }
    public class  EnrollUsers extends BaseBean{

        public int accept;
        public int age;
        public int releaseMethod;
        public int sex;
        public String headImg;
        public int userId;
        public String nickName;
        public String userAutograph;
    }
}
