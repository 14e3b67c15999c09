/*
 * Public-field ranking entry with ids, nickname, image, an integer gold and t_role.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class RankBean extends BaseBean {
    public int t_id;
    public int t_idcard;
    public String t_nickName;
    public String t_handImg;
    public int gold;
    public int t_role;

    public RankBean() {
    }

}
