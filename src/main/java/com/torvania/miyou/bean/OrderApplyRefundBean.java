/*
 * Holds an image path and a selection limit; every constructor chains to the two-argument one.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

public class OrderApplyRefundBean extends BaseBean {

    public String imagePath;
    public int selectMaxNum;

    /**
     * Defaults are imagePath null and selectMaxNum 3 when not given; for example new
     * OrderApplyRefundBean("a.jpg") gets a limit of 3.
     */
    public OrderApplyRefundBean() {
        this(null, 3);
    }

    public OrderApplyRefundBean(String imagePath) {
        this(imagePath, 3);
    }

    public OrderApplyRefundBean(int selectMaxNum) {
        this(null, selectMaxNum);
    }

    public OrderApplyRefundBean(String imagePath, int selectMaxNum) {
        this.imagePath = imagePath;
        this.selectMaxNum = selectMaxNum;
    }
}
