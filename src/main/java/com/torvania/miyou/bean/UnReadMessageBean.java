/*
 * Holds one message's id, time, content and seen flag, plus separate message, IM and follow totals
 * as longs.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 功 能: 系统消息的bean
 */
public class UnReadMessageBean extends BaseBean {
    public String t_id;
    public String t_create_time;
    public String t_message_content;
    public String t_is_see;

    public long msgTotal;
    public long imTotal;
    public long followTotal;
}
