/*
 * Describes one sex option in a screening filter: id, int icon, label text, and a selected flag
 * that starts false.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class ScreeningSexBean extends BaseBean {
    public int sexid;
    public int sexicon;
    public String sextxt;
    public boolean isSelected=false;

    public ScreeningSexBean(int sexid,int sexicon,String sextxt){
        this.sexid=sexid;
        this.sexicon=sexicon;
        this.sextxt=sextxt;
    }
}
