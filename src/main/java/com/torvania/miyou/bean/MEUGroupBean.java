/*
 * Three lists of MaskClubBean, split into vip, club and bar groups.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class MEUGroupBean extends BaseBean {
	public List<MaskClubBean> vipList;
	public List<MaskClubBean> clubList;
	public List<MaskClubBean> barList;
}
