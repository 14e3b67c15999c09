/*
 * One anchor entry in the home list, read as public fields.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 首页主播列表项
 */
public class GirlListBean extends BaseBean {
    public int t_id;
    public String t_nickName;
    public String t_handImg;
    public String t_cover_img;
    public int t_age;
    public int t_sex;
    public int t_video_gold;
    public int t_albumNo;
    public String labels;
    public String t_other_tag;
    /**
     * Starts at 3 until something assigns it.
     */
    public int t_state = 3;
}
