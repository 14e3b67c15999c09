/*
 * Flat holder of a user id and six integer gold values, one per field.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ChargeBean extends BaseBean {

    public int t_weixin_gold;
    public int t_user_id;
    public int t_phone_gold;
    public int t_video_gold;
    public int t_qq_gold;
    public int t_voice_gold;
    public int t_text_gold;
}
