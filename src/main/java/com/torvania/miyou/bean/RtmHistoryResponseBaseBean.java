package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * RTM历史聊天查询 服务端响应基础字段
 */
public class RtmHistoryResponseBaseBean extends BaseBean {

    //  请求结果。
    public String result;
    //  本次返回的停止位置。
    public String location;
    //  本次返回的消息条数。
    public int limit;
    //  开始位置。
    public int offset;

}
