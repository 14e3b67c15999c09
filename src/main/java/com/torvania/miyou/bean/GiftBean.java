/*
 * One gift's id, gold value, name and two image URLs, plus a selection flag; the class is also
 * Serializable.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.io.Serializable;

/**
 * 混合礼物
 */
public class GiftBean extends BaseBean implements Serializable {

    public int t_gift_id;
    public int t_gift_gold;
    public String t_gift_name;
    public String t_gift_gif_url;
    public String t_gift_still_url;
    public boolean isSelected = false;
}
