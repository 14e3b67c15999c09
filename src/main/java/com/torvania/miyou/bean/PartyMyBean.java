/*
 * Public-field party summary holder; partyStartTime is a string and partyNo an int.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class PartyMyBean extends BaseBean {

    public int id;
    public String partyName;
    public String partyType;
    public String partyAddress;
    public String partyStartTime;
    public int partyNo;

    public PartyMyBean() {
    }
}
