/*
 * Holds a pay amount and a profit amount, both kept as strings.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class InOutComeBean extends BaseBean {
	public String pay;
	public String profit;
}
