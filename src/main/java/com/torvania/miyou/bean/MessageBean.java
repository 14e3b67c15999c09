/*
 * One conversation row: last message, head image and name, unread count, type, a long creation
 * time and a string id.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MessageBean extends BaseBean {
    public String lastMessage;
    public String headImg;
    public long unReadCount;
    public String nickName;
    public int messageType;
	public long t_create_time;
	public String t_id;
}
