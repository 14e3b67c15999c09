/*
 * Public-field holder pairing an int t_id and a t_name with a t_status, with no logic.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MusicTypeBean extends BaseBean {

    public int t_id;
    public String t_name;
    public int t_status;

    public MusicTypeBean() {
    }
}
