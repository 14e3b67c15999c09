/*
 * Thin wrapper over the emoji package's comment input helper. It passes the constructor flags
 * through, offers setSendListener under the name setCommentInputListener and returns the inherited
 * anonymous button.
 */
package com.torvania.miyou.fragment.comment;

import android.view.View;

import com.torvania.miyou.base.BaseActivity;

/**
 * 店铺评论输入框（表情、匿名、发送），沿用 emoji 包里的输入框逻辑
 */
public class CommentInputHelper extends com.torvania.miyou.fragment.emoji.CommentInputHelper {

    public CommentInputHelper(BaseActivity activity, View rootView, boolean anonymousHidden, boolean expressionHidden) {
        super(activity, rootView, anonymousHidden, expressionHidden);
    }

    public void setCommentInputListener(CommentInputListener listener) {
        setSendListener(listener);
    }

    public View getAnonymousView() {
        return anonymousButton;
    }
}
