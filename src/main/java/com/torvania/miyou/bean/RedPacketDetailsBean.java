package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class RedPacketDetailsBean extends BaseBean {

    public String userHeadImg;//头像
    public String userNickName;//昵称
    public String userId;//id
    public String redPacketRemake;//红包语
    public int robMoney;//抢到的金额
    public int totalMoney;//红包总金额
    public int totalPacket;//红包总个数
    public int robPacket;
    public long robOverTime;
    public int isRobRedPacket;//当前用户是否抢过红包
    public int isRobOver;//是否抢完
    public int isOverdue;//是否过期
    public int maxAmountUser;//领取拿到最多钱数的用户
    public List<RedPacketUserBean> robList;//领取记录
}
