/*
 * Holds one option's text, selection flag and drawable int, with constructors for empty, full and
 * drawable-less creation.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 主播动态评论实体
 */

public class CommentAitPopBean extends BaseBean {

    public String content;
    public boolean isSelect;
    public int drawable;

    public CommentAitPopBean() {
    }

    public CommentAitPopBean(int drawable, String content, boolean isSelect) {
        this.drawable = drawable;
        this.content = content;
        this.isSelect = isSelect;
    }


    /**
     * Leaves drawable at 0, the int default, when no drawable is given.
     */
    public CommentAitPopBean(String content, boolean isSelect) {
        this.content = content;
        this.isSelect = isSelect;
    }

}
