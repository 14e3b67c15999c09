/*
 * Generic holder pairing two lists, intimates and gifts, that share the element type T.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class IntimateBean<T> extends BaseBean {
	public List<T> intimates;
	public List<T> gifts;
}
