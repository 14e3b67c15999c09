/*
 * One author profile with a follower count in followNo, a count, a myFollow flag and a cover
 * image.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MusicAuthorBean extends BaseBean {
	public String t_handImg;
	public int t_userId;
	public String t_nickName;
	public int followNo;
	public int t_sex;
	public String t_autograph;
	public int count;
	public int myFollow;
	public String t_cover_img;
}
