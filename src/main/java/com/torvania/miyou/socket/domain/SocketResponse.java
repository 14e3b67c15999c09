/*
 * Public-field holder extending BaseBean for one pushed socket message, with room, user, text,
 * count, time and order values in a single flat shape.
 */
package com.torvania.miyou.socket.domain;

import com.torvania.miyou.base.BaseBean;

/**
 * socket 推送消息, mid 区分消息类型
 */
public class SocketResponse extends BaseBean {
    public int mid;
    public String roomId;
    public int breakUserId;
    public String msgContent;
    public int activeUserId;
    public String sendId;
    public String sendUserName;
    public int userCount;
    public String message;
    public String content;
    public int num;
    public String msg;
    public long time;
    public String orderId;
}
