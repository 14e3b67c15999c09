/*
 * Places one user on a map by t_lat and t_lng, with online and sex flags.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MapBean extends BaseBean {
	public int t_user_id;
	public String t_handImg;
	public double t_lat;
	public double t_lng;
	public int t_onLine;
	public int t_sex;
}
