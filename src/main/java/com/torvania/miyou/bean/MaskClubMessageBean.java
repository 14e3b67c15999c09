/*
 * One club message or member record; t_createtime is a long, the profit and recharge amounts are
 * strings, and t_share_money is an int.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MaskClubMessageBean extends BaseBean {
	public int t_id;
	public int t_userId;
	public int t_maskId;
	public long t_createtime;
	//t_status: 0=维护中 1=已上线
	public int t_status;
	public String t_content;
	public int t_referee;
	public String t_nickName;
	public int t_share_money;
	public String t_profit_money;
	public String t_recharge_money;
	public String t_handImg;
	//t_role: 0=未屏蔽 1=已屏蔽
	public int t_role;
	public int t_sex;
}
