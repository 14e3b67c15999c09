/*
 * Holds one reply under a main comment, linking it to the main comment id and naming both the
 * replier and the user being replied to, along with membership, author and anonymity flags, the
 * like count and the like state.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class StoreCommentChildrenBean extends BaseBean {

    public String multiCommentId; //--------主键id
    public String commentId; //-------------主评论id
    public String coverUserId; //-----------被回复者id
    public String coverUserImg; //----------被回复者头像
    public String coverUserName; //---------被回复者姓名
    public String userId; //----------------回复者id
    public String userImg; //---------------回复者头像
    public String userName; //--------------回复者姓名
    public String comment; //---------------评论内容
    public int userVip; //------------------是否是付费会员
    public int userSuperVip; //-------------是否是超级会员
    public int isAuthor; //-----------------是否是楼主
    public int isUserAnonymous; //----------是否匿名
    public int goodNum; //------------------点赞数
    public int likeCommentMulti; //---------是否点赞
    public long createTime; //--------------创建时间
    /**
     * Kept apart from likeCommentMulti, and nothing in this class keeps the two in step.
     */
    public boolean isClick;//点赞状态

    public int getGoodNum() {
        return goodNum;
    }

    /**
     * Stores any value, including negatives, because no range check is made.
     */
    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getLikeCommentMulti() {
        return likeCommentMulti;
    }

    public void setLikeCommentMulti(int likeCommentMulti) {
        this.likeCommentMulti = likeCommentMulti;
    }
}
