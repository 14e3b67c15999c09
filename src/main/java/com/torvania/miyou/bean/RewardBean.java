/*
 * Carries a user's nickname, id, avatar image and total gold amount.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class RewardBean extends BaseBean {
    public String t_nickName;
    public int t_id;
    public String t_handImg;
    public int totalGold;


}
