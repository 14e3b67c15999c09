/*
 * An unread count with its list of MessageFollowBean records.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class MessageFollowUnReadBean extends BaseBean {
	public int unreadCount;
	public List<MessageFollowBean> recordList;
	
}
