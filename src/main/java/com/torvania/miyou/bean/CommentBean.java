/*
 * Holds an integer user id and three strings describing that user.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 评论列表返回实体
 */

public class CommentBean extends BaseBean{

    public int t_user_id;
    public String t_label_name;
    public String t_user_hand;
    public String t_user_nick;
}
