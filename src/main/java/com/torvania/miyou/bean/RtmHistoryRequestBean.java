package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * RTM聊天历史消息查询接口
 */
public class RtmHistoryRequestBean extends BaseBean {
    //  请求消息发起者
    public String source;
    //  请求消息接收者
    public String destination;
    //  开始时间
    public String start_time;
    //  结束时间
    public String end_time;
}
