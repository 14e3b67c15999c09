/*
 * One user label: its numeric id and its display name.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class TagBean extends BaseBean {

    public int t_user_lable_id;
    public String t_label_name;
}
