/*
 * Models one entry in a conversation list, combining an IM SDK conversation object with fields
 * from an RTM history record. compareTo puts pinned entries before unpinned ones and orders
 * entries of equal pinned state by orderKey, largest first. equals and hashCode identify an entry
 * only by the conversation's user ID and group ID, so two entries with matching IDs count as the
 * same even if other fields differ.
 */
package com.torvania.miyou.bean;

import android.text.TextUtils;

import com.torvania.miyou.base.BaseBean;
import com.tencent.imsdk.v2.V2TIMConversation;

import java.io.Serializable;

public class RtmHistoryContentBean extends BaseBean implements Serializable, Comparable<RtmHistoryContentBean> {

    /**
     * Larger values sort earlier among entries that share the same pinned state.
     */
    public long orderKey;    //排序键
    public String im_id;
    public String local_group_type;
    public boolean isGroup; // 是否是群组
    public boolean isTop;   // 用于标记置顶
    public int t_is_vip;
    public int t_is_svip;
    public V2TIMConversation timConversation;
    // 声网 RTM 历史会话的字段
    public String dst;      // 会话对方 id
    public String ms;       // 最后一条消息时间
    public String payload;  // 最后一条消息内容
    public String messageType;
    public String nickName;
    public String otherImageHead;
    public int infoTotal;   // 未读数

    public String getMessageType() {
        return messageType;
    }


    /**
     * Example: a pinned entry with orderKey 5 sorts before an unpinned one with orderKey 9, and of
     * two unpinned entries with keys 9 and 5 the 9 returns -1 and comes first.
     */
    @Override
    public int compareTo(RtmHistoryContentBean o) {
        if (this.isTop && !o.isTop) {
            return -1;
        } else if (!this.isTop && o.isTop){
            return 1;
        }else {
            // 置顶状态相同时按 orderKey 降序
            if (this.orderKey > o.orderKey) {
                return -1;
            } else if (this.orderKey == o.orderKey) {
                return 0;
            } else {
                return 1;
            }
        }

    }

    // 会话的用户id与群组id都相同即视为同一条
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RtmHistoryContentBean that = (RtmHistoryContentBean) o;
        // Both sides need a non-null timConversation, since its getters are called without a null
        // check.
        return (TextUtils.equals(this.timConversation.getUserID(), that.timConversation.getUserID()) && TextUtils.equals(this.timConversation.getGroupID(), that.timConversation.getGroupID()));
    }

    @Override
    public int hashCode() {
        String userId = timConversation.getUserID();
        String groupId = timConversation.getGroupID();
        // A null ID contributes 0, which fits TextUtils.equals treating two nulls as equal, so
        // equal entries always share a hash code.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
        return result;
    }
}
