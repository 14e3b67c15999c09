/*
 * One helper-inbox message that a multi-type list adapter can render by kind: getItemType returns
 * examineType, which the four TYPE_ constants name for friend apply, group apply, group invitation
 * and welfare card.
 */
package com.torvania.miyou.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torvania.miyou.base.BaseBean;

public class MessageHelperBean extends BaseBean implements MultiItemEntity {
    public static final int TYPE_FRIEND_APPLY = 1;
    public static final int TYPE_GROUP_APPLY = 2;
    public static final int TYPE_GROUP_INVITATION = 3;
    public static final int TYPE_WELFARE_CARD = 4;

    public String id;
    public String createTime;
    public String roomTotal;
    public String chatName;
    //申请消息/礼物邀请/公会邀请
    public String context;
    public String statusContext;
    public int age;
    public int sex;
    public String userAddress;
    public String userConstellation;
    public String imgUrl;
    //统一状态0审批中通过 3拒绝
    public int examineStatus;
    //类型，取值见 TYPE_* 常量
    public int examineType;
    public String createId;
    public String createName;
    public String passContext;
    public String costId;
    //礼物id
    public String giftId;
    //礼物
    public String giftUrl;
    //礼物数量
    public int giftNum;

    public WelfareMessageBean welfareEntity;

    // 展开状态
    public boolean isExpand;
    @Override
    public int getItemType() {
        // No mapping is applied, so an examineType outside 1 to 4 is passed through unchanged.
        return examineType;
    }
}
