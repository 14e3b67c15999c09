/*
 * Holds one claim record of a red packet: the claimer's avatar, nickname and id, the amount
 * grabbed and the claim time.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class RedPacketUserBean extends BaseBean {
    public String robUserHeadImg;//头像
    public String robUserNickName;//昵称
    public int robUserId;//id
    public int robAmount;//抢到的金额
    public String robTime;//领取时间
    public boolean isMax;
}
