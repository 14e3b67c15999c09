/*
 * Profile summary of one user; flags such as t_sex, t_onLine and isFollow are plain ints, and
 * distance is a double.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class InfoBean extends BaseBean {
	public int t_id;
	public String t_handImg;
	public int t_sex;
	public int t_role;
	public String t_vocation;
	public String t_autograph;
	public String t_nickName;
	public int t_age;
	public int t_idcard;
	public int t_onLine;
	public double distance;
	public int isFollow;
}
