/*
 * Full profile of one user: account and status fields, personal details, contact handles, height
 * and weight, an image list and UserLabelEntity labels.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class MeetAllModuleBean extends BaseBean {
	public String loginTime;
	public int userDisable;
	public String userPhone;
	public String userNickName;
	public String createTime;
	public String userHeadImg;
	public int userSex;
	public int userVip;
	public int userSuperVip;
	public int userAge;
	/**
	 * userPop is a long while the other counters are ints.
	 */
	public long userPop;
	public String userBirthday;
	public String userAutograph;
	public String userConstellation;
	public String userAddress;
	public int userOnLineStatus;
	public double distance;
	public int userId;

	public String qq;
	public String wechat;

	public String platForm;
	//二维码
	public String anonymousName;
	//转赠
	public int referee;
	//主图
	public String mainImg;
	//行业
	public String vocation;
	//身高
	public int height;
	//体重
	public int weight;

	/**
	 * Holds plain strings, one per image.
	 */
	public List<String> imageList;
	public List<UserLabelEntity> userLabel;
}
