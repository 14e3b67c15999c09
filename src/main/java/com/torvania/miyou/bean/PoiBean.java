/*
 * Serializable location holder; its strings start empty rather than null, latitude and longitude
 * start at 0.0 and isSelected starts false.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.io.Serializable;

public class PoiBean extends BaseBean implements Serializable {
    public String title = "";
    public String detail = "";
    public double latitude;
    public double longitude;
    public boolean isSelected = false;

    public String addCity = "";

    public PoiBean() {
    }

}
