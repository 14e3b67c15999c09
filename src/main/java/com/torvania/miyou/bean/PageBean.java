/*
 * Generic page wrapper: a pageCount, an allView count and a list of T items.
 */
package com.torvania.miyou.bean;

import com.torvania.miyou.base.BaseBean;

import java.util.List;

public class PageBean<T> extends BaseBean {
    public int pageCount;
    public int allView;

    public List<T> data;

    public PageBean() {
    }
}
