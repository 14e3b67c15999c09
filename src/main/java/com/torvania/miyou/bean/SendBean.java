/*
 * Holds a user's id, avatar, nickname, total, grade, membership flags and goldfiles value, and
 * reports membership status.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.io.Serializable;

public class SendBean extends BaseBean implements Serializable {
    public int t_id;
    public String t_handImg;
    public String t_nickName;
    public int total;
    public int grade;//等级
    public int t_is_vip;
    public int t_is_svip;
    public int goldfiles;


    // 任一会员标记为 0 即视为会员
    public final boolean isVipOrSVip(){
        // Example: t_is_vip 1 with t_is_svip 0 returns true, while both set to 1 returns false.
        return t_is_vip==0||t_is_svip==0;
    }

}
