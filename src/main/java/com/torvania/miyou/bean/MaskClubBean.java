/*
 * Describes one club or chat room: its identity, location, members in roomUser, join state, online
 * and gender counts with their ratios, and gift and value totals.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class MaskClubBean extends BaseBean {

	//自己没创建聊天室的时候显示的参加聊天室的名字(目前仅用于公会聊天室)
	public String myselfRoomName;
	//(礼物总价值) 男的魅力值
	public String diamondPool;
	
	//总分钟数
	public String diamondTime;

	public String tableId;
	public String roomNo;
	public int userIdentity;
	public String roomName;
	public String roomType;
	public String roomContent;
	public int roomUserCount;
	/**
	 * Coordinates are strings here, unlike the double distance field below.
	 */
	public String roomLat;
	public String roomLng;
	public String roomAddress;
	public String roomHeadImg;
	public String createUserId;
	public String roomIdentity;
	public List<MaskDetailsUserBean> roomUser;
	public int joinType;

	/**
	 * 默认为0
	 * 0=未加入
	 * 1=审核中
	 * 2=已加入
	 * 3=踢出
	 */
	public int isJoin;

	/**
	 * 距离
	 */
	public double distance;
	/**
	 * 当前 在线人数
	 */
	public int online;
	/**
	 * 男嘉宾
	 */
	public int man;
	/**
	 * 男嘉宾占比
	 */
	public double manPercantage;
	/**
	 * 女嘉宾
	 */
	public int woman;
	/**
	 * 女嘉宾占比
	 */
	public double womanPercantage;
	/**
	 *当前总在线(占比)
	 */
	public double onlinePercantage;
	/**
	 *魅力值
	 */
	public long devoteValue;

	/**
	 * 公会排行每天礼物
	 */
	public long diamondGift;

	/**
	 * 0=还送
	 * 1=不返
	 */
	public int roomDailyWelfare;
	
}
