/*
 * Serializable holder for t_handImg, t_nickName, a long t_createtime and t_comment.
 */
package com.torvania.miyou.base;

public class MusicCommentBean extends BaseBean {
    public String t_handImg;
    public String t_nickName;
    public long t_createtime;
    public String t_comment;
}
