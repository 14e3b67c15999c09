/*
 * Pairs a generic list of T records with a total amount held as a String.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class WithDrawBean<T> extends BaseBean {

    public List<T> data;
    public String totalMoney;

}
