package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class StoreOrderDetailsBean extends BaseBean {

    public List<StoreVoucherBean> codeInfoVo;//兑换信息
    public String orderId;//订单id
    public String code;//核销码
    public int num;//已使用的数量
    public int allCount;//总购买的数量
    public String money;//钱数
    public int status;//订单状态
    public int coupon;//使用的抵扣券
    public String createTime;
    public int type;//订单类型
    public String url;//支付路径
    public StoreMealBean shopMealInfoVo;
    public StoreEventBean activityVo;//活动信息
    public List<StoreMealContentBean> comment;//点赞信息
    public String allMoney;//二维码支付金额
    public int rechargeId;//用户充值选择金额
    public String tableId;//餐桌号
    public int payType;// 支付方式
    public String phone;
}
