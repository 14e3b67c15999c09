/*
 * Pairs a drawable int with a name and a selection flag; the three-argument constructor sets all
 * three.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PushPartyThemeBean extends BaseBean {

    public int drawable;
    public String name;
    public boolean isSelect;

    public PushPartyThemeBean() {
    }

    public PushPartyThemeBean(int drawable, String name, boolean isSelect) {
        this.drawable = drawable;
        this.name = name;
        this.isSelect = isSelect;
    }
}
