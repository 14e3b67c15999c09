/*
 * Holds a room id, a room token and an int online state.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class VideoSignBean extends BaseBean {

    public String roomId;
    public String room_token;
    public int onlineState;
}
