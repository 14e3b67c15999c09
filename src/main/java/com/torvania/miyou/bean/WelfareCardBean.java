/*
 * Holds one card's details, counts, times and receive flag as public fields.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class WelfareCardBean extends BaseBean {

    public int id;
    public String chatId;
    /**
     * A boxed Double, so it can be null, and unboxing a null throws NullPointerException.
     */
    public Double value;
    public String name;
    public int topic;
    public String typeName;
    public String content;
    public String img;
    public String address;
    public String card;
    public String phone;
    public String pcontent;
    public int status;
    public int totalNum;
    /**
     * Can be read next to totalNum to get how many have been taken.
     */
    public int num;//剩余红包个数
    public int createUser;
    public long createTime;
    public int version;
    public long startTime;
    public long stopTime;
    /**
     * A primitive boolean, so it defaults to false when not set.
     */
    public boolean receive;//是否已经领取
    public String qrcodeUrl;
}
