/*
 * Pairs an id and a name with an ischoose flag that starts false.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PartyPayTypeBean extends BaseBean {
    public int id;
    public String name;
    public boolean ischoose;

    public PartyPayTypeBean() {
    }


}
