/*
 * Public-field user holder with a boolean isSelect that starts false; no logic.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PartyMangementBean extends BaseBean {
    public int userId;
    public int sex;
    public String nickName;
    public String userAutograph;
    public String headImg;
    public int releaseMethod;
    public boolean isSelect;

    public PartyMangementBean() {
    }



}
