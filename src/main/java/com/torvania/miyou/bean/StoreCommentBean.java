/*
 * Holds one posted store comment: the bar it refers to, the attached file and images, the author's
 * profile and membership flags, like and comment counts, and the viewer's collection, follow and
 * reward states. Accessors exist for the like count, the comment count and the like state.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class StoreCommentBean extends BaseBean {


    public String id;
    public String barName;
    public String barId;
    /**
     * Has a fixed non-empty default, so the field is not null unless something assigns null to it.
     */
    public String address = "重庆市";
    public int fileType;
    public String fileCoverImg;
    public String fileUrl;
    public String vedioTime;
    public String userImg;
    public String userName;
    public String title;
    public String content;
    public long goodNum;
    public int comments;

    public long getGoodNum() {
        return goodNum;
    }

    /**
     * Takes an int even though goodNum is a long; the value widens without loss, but counts above
     * the int range cannot be passed in here.
     */
    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getComments() {
        return comments;
    }


    /**
     * 留言时间
     */
    public Long commentTime;
    /**
     * isUserVip	是否是付费会员
     */
    public int userVip;
    /**
     * IsUserSuperVip	是否是超级会员
     */
    public int userSuperVip;
    /**
     * Read and written through getLikeExplore and setLikeExplore as well as directly.
     */
    public int likeExplore;
    public int userId;
    public int isCollection;
    public int follow;
    public String city;
    /**
     * distance	距离
     */
    public Double distance;
    /**
     * isReward 是否被打赏
     */
    public int isReward;
    /**
     * 扩展参数
     */
    public String extraParam;

    public void setComments(int comments) {
        this.comments = comments;
    }
    public int getLikeExplore() {
        return likeExplore;
    }

    public void setLikeExplore(int likeExplore) {
        this.likeExplore = likeExplore;
    }


    public List<String> imgList;//用户上传的图片数组
}
