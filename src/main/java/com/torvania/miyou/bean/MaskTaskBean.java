/*
 * Describes one task post and implements Serializable; it carries the poster's profile,
 * visibility, gender target, capacity, enrolled count and gold amount.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.io.Serializable;

public class MaskTaskBean extends BaseBean implements Serializable {
	//注册时间
	public String t_createtime;
	//t_status:     0=审核中，1,已审核,3=已过期,4=x
	public int t_status;
	//开启时间,开启后为可抢单时间
	public String blackContent;
	//支付订金时间
	public String finishTime;
	//t_type:       0男，1女，默认是2
	public int t_type;
	//t_view_type:  1=对所有人可见   2=对好友可见
	public int t_view_type;
	//t_people_number:       任务可接人数
	public int t_people_number;
	//已抢/报名任务数
	public int enrollNo;
	//t_gold:       金额
	public int t_gold;
	public String t_gift_still_url;
	public int t_id;
	public String t_content;
	public String t_userId;
	public int t_sex;
	public String t_nickName;
	public int t_age;
	public String t_handImg;
	public int userSuperVip;
	public int userVip;
	/**
	 * acceptCount is a separate counter from enrollNo; nothing here relates the two.
	 */
	public int acceptCount;
}
