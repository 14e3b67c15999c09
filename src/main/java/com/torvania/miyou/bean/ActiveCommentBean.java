/*
 * Data holder for one comment on a post: the commenter, the text, the comment type and id, and the
 * creation time as a long.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ActiveCommentBean extends BaseBean {

    public int t_id;
    public String t_handImg;
    public String t_nickName;
    public int t_sex;
    public String t_comment;
    public int comType;
    public int comId; // 评论Id
    public long t_create_time;
}
