/*
 * Pairs a channel string with two gold values held as doubles.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 *  会话聊天房频道
 */
public class ChatSessionChannelBean extends BaseBean {

    public double t_video_gold;
    public String channel;
    public double t_voice_gold;
}
