/*
 * One friend entry; t_onLine starts at -1, so a value never assigned stays distinct from zero, and
 * isSelect is local state.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MaskMyFriendBean extends BaseBean {
	public int t_id;
	public String t_nickName;
	public String t_handImg;
	public int t_sex;
	public int t_role;
	public int t_onLine = -1;
	

	public boolean isSelect;
}
