package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

/**
 * 礼物榜单详情列表
 */
public class GiftDetailsBean extends BaseBean {

    /**
     * 用户昵称
     */
    public String userNickName;
    /**
     * 礼物总数
     */
    public int userCount;
    /**
     * 用户头像
     */
    public String userHeadImg;
    /**
     * 送礼个数
     */
    public int giftNum;
    /**
     * 用户id
     */
    public String userId;
    /**
     * 礼物图片
     */
    public String giftUrl;
    /**
     * 更多礼物
     */
    public List<GiftUserBean> coverUsers;
    /**
     * 时间
     */
    public String time;
    /**
     * 是否更多礼物展开
     */
    public boolean flag;
}
