/*
 * Holds a gift's id, gold value, name and two image URLs together with a count.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class GiftPackBean extends BaseBean {

    public int t_gift_gold;
    public String t_gift_gif_url;
    public int t_gift_id;
    public String t_gift_name;
    public String t_gift_still_url;

    /**
     * 礼包数量
     */
    public int totalCount;
}
