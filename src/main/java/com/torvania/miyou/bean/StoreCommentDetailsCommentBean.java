/*
 * Holds one top-level comment on a post, with its author, flags, like count and like state, and
 * the replies shown beneath it. firstComment and commentChildrenData both hold
 * StoreCommentChildrenBean replies, and commentChildrenPage records the reply page number.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class StoreCommentDetailsCommentBean extends BaseBean {


    public String commentId;//----------------评论ID
    public String trendsId;//------------------动态id
    public String trendsType;//----------------动态类型
    public String userId;//--------------------用户ID
    public String userImg;//-------------------评论者头像
    public String userName;//------------------评论者姓名
    public String comment;//-------------------评论内容
    public int userVip;//----------------------是否是付费会员
    public int userSuperVip;//-----------------是否是超级会员
    public int isAuthor;//---------------------是否是楼主
    public int isUserAnonymous;//--------------是否匿名用户
    public int goodNum;//------------------点赞数
    public int likeComment;//--------------是否点赞
    /**
     * Set independently of commentChildrenData, so it need not match that list's size.
     */
    public int multiCommentCount;//------------多级评论数量
    public long createTime;//------------------创建时间
    public boolean isClick;//----------------点赞状态
    public int commentChildrenPage;//子评论页码
    public StoreCommentChildrenBean firstComment;
    /**
     * Initialized to an empty ArrayList, so a newly constructed bean has an empty reply list
     * rather than null.
     */
    public List<StoreCommentChildrenBean> commentChildrenData = new ArrayList<>();

    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getLikeComment() {
        return likeComment;
    }

    public void setLikeComment(int likeComment) {
        this.likeComment = likeComment;
    }
}
