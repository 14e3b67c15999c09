/*
 * Holds a gift id, name, gif and still URLs, a gold number, a head URL, a nickname and a string
 * type.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class CustomMessageBean extends BaseBean {

    public int gift_id;
    public String gift_name;
    public String gift_gif_url;
    public String gift_still_url;
    public int gold_number;
    public String headUrl;
    public String nickName;
    public String type;
}
