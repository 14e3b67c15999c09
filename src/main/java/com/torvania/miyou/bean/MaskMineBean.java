/*
 * A title and description with an int image for one entry.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MaskMineBean extends BaseBean {

	public String title;
	public String describe;
	public int image;
	
}
