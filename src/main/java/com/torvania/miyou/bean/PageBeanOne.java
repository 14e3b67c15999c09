/*
 * Generic page wrapper like PageBean, but carrying monthTotal in place of allView beside the list.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class PageBeanOne<T> extends BaseBean {
    public int pageCount;
    public int monthTotal;

    public List<T> data;

    public PageBeanOne() {
    }
}
