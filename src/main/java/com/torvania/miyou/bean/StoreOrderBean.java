/*
 * Holds an order's numeric id and its status code.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class StoreOrderBean extends BaseBean {
    public int id;
    public int status;

}
