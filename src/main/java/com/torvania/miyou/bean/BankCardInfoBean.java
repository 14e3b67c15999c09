/*
 * Data holder for a bank card's display details; every field is a string, including the font color
 * and card type, so callers must parse them when they need other types.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class BankCardInfoBean extends BaseBean {

    /**
     * 银行图片
     */
    public String bankImg;
    /**
     * 银行名称
     */
    public String bankName;
    /**
     * 银行卡字体颜色
     */
    public String bankColor;
    /**
     * 银行背景图
     */
    public String bankBgImg;
    /**
     * 银行编码
     */
    public String bankCode;
    /**
     * 卡类型
     */
    public String bankType;
}
