/*
 * One entry with a gift image URL, a head image and a count.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class IntimateDetailBean extends BaseBean {
	public String t_gift_still_url;
	public String t_handImg;
	public int number;
}
