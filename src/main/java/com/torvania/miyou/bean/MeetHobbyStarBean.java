/*
 * One selectable star item holding a default icon id, a selected icon id and its text.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MeetHobbyStarBean extends BaseBean{
	
	public int defaultIcon;
	public int selectIcon;
	public String starStr;
	public boolean isSelect;
	
	public MeetHobbyStarBean(){
		
	}
	/**
	 * Delegates to the full constructor with isSelect false, so items built this way start
	 * unselected.
	 */
	public MeetHobbyStarBean(int defaultIcon, int selectIcon, String starStr) {
		this(defaultIcon, selectIcon, starStr, false);
	}
	
	public MeetHobbyStarBean(int defaultIcon, int selectIcon, String starStr, boolean isSelect) {
		this.defaultIcon = defaultIcon;
		this.selectIcon = selectIcon;
		this.starStr = starStr;
		this.isSelect = isSelect;
	}
	
}
