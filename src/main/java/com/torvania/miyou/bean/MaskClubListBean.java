/*
 * A join count with the list of joined MaskClubBean rooms.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class MaskClubListBean extends BaseBean {
	public int joinCount;
	public List<MaskClubBean> JoinList;
	
}
