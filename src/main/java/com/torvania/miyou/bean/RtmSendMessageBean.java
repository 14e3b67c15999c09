/*
 * Holds the channel id, type, sender head and name, and the content of an RTM push message.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * RTM推送消息参数
 */
public class RtmSendMessageBean extends BaseBean {

    public String t_channel_id;
    public String type;
    public String head;
    public String name;
    public String content;
}
