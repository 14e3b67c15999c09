/*
 * One home-feed item: a file address with its int fileType, the posting user, a video image and a
 * follow flag.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MaskHomeBean extends BaseBean {
    public String fileAddress;
    public int fileType;
    public int userId;
    public String userNickName;
    public String userHeadImg;
    public String videoImg;
    
    public int isFollow;
}
