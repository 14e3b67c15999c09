/*
 * Holds three strings, imgId, imgUrl and isCover, with isCover kept as text rather than a boolean.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PlannerImageBean extends BaseBean {
    public String imgId;
    public String imgUrl;
    public String isCover;

    public PlannerImageBean() {
    }
}
