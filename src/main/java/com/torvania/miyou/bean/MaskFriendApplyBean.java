/*
 * One friend application with the applicant's profile, an attached gift id, count and image, a
 * status and a long creation time.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MaskFriendApplyBean extends BaseBean {
	public String t_handImg;
	public int t_sex;
	public int t_status;
	public int t_userId;
	public String t_city;
	public int t_gift_id;
	public int t_gift_num;
	public long t_createtime;
	public String t_gift_still_url;
	public int t_friend_id;
	public String t_nickName;
	public int t_age;
	public int t_id;
	public String t_content;
}
