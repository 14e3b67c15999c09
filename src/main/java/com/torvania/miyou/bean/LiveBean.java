/*
 * Describes one live room and implements Serializable; the room ids are longs, while the token,
 * cover and names are strings and juli holds the distance.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.io.Serializable;

public class LiveBean extends BaseBean implements Serializable{
	/**
	 * 观众数量
	 */
	public int viewerCount;
	/**
	 *  对应 t_chat_room.t_id
	 */
	public String t_id;
	public int t_user_id;
	public String t_room_name;
	public String t_cover_img;
	public int t_is_debut;
	public long t_room_id;
	public long t_chat_room_id;
	public String room_token;
	/**
	 *  距离单位m
	 */
	public double juli;
	public String t_nickName;
	
	public String t_bar_address;
}
