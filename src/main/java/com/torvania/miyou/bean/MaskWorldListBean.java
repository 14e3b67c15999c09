/*
 * One ranking row with user id, image, nickname, a value kept as a string, sex and an int
 * position.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MaskWorldListBean extends BaseBean {
	public String userId;
	//用户头像
	public String t_cover_img;
	//用户昵称
	public String t_nickName;
	//贡献值
	public String t_value;
	//1男2女
	public int t_sex;
	
	public int position;
}
