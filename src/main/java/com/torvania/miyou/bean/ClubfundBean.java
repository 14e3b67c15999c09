/*
 * Holds two integer totals, income and expenditure, and derives no balance from them.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 俱乐部资金变动
 */
public class ClubfundBean extends BaseBean {

    public int income;
    public int expenditure;
}
