package com.torvania.miyou.socket.domain;

import com.torvania.miyou.base.BaseBean;

/**
 * 全服飘屏礼物消息
 */
public class ReceiveFloatingBean extends BaseBean {
    // 礼物特效地址(svga)
    public String t_gift_gif_url;
}
