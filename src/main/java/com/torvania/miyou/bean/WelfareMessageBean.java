/*
 * Holds one message's card details as public fields. id, topic and createUser are Strings here,
 * where WelfareCardBean uses ints.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class WelfareMessageBean extends BaseBean {
    public String id;
    public String chatId;
    public double value;
    public String name;
    public String topic;
    public String typeName;
    public String content;
    public String img;
    public String address;
    public String card;
    public String phone;
    public int status;
    public int totalNum;
    public int num;//剩余红包个数
    public String createUser;
    public String createName;
    public String headImg;
    /**
     * createTime, startTime and stopTime are boxed Longs, so each may be null and throws
     * NullPointerException if unboxed while null.
     */
    public Long createTime;
    public Long startTime;
    public Long stopTime;
    public boolean receive;//是否已经领取
    public int version;
    public String qrcodeUrl;

}
