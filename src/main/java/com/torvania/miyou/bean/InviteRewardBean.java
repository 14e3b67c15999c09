/*
 * Wraps the reward rule text in a single string field.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class InviteRewardBean extends BaseBean {
	public String t_award_rules;
}
