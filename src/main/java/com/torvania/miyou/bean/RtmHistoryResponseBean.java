package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

/**
 * RTM聊天历史消息查询接口
 */
public class RtmHistoryResponseBean extends BaseBean {

    //  返回的错误码。
    public String code;
    //  本次返回的消息数组。
    public List<RtmHistoryContentBean> messages;
    //  请求标识符。
    public String request_id;
    //  请求结果。
    public String result;

}
