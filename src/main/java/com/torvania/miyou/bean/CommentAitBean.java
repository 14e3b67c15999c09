/*
 * Holds one comment record with user ids, display strings, content, a long createTime and several
 * int codes whose meanings are listed inline. likeComment is the only field that also has a getter
 * and setter.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 主播动态评论实体
 */

public class CommentAitBean extends BaseBean {

    public String coverUserId;
    public int userId;
    public String userName;
    public String userImg;
    public int trendsId;
    public int isUserAnonymous;
    public int userSuperVip;
    public int userVip;
    public String imgUrl;
    public String content;
    public String recordType;
    public long createTime; // 评论时间
    public String commentId;//自己的评论id
    public String commentMultiId;//逗逼评论id
    public int trendsType;//1表示文字，2文字加图片，3文字加视频（记录数据，主要是获取图片大小）
    public String authorId;//贴子id（标记）
    public int commentType;//1艾特了你,2表示回复了你评论,3评论了你动态,4对你的评论进行点赞,5对你的动态进行点赞
    /**
     * Defaults to false on a new instance.
     */
    public boolean isClick;//动态实体是否点击
    public int isSee;//1未浏览 2已浏览
    public int likeComment;//是否点赞（2标识已点赞，1表示没点赞）
    public int isAnonymous;
    /**
     * Returns the public field directly, so reading it through the getter or the field gives the
     * same value.
     */
    public int getLikeComment() {
        return likeComment;
    }

    public void setLikeComment(int likeComment) {
        this.likeComment = likeComment;
    }
}
