/*
 * Public-field holder for a ranking view: the current user's own totals, rank and profile next to
 * a list of WorldRankListBean entries.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class NewMaskWorldListBean extends BaseBean {

    /**
     * Boxed Double, so it stays null rather than 0.0 until assigned.
     */
    public Double totalValue;
    public int userId;
    public String userHeadImg;
    public String userNickname;
    public int userSex;
    public int userAge;
    public String userAddress;
    public String userConstellation;
    public int myRank;
    public int userSuperVip;
    public int userVip;
    public List<WorldRankListBean> worldRankList;
    public int isInvisible;


    public NewMaskWorldListBean() {
    }

    /**
     * Inner, not static, class: each instance needs an enclosing NewMaskWorldListBean, so code
     * creating one directly must write outer.new WorldRankListBean().
     */
    public class WorldRankListBean extends BaseBean {
        public int userId;
        public String userHeadImg;
        public String userNickname;
        public Double totalValue;
        public String userAddress;
        public String userConstellation;
        public int userSuperVip;
        public int userVip;
        public int isFriend;
        public int worldRankIsInvisible;
    }
}
