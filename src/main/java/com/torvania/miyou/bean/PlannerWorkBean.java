/*
 * Public-field holder for one work entry with counters, text fields and two media lists of
 * PlannerImageBean and PlannerVideoBean. The counts goodNum, comments and giftCount are longs,
 * while isCollect, likeWorks and worksIsOfficial are ints.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class PlannerWorkBean extends BaseBean {

    public String userId;
    public String worksId;
    public String mainImg;
    public String worksTitle;
    public long goodNum;
    public long comments;
    public long giftCount;
    public int worksType;
    public String extraParam;

    public String worksContent;
    public String worksExplain;
    public String worksAttractionPoint;
    public String worksLabel;

    public int isCollect;

    public int likeWorks;
    public int worksIsOfficial;

    public List<PlannerImageBean> worksImgList;
    public List<PlannerVideoBean> worksVideoList;

    public String collectId;

    public PlannerWorkBean() {
    }
}
