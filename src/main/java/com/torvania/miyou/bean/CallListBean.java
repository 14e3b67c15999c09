package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 通话记录
 */
public class CallListBean extends BaseBean {

    /**
     * 通话记录表id
     */
    public int t_id;
    /**
     * 通话时长
     */
    public int t_call_time;

    /**
     * 通话时间
     */
    public String t_create_time;

    /**
     * 昵称
     */
    public String t_nickName;

    /**
     * 头像
     */
    public String t_handImg;

    /**
     * 角色
     */
    public int t_role;

    /**
     * 已1:预约 2:语音 3:QQ 4:微信
     */
    public String callType;

}
