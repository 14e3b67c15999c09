package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.io.Serializable;

/**
 * Serializable; partyType and partyGold are strings, not numbers.
 */
public class MaskNewPartyBean extends BaseBean implements Serializable {

    public int id;
    public String partyName;
    public String partyType;// 派对类型 1 一对一 2聊天室
    public String partyGold;// 派对金额
    public String partyStartTime;
    public String partyContent;
    public int partyNo;// 编号
    public String partyAddress;
    public int adminId;
    public int status;// 状态 0审核中 1通过 2拒绝3过期 4删除
    public int releaseMethod;// 发布方式1真实姓名2匿名
    public String chatRoomNo;
    /**
     * imType 1 means in progress and 2 means not started, which is separate from status.
     */
    public int imType; // int 1=进行中 2=未开始
}
