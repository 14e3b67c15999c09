/*
 * Public-field holder for two counts, like and commentNo, with no logic.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class MusicLoveCommentBean extends BaseBean {
    public int like;
    public int commentNo;

    public MusicLoveCommentBean() {
    }
}
