/*
 * Describes one constellation option in a screening filter, with its id, an int image resource and
 * its display name.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ScreeningConstellationBean extends BaseBean {
    public int constellationid;
    public int constellationimg;
    public String constellationname;
    /**
     * Starts unselected, and the constructor does not change it.
     */
    public boolean isSelected=false;

    public ScreeningConstellationBean(int constellationid, int constellationimg, String constellationname){
        this.constellationid=constellationid;
        this.constellationimg=constellationimg;
        this.constellationname=constellationname;
    }
}
