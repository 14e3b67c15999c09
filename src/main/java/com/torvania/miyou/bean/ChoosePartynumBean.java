/*
 * Plain holder for a user's sex, name and signature fields.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ChoosePartynumBean extends BaseBean {
    public int sex;
    public String username;
    public String usersignature;
}
