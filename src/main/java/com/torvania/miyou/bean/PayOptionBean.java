/*
 * Payment option holder; isSelected starts false and is separate from the integer isdefault field.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PayOptionBean extends BaseBean {

    public int t_id;
    public String payName;
    public int isdefault;
    public String payIcon;
    public int payType;
    public boolean isSelected = false;

    public PayOptionBean() {
    }
}
