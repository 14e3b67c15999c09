package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 大房间信息
 */

public class BigRoomTextBean extends BaseBean {

    /**
     * 消息类型  1公屏消息 2公屏通知消息
     */
    public int type;

    /**
     *昵称
     */
    public String nickName;

    /**
     *聊天内容
     */
    public String content;
}
