/*
 * Public-field holder for one party list entry, with partyGold and partyStartTime kept as strings
 * and the rest as ints or text.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class NewPartyListBean extends BaseBean {

    public int id;
    public int partyNo;
    public String partyName;
    public String partyType;
    public String partyAddress;
    public int status;
    public int createUser;
    public String partyContent;
    public String partyGold;
    public String partyStartTime;
    public int releaseMethod;

    public NewPartyListBean() {
    }
}
