/*
 * Carries the room token, room id and chat room id of a started room.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class StartBean extends BaseBean {

    public String room_token;
    public long roomId;//房间id
    public long chatRoomId; // 聊天房间id
}
