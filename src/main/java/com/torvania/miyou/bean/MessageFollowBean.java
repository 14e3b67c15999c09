/*
 * One follow notification; followStatus is a string while isSee and the vip flags are ints, and
 * createTime is a long.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MessageFollowBean extends BaseBean {
	public String  userNickName;
	public int  userId;
	public String   userHeadImg;
	public String   followStatus;//0=未关注；1=已关注
	public int isSee;//是否查看过
	public int userVip;
	public int userSuperVip;
	public long createTime;
	
}
