/*
 * One chat message. type starts at 1, so a new instance counts as text until it is set.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ChatMessageBean extends BaseBean {
    //显示的时间
    public long time;
    public int type = 1;//消息类型 1文本，2图片
    public String textContent;//文本内容
    public String custemJson;//自定义消息的json字符串
    public boolean isSelf;
}
