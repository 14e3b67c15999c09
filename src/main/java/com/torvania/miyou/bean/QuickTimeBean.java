/*
 * Holds a month time and a day time, both as strings.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class QuickTimeBean extends BaseBean {

    public String monthTime;
    public String dayTime;

    public QuickTimeBean() {
    }
}
