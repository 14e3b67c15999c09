/*
 * One user entry with id, nickname, head image and a totalCount.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ManBean extends BaseBean {
	public int totalCount;
	public int t_id;
	public String t_nickName;
	public String t_handImg;
}
