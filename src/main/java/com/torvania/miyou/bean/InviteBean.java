/*
 * Invitation totals: profitTotal and two spread counts, all ints.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class InviteBean extends BaseBean {
    public int profitTotal;
    public int oneSpreadCount;
    public int twoSpreadCount;
}
