/*
 * Holds one post's data as public fields. getItemType, from the adapter library's MultiItemEntity
 * interface, maps the post to a list-row type. A fileType of 0 picks an image layout by how many
 * entries imgList holds, 1 gives VIDEO, 2 gives TEXT, and any other value gives 0.
 */
package com.torvania.miyou.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvania.miyou.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAgentshopBean extends BaseBean implements MultiItemEntity {

    public static final int IMG_ONE = 1;
    public static final int IMG_TWO = 2;
    public static final int IMG_THREE = 3;
    public static final int IMG_FOUR = 4;
    public static final int VIDEO = 5;
    public static final int TEXT = 6;

    /**
     * Starts as an empty list, so getItemType can call size() before any images are added.
     */
    public List<com.torvania.miyou.bean.UserInfoAgentshopBean.ImgBean> imgList = new ArrayList<>();
    public int id;

    public int userId;
    public String userNickName;
    public String userImg;
    public int userVip;
    public int userSuperVip;
    public String address;
    public String fileTime;
    public String dynamicContent;
    public long createTime;
    public String fileUrl;
    public String coverImg;

    public int comments;       //评论数
    /**
     * An int flag, not a boolean.
     */
    public int likeExplore; //是否点赞
    public int goodNum;        //点赞数

    public int fileType;



    public int getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public int getLikeExplore() {
        return likeExplore;
    }

    public void setLikeExplore(int likeExplore) {
        this.likeExplore = likeExplore;
    }

    @Override
    public int getItemType() {
        // Example: fileType 0 with two images returns IMG_TWO. With seven images, size() falls to
        // the default branch and returns IMG_FOUR.
        if (fileType == 0) {
            switch (imgList.size()) {
                case 1:
                    return IMG_ONE;
                case 2:
                    return IMG_TWO;
                case 3:
                    return IMG_THREE;
                // A size of 0 also lands here, fails the >= 4 test, breaks out and returns 0. Four
                // or more images all share IMG_FOUR.
                default:
                    if (imgList.size() >= 4) {
                        return IMG_FOUR;
                    }
                    break;
            }
        } else if (fileType == 1) {
            return VIDEO;

        } else if (fileType == 2) {
            return TEXT;
        }
        // Reached for fileType 0 with an empty imgList, and for any fileType other than 0, 1 or 2.
        return 0;
    }

    /**
     * A non-static inner class, so each instance is bound to an enclosing UserInfoAgentshopBean.
     */
    public class ImgBean extends BaseBean {
        public String imgUrl;

    }

}
