/*
 * Data holder for an activity listing: name, large and small images, details, venue and address, a
 * location string, classification, introduction, begin and end times as strings, and an integer
 * status.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ActivitsBean extends BaseBean {
    public int id;
    public String activityName;
    public String activityImg;
    public String activitySmallImg;
    public String activityDetail;
    public String barName;
    public String address;
    public String lngAndLat;
    public String activityClassify;
    public String activityIntroduce;
    public String beginTime;
    public String endTime;
    public int activityStatus;
}
