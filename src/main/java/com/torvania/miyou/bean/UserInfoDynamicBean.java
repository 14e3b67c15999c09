/*
 * Holds one post's data as public fields and has no methods. Unlike in the multi-type beans,
 * imgList has no initial value and is null until assigned.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class UserInfoDynamicBean extends BaseBean {

    public int id;
    public List<ImgBean> imgList;
    public String address;
    public String fileTime;
    public String dynamicContent;
    public long createTime;
    public int comments;
    public int goodNum;
    public String coverImg;
    public int fileType;
    public String fileUrl;
    public String userImg;
    public String userNickName;

    /**
     * A non-static inner class, bound to an enclosing UserInfoDynamicBean.
     */
    public class ImgBean extends BaseBean {
        public String imgUrl;
    }
}
