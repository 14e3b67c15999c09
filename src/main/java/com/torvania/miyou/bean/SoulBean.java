/*
 * Holds a matched user's profile fields, online state, sex, matching type and gold values,
 * including the other party's voice and video call rates as strings.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class SoulBean extends BaseBean {


    public String t_nickName;
    public String t_id;
    public String t_age;
    public String t_remark;
    public String t_handImg;
    public int t_onLine;
    public int t_userId;
    public int t_sex;
    public String t_matching_type;
    public int disable;
    public String gold;
    //对方的语音通话聊天计费
    public String t_voice_gold;
    //对方的视频聊天计费
    public String t_video_gold;

}
