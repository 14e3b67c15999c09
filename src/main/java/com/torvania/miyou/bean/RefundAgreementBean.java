package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

/**
 * 退款协议
 */
public class RefundAgreementBean extends BaseBean {
    //退款协议名称
    public String agreementName;
    //退款协议内容
    public List<String> agreementInfo;
}
