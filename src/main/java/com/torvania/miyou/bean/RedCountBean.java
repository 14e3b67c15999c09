/*
 * Holds a single integer total, which is 0 until assigned.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class RedCountBean extends BaseBean {
    public int total;

    public RedCountBean() {
    }
}
