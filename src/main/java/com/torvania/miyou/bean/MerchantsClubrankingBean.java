package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * isJoin has both public access and getter/setter.
 */
public class MerchantsClubrankingBean extends BaseBean {
    //roomNo //商户号
    // roomName //聊天室名称
    // tableId //商户子表id
    // roomContent //公会描述
    // roomHeadImg //图片地址
    // isJoin //是否加入
    public String roomNo;
    public String roomName;
    public String roomContent;
    public String roomHeadImg;
    public int tableId;
    /**
     * Member count is shown with ranking.
     */
    public int roomUserCount;

    public int isJoin;

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }
}
