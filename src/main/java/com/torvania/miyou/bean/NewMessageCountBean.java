/*
 * Public-field holder for a message count t_mesg_count and a t_role value.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class NewMessageCountBean extends BaseBean {
    public int t_mesg_count;
    public int t_role;

    public NewMessageCountBean() {
    }
}
