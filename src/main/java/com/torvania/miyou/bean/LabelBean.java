/*
 * One label with its ids and name; selected is local state that starts false.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class LabelBean extends BaseBean {
	public int t_id;
	public String t_label_name;
	public int t_user_lable_id;
	
	public boolean selected = false;

}
