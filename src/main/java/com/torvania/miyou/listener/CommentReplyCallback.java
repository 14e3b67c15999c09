package com.torvania.miyou.listener;

/**
 * 评论回复结果回调
 * 子类重写 onReply; 调用方用 onReply 通知结果
 */
public abstract class CommentReplyCallback {

    /**
     * @param data     回复成功后返回的评论 json
     * @param position 被回复的评论位置
     */
    public abstract void onReply(String data, int position);
}
