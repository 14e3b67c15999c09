/*
 * Pairs an integer id with an image URL string; no logic.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PartyImgBean extends BaseBean {
    public int id;
    public String imgUrl;

    public PartyImgBean() {
    }
}
