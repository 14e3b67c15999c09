/*
 * Room identifiers for a user: two long ids and an int t_is_debut flag.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class InfoRoomBean extends BaseBean {
	public long t_chat_room_id;
	public int t_is_debut;
	public long t_room_id;
}
