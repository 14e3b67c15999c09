/*
 * Holds one room member and sorts members alphabetically by nickname: compareTo puts names whose
 * first letter is not A–Z after all others, then orders by pinyin, ignoring case.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;
import com.torvania.miyou.util.PinyinUtil;

import java.io.Serializable;

public class MaskDetailsUserBean extends BaseBean implements Serializable,Comparable<MaskDetailsUserBean>{
	public int userId;
	public String userNickName;
	public String userHeadImg;
	public int userAge;
	public String userConstellation;
	public int userSex;
	public int userIdentity;
	//贡献值
	public int devoteValue;

	public int userSuperVip;
	public int userVip;

	public String userAddress;
	
	public boolean isSelect;
	
	public int isEnroll;
	
	
	public int operationType;//点击事件区分集合

	public MaskDetailsUserBean() {
		this.operationType = 0;
	}

	/**
	 * 构造方法
	 * @param operationType 集合的类型
	 * 0,身份列表集合
	 * 1，坐标麦序
	 */
	public MaskDetailsUserBean(int operationType){
		this.operationType = operationType;
	}

	/**
	 * Hold the last values computed by getPinyin and getFirstLetter; both getters recompute from
	 * userNickName on every call rather than reuse these.
	 */
	private String pinyin;
	private String firstLetter;

	@Override
	public int compareTo(MaskDetailsUserBean another) {
		pinyin = getPinyin();
		firstLetter = getFirstLetter();
		
		if (firstLetter.equals("#") && !another.getFirstLetter().equals("#")) {
			return 1;
		} else if (!firstLetter.equals("#") && another.getFirstLetter().equals("#")) {
			return -1;
		} else {
			return pinyin.compareToIgnoreCase(another.getPinyin());
		}
		
	}

	public String getPinyin() {
		pinyin = PinyinUtil.toPinyin(userNickName);
		return pinyin;
	}

	public String getFirstLetter() {
		firstLetter = PinyinUtil.firstLetterOf(userNickName);
		// Only a result that is exactly one uppercase letter A–Z is kept; a lowercase letter, a
		// digit or a longer string becomes "#".
		if (!firstLetter.matches("[A-Z]")){
			firstLetter = "#";
		}
		return firstLetter;
	}
	
	

	
}
