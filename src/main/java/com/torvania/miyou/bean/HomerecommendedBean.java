/*
 * Holds one recommended-store entry as six mutable fields, read and written through getters and
 * setters. The only constructor takes all six values, so there is no no-argument way to build one
 * and every caller must supply the store id, cover image, address, name, user name and head
 * picture up front.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class HomerecommendedBean extends BaseBean {
    private int storeid;
    private int storecoverimg;
    private String storeaddress;
    private String storename;
    private String username;
    private int userheadpic;

    public int getStoreid() {
        return storeid;
    }

    public void setStoreid(int storeid) {
        this.storeid = storeid;
    }


    public int getStorecoverimg() {
        return storecoverimg;
    }

    public void setStorecoverimg(int storecoverimg) {
        this.storecoverimg = storecoverimg;
    }


    public String getStoreaddress() {
        return storeaddress;
    }

    public void setStoreaddress(String storeaddress) {
        this.storeaddress = storeaddress;
    }


    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public int getUserheadpic() {
        return userheadpic;
    }

    public void setUserheadpic(int userheadpic) {
        this.userheadpic = userheadpic;
    }

    /**
     * Assigns each argument to its field as given, with no checks, so null strings are stored
     * unchanged.
     */
    public HomerecommendedBean(int storeid, int storecoverimg, String storeaddress, String storename, String username, int userheadpic) {
        this.storeid = storeid;
        this.storecoverimg = storecoverimg;
        this.storeaddress = storeaddress;
        this.storename = storename;
        this.username = username;
        this.userheadpic = userheadpic;
    }
}
