/*
 * Same wrapper over the emoji package's input helper as the store-comment version. Here the
 * listener can be set through either setListener or setOnSendListener, and both forward to
 * setSendListener. OnSendListener adds no methods to CommentInputListener and serves only as an
 * alias type.
 */
package com.torvania.miyou.fragment.helper;

import android.view.View;

import com.torvania.miyou.base.BaseActivity;

/**
 * 动态评论输入框（表情、匿名、发送），沿用 emoji 包里的输入框逻辑
 */
public class CommentInputHelper extends com.torvania.miyou.fragment.emoji.CommentInputHelper {

    public CommentInputHelper(BaseActivity activity, View rootView, boolean anonymousHidden, boolean expressionHidden) {
        super(activity, rootView, anonymousHidden, expressionHidden);
    }

    public void setListener(CommentInputListener listener) {
        setSendListener(listener);
    }

    public void setOnSendListener(OnSendListener listener) {
        setSendListener(listener);
    }

    public interface OnSendListener extends CommentInputListener {
    }

    public View getAnonymousView() {
        return anonymousButton;
    }
}
