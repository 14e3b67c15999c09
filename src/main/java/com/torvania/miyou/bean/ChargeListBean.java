/*
 * Holds one list entry's money text, id, gold amount and description.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 充值实体
 */
public class ChargeListBean extends BaseBean{

    public String t_money;
    public int t_id;
    public int t_gold;
    public String t_describe;
    /**
     * Defaults to false, so a new instance starts unselected.
     */
    public boolean isSelected = false;
}
