/*
 * Data holder for a dynamic post shown in a multi-type list: getItemType picks a layout code from
 * fileType and the image count, and equality and hashing use only id.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ActiveNewBean extends BaseBean implements com.chad.library.adapter.base.entity.MultiItemEntity {

    public static final int IMG_ONE = 1;
    public static final int IMG_TWO = 2;
    public static final int IMG_THREE = 3;
    public static final int IMG_FOUR = 4;
    /**
     * Uses 7 because 5 and 6 are already taken by VIDEO and TEXT, which keeps all seven codes
     * distinct.
     */
    public static final int IMG_MORE_THAN_FOUR = 7;
    public static final int VIDEO = 5;
    public static final int TEXT = 6;

    public int id;  //动态id
    public int userId;
    public String userImg;
    public String userNickName;
    public long createTime;
    public String topics;
    public String dynamicContent;
    public int dynamicType;
    public int fileType;  // 0 图片 1 视频 2 文本
    public String fileUrl;
    public String fileTime;  //视频时长
    public String address;
    public String coverImg;
    public int isFollow;
    public int comments;
    public int goodNum;
    public int userSuperVip;
    public int userVip;
    public int isReward;
    public int likeExplore;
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

    /**
     * Starts as an empty list so getItemType can call size() when no images arrive; assigning null
     * would make that call throw.
     */
    public List<ImgBean> imgList = new ArrayList<>();
    public List<TopicBean> topicList;

    public boolean isClick;

    /**
     * For fileType 0, image counts 1 to 4 get their own codes and 5 or more give 7, while 0 images
     * falls through to 0; fileType 1 gives 5, 2 gives 6, and any other value gives 0.
     */
    @Override
    public int getItemType() {
        if (fileType == 0) {
            int imgSize = imgList.size();
            if (imgSize == 1) {
                return IMG_ONE;
            } else if (imgSize == 2) {
                return IMG_TWO;
            } else if (imgSize == 3) {
                return IMG_THREE;
            } else if (imgSize == 4) {
                return IMG_FOUR;
            } else if (imgSize > 4) {
                return IMG_MORE_THAN_FOUR;
            }
        } else if (fileType == 1) {
            return VIDEO;
        } else if (fileType == 2) {
            return TEXT;
        }
        return 0;
    }

    public static class ImgBean extends BaseBean {
        public String imgUrl;
    }

    /**
     * Two beans with the same id are equal even when other fields differ, and hashCode returns
     * that id, so the two methods agree.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        ActiveNewBean that = (ActiveNewBean) other;
        return this.id == that.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
