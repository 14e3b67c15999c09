/*
 * Describes one party listing and implements Serializable; type, amount, start time and creator
 * are kept as strings, while number, status and counts are ints.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.io.Serializable;

public class MaskPartyBean extends BaseBean implements Serializable{
	public int t_id;
	public String t_userId;
	public String t_handImg;
	public String t_party_name;//派对名字
	public String t_nickName;
	public int t_sex;
	public int t_age;
	public String t_createtime;
	/**
	 * Party type and amount are strings even though numeric codes are listed, so they must be
	 * compared as text, for example against "1".
	 */
	public String t_party_type;// 派对类型 1 一对一 2聊天室
	public String t_party_gold;//派对金额
	public String t_party_start_time;
	public String t_party_content;
	public int t_party_no;//编号
	public String t_party_address;
	public int t_party_address_id;
	public int t_status;//1=进行中
	public String t_img_url;
	public int joinCount;
	public int t_type;  //0=人在房 1=房间不存在
	public String label;
	public int t_release_method;//发布方式1真实姓名2匿名
	public String t_create_user;
}
