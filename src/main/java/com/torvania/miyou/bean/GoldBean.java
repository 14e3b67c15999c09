/*
 * Holds a gold number, a resource id and a selection flag that starts false.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

/**
 * 充值实体
 */
public class GoldBean extends BaseBean{

    public int goldNumber;
    public int resourceId;
    public boolean isSelected = false;
}
