/*
 * Holds a recommended-bar count and the list of recommended bars; the count is separate from the
 * list length.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class StoreRelevantBean extends BaseBean {

    public int recommendBarNum;
    public List<StoreInformationBean> recommendBarList;
}
