/*
 * Floating view data: image and link URLs, the banner type as a string, and int size values.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MainFloatViewBean extends BaseBean {
	public String timgUrl;
	public String tlinkUrl;
	public String bannerType;
	public int weight;
	public int height;
}
